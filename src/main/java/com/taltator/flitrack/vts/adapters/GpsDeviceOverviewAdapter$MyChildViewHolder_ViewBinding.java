/*
 * Wires the eleven views of one device-detail row into a
 * GpsDeviceOverviewAdapter.MyChildViewHolder, then releases them. The constructor runs on the UI
 * thread when the holder is created. It looks up each view under the given source by id and stores
 * it in the matching holder field. unbind() sets those same fields back to null, and it may run
 * only once per binding.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class GpsDeviceOverviewAdapter$MyChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null so that a second unbind can be detected.
   */
  private GpsDeviceOverviewAdapter.MyChildViewHolder target;

  @UiThread
  public GpsDeviceOverviewAdapter$MyChildViewHolder_ViewBinding(
      GpsDeviceOverviewAdapter.MyChildViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the source hierarchy for the id and casts the view to the given class.
    // The quoted text names the field in the error raised when the view is absent or of another
    // type, so a layout missing any of these ids fails here rather than at first use.
    target.fabEdit = Utils.findRequiredViewAsType(source, R.id.fab_edit, "field 'fabEdit'", FloatingActionButton.class);
    target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_number, "field 'tvVehicleNumber'", TextView.class);
    target.tvVehicleName = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_name, "field 'tvVehicleName'", TextView.class);
    target.tvSimNumber = Utils.findRequiredViewAsType(source, R.id.tv_sim_number, "field 'tvSimNumber'", TextView.class);
    target.tvCreatedDate = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'tvCreatedDate'", TextView.class);
    target.tvActivateDate = Utils.findRequiredViewAsType(source, R.id.tv_activation_date, "field 'tvActivateDate'", TextView.class);
    target.tvTotalPort = Utils.findRequiredViewAsType(source, R.id.tv_total_port, "field 'tvTotalPort'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
    target.tvImeiNumber = Utils.findRequiredViewAsType(source, R.id.tv_imei_number, "field 'tvImeiNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GpsDeviceOverviewAdapter.MyChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind() throws at the
    // check above instead of running twice.
    this.target = null;

    // Dropping every view reference lets the row's views be collected even while the holder object
    // stays alive.
    target.fabEdit = null;
    target.tvVehicleNumber = null;
    target.tvVehicleName = null;
    target.tvSimNumber = null;
    target.tvCreatedDate = null;
    target.tvActivateDate = null;
    target.tvTotalPort = null;
    target.tvCompany = null;
    target.tvLocation = null;
    target.tvDeviceModel = null;
    target.tvImeiNumber = null;
  }
}
