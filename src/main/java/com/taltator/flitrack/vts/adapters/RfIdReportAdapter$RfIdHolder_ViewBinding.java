/*
 * Connects an RfIdReportAdapter.RfIdHolder to the five text views in its row layout through
 * ButterKnife's Unbinder contract. The constructor finds each view by id in source and writes it
 * straight into the holder's package-visible fields. unbind() later drops those references and may
 * run only once per binding.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class RfIdReportAdapter$RfIdHolder_ViewBinding implements Unbinder {
  private RfIdReportAdapter.RfIdHolder target;

  @UiThread
  public RfIdReportAdapter$RfIdHolder_ViewBinding(RfIdReportAdapter.RfIdHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // is not a TextView, so a row layout lacking any of these ids makes holder creation fail.
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tvBranch'", TextView.class);
    target.tvWeaponType = Utils.findRequiredViewAsType(source, R.id.tv_weapon_type, "field 'tvWeaponType'", TextView.class);
    target.tvRfId = Utils.findRequiredViewAsType(source, R.id.tv_rf_id, "field 'tvRfId'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RfIdReportAdapter.RfIdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompany = null;
    target.tvBranch = null;
    target.tvWeaponType = null;
    target.tvRfId = null;
    target.tvDateTime = null;
  }
}
