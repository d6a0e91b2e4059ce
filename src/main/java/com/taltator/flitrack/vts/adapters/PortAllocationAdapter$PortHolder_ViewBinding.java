/*
 * Connects a port allocation row's holder to the checkbox, spinner and spinner container in its
 * inflated row view, and later releases them. The constructor looks up each view by id and fails
 * if one is missing or of the wrong type.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class PortAllocationAdapter$PortHolder_ViewBinding implements Unbinder {
  private PortAllocationAdapter.PortHolder target;

  @UiThread
  public PortAllocationAdapter$PortHolder_ViewBinding(PortAllocationAdapter.PortHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not the given
    // class, so a layout change fails at bind time rather than later.
    target.chProperty = Utils.findRequiredViewAsType(source, R.id.ch_property_name, "field 'chProperty'", AppCompatCheckBox.class);
    target.spPort = Utils.findRequiredViewAsType(source, R.id.sp_port, "field 'spPort'", AppCompatSpinner.class);
    target.spinnnerLayout = Utils.findRequiredViewAsType(source, R.id.spinnner_layout, "field 'spinnnerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortAllocationAdapter.PortHolder target = this.target;
    // A second call finds the target already null and throws, so unbinding is allowed only once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chProperty = null;
    target.spPort = null;
    target.spinnnerLayout = null;
  }
}
