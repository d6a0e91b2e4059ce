/*
 * Connects RfIdReport's six view fields to views in its inflated layout and releases them again.
 * The constructor looks up each view by id and type and assigns it to the matching field; unbind
 * sets all six back to null.
 */
package com.taltator.flitrack.vts.reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class RfIdReport_ViewBinding implements Unbinder {
  private RfIdReport target;

  @UiThread
  public RfIdReport_ViewBinding(RfIdReport target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, naming the quoted field in the message.
    target.rvRfId = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rvRfId'", RecyclerView.class);
    target.btnFromDate = Utils.findRequiredViewAsType(source, R.id.btnFromDate, "field 'btnFromDate'", Button.class);
    target.btnToDate = Utils.findRequiredViewAsType(source, R.id.btnToDate, "field 'btnToDate'", Button.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
    target.pbReport = Utils.findRequiredViewAsType(source, R.id.pb_report, "field 'pbReport'", ProgressBar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RfIdReport target = this.target;
    // Clearing target first makes unbind single-use: a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRfId = null;
    target.btnFromDate = null;
    target.btnToDate = null;
    target.btnApply = null;
    target.pbReport = null;
    target.tvNoData = null;
  }
}
