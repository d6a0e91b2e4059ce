/*
 * Binds IndianDashboard's vg_dashboard view into its vgDashboard field when the fragment's view is
 * created, and clears the field again on unbind.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class IndianDashboard_ViewBinding implements Unbinder {
  private IndianDashboard target;

  @UiThread
  public IndianDashboard_ViewBinding(IndianDashboard target, View source) {
    this.target = target;

    // Throws if the layout lacks vg_dashboard or that view is not a ViewGroup.
    target.vgDashboard = Utils.findRequiredViewAsType(source, R.id.vg_dashboard, "field 'vgDashboard'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndianDashboard target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgDashboard = null;
  }
}
