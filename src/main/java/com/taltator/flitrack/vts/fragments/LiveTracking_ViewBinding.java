/*
 * Wires LiveTracking's toolbar, icons, panels and tooltip views from its layout into the
 * fragment's fields. It also attaches click handlers to three icons: notification and filter both
 * go to onViewClicked, and setting goes to onSettingClick. unbind clears every field and detaches
 * those handlers; it may run only once per binding.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class LiveTracking_ViewBinding implements Unbinder {
  private LiveTracking target;

  /**
   * The three views that were given click listeners, kept so unbind can remove the listeners after
   * the fragment's fields are nulled.
   */
  private View viewImgNotification;
  private View viewImgFilter;
  private View viewImgSetting;

  @UiThread
  public LiveTracking_ViewBinding(final LiveTracking target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each required lookup throws if the id is missing from the source view; castView then checks
    // the found view is an ImageView.
    View view = Utils.findRequiredView(source, R.id.img_notification, "field 'imgNotification' and method 'onViewClicked'");
    target.imgNotification = Utils.castView(view, R.id.img_notification, "field 'imgNotification'", ImageView.class);
    viewImgNotification = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Notification and filter share this handler; onViewClicked receives the tapped view, so
        // it can tell the two apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.imgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_filter, "field 'imgFilter' and method 'onViewClicked'");
    target.imgFilter = Utils.castView(view, R.id.img_filter, "field 'imgFilter'", ImageView.class);
    viewImgFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.panelPlayBack = Utils.findRequiredViewAsType(source, R.id.panel_play_back, "field 'panelPlayBack'", RelativeLayout.class);
    target.panelAlert = Utils.findRequiredViewAsType(source, R.id.panel_alert, "field 'panelAlert'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onSettingClick'");
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    viewImgSetting = view;
    // The setting icon has its own handler, onSettingClick, unlike the other two icons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    target.viewVtsTooltip = Utils.findRequiredViewAsType(source, R.id.view_vts_tooltip, "field 'viewVtsTooltip'", ViewGroup.class);
    target.viewPersonalTooltip = Utils.findRequiredViewAsType(source, R.id.view_personal_tooltip, "field 'viewPersonalTooltip'", ViewGroup.class);
    target.tvBatteryPercentPersonal = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent_personal, "field 'tvBatteryPercentPersonal'", TextView.class);
    target.tvDeviceTypePersonal = Utils.findRequiredViewAsType(source, R.id.tv_device_type_personal, "field 'tvDeviceTypePersonal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTracking target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgNotification = null;
    target.imgFollow = null;
    target.imgFilter = null;
    target.panelPlayBack = null;
    target.panelAlert = null;
    target.imgSetting = null;
    target.viewVtsTooltip = null;
    target.viewPersonalTooltip = null;
    target.tvBatteryPercentPersonal = null;
    target.tvDeviceTypePersonal = null;

    // Listeners are removed through the saved views, because the fragment's fields were already
    // set to null above.
    viewImgNotification.setOnClickListener(null);
    viewImgNotification = null;
    viewImgFilter.setOnClickListener(null);
    viewImgFilter = null;
    viewImgSetting.setOnClickListener(null);
    viewImgSetting = null;
  }
}
