/*
 * Binds AditiDashboard's single ButterKnife field: the constructor finds vg_dashboard in the
 * inflated view and assigns it, and unbind clears it again.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class AditiDashboard_ViewBinding implements Unbinder {
    private AditiDashboard target;

    @UiThread
    public AditiDashboard_ViewBinding(AditiDashboard target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a ViewGroup.
        target.vgDashboard = Utils.findRequiredViewAsType(source, R.id.vg_dashboard, "field 'vgDashboard'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AditiDashboard target = this.target;
        // target is set to null on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgDashboard = null;
    }
}
