/*
 * Connects MainActivity to its layout and string resources. The drawer layout view is looked up
 * and assigned, and each navigation label field is filled from its string resource. unbind
 * releases the view reference and makes the binder unusable.
 */
package com.taltator.flitrack.vts.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.layout_drawer or that view is not a RelativeLayout; the
    // quoted field name appears in the error.
    target.layoutDrawer = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layoutDrawer'", RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Labels are read once here, so later changes to the resources do not reach these fields.
    target.DASHBOARD = res.getString(R.string.DASHBOARD);
    target.LIVE_TRACKING = res.getString(R.string.LIVE_TRACKING);
    target.VEHICLE_STATUS = res.getString(R.string.VEHICLE_STATUS);
    target.TRAVEL_SUMMARY = res.getString(R.string.TRAVEL_SUMMARY);
    target.DAILY_TRAVEL_DETAIL = res.getString(R.string.DAILY_TRAVEL_DETAIL);
    target.STOPPAGE_SUMMARY = res.getString(R.string.STOPPAGE_SUMMARY);
    target.DISTANCE_SUMMARY = res.getString(R.string.DISTANCE_SUMMARY);
    target.ALERT = res.getString(R.string.ALERT);
    target.SUPPORT = res.getString(R.string.SUPPORT);
    target.SYSTEM_LOG = res.getString(R.string.SYSTEM_LOG);
    target.GPS_DEVICE = res.getString(R.string.GPS_DEVICE);
    target.SETTINGS = res.getString(R.string.SETTINGS);
    target.DEVICE_SETTINGS = res.getString(R.string.DEVICE_SETTINGS);
    target.PRIVACY_POLICY = res.getString(R.string.PRIVACY_POLICY);
    target.WEAPON_TRACKING = res.getString(R.string.WEAPON_TRACKING);
    target.RF_ID_REPORT = res.getString(R.string.RF_ID_REPORT);
    target.TEMPERATURE_REPORT = res.getString(R.string.TEMPERATURE_REPORT);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind is rejected; only layoutDrawer is cleared, and the label strings stay on the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDrawer = null;
  }
}
