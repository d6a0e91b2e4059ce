/*
 * Fills the five view fields of GpsDeviceOverview from the inflated layout and wires the add
 * button to onCLickAddDevice; unbind undoes both. Each lookup throws if its id is missing or has
 * the wrong view type, so the layout must contain all five views.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class GpsDeviceOverview_ViewBinding implements Unbinder {
  private GpsDeviceOverview target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View fabAddDeviceView;

  @UiThread
  public GpsDeviceOverview_ViewBinding(final GpsDeviceOverview target, View source) {
    this.target = target;

    View view;
    target.exLvGpsDevice = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'exLvGpsDevice'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.fab_add_device, "field 'fabAddDevice' and method 'onCLickAddDevice'");
    target.fabAddDevice = Utils.castView(view, R.id.fab_add_device, "field 'fabAddDevice'", FloatingActionButton.class);
    fabAddDeviceView = view;
    // The debouncing listener drops rapid repeated clicks before calling onCLickAddDevice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickAddDevice();
      }
    });
    target.edSearchVehicle = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearchVehicle'", EditText.class);
    target.tvNoDataAvailableDevice = Utils.findRequiredViewAsType(source, R.id.tvNoDataAvailableDevice, "field 'tvNoDataAvailableDevice'", TextView.class);
    target.pbReport = Utils.findRequiredViewAsType(source, R.id.pb_report, "field 'pbReport'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GpsDeviceOverview target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exLvGpsDevice = null;
    target.fabAddDevice = null;
    target.edSearchVehicle = null;
    target.tvNoDataAvailableDevice = null;
    target.pbReport = null;

    // Removing the listener means the button no longer holds a reference to the fragment after
    // unbinding.
    fabAddDeviceView.setOnClickListener(null);
    fabAddDeviceView = null;
  }
}
