/*
 * Connects the AdvancePlayBack screen's fields to views in its layout, sends clicks on four of
 * those views to the screen's handlers, and undoes both in unbind. The constructor finds each
 * required view under the source view, casts it and stores it on the target. It also keeps the
 * four clickable views in its own fields. unbind must follow the constructor and be called once;
 * it clears the target's fields and removes those click listeners so the views no longer reach the
 * screen.
 */
package com.taltator.flitrack.vts.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class AdvancePlayBack_ViewBinding implements Unbinder {
  /**
   * The screen being bound; unbind sets this to null, and that null is how a second unbind is
   * detected.
   */
  private AdvancePlayBack target;
  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after it has cleared the target's references.
   */
  private View viewImgFromDate;
  private View viewImgToDate;
  private View viewImgRoute;
  private View viewImgSetting;


  @UiThread
  public AdvancePlayBack_ViewBinding(AdvancePlayBack target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancePlayBack_ViewBinding(final AdvancePlayBack target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not of the
    // given class. A layout change therefore fails here at bind time instead of leaving a null for
    // later.
    target.tgPlay = Utils.findRequiredViewAsType(source, R.id.tg_play, "field 'tgPlay'", AppCompatCheckBox.class);
    target.panelTopToolTip = Utils.findRequiredViewAsType(source, R.id.panel_top_tool_tip, "field 'panelTopToolTip'", ViewGroup.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.spMapType = Utils.findRequiredViewAsType(source, R.id.sp_map_type, "field 'spMapType'", Spinner.class);
    target.imgStop = Utils.findRequiredViewAsType(source, R.id.img_stop, "field 'imgStop'", ImageView.class);
    target.panelTooltip = Utils.findRequiredViewAsType(source, R.id.panel_tooltip, "field 'panelTooltip'", ViewGroup.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvArrTime = Utils.findRequiredViewAsType(source, R.id.tv_arr_time, "field 'tvArrTime'", TextView.class);
    target.tvDepTime = Utils.findRequiredViewAsType(source, R.id.tv_dep_time, "field 'tvDepTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvAvgSpeed = Utils.findRequiredViewAsType(source, R.id.tv_avg_speed, "field 'tvAvgSpeed'", TextView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    target.tvParking = Utils.findRequiredViewAsType(source, R.id.tv_parking, "field 'tvParking'", TextView.class);
    View view;
      // Found as a plain View first, so the same instance can both be cast into the field and
      // receive the click listener.
      view = Utils.findRequiredView(source, R.id.img_from_date, "field 'imgFromDate' and method 'onClickPlayBackPanel'");
    target.imgFromDate = Utils.castView(view, R.id.img_from_date, "field 'imgFromDate'", ViewGroup.class);
    viewImgFromDate = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled. The from-date, to-date and route views all call onClickPlayBackPanel, which gets
    // the clicked view and has to tell them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayBackPanel(p0);
      }
    });
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tvFromDate'", TextView.class);
      view = Utils.findRequiredView(source, R.id.img_to_date, "field 'imgToDate' and method 'onClickPlayBackPanel'");
    target.imgToDate = Utils.castView(view, R.id.img_to_date, "field 'imgToDate'", ViewGroup.class);
    viewImgToDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayBackPanel(p0);
      }
    });
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tvToDate'", TextView.class);
      view = Utils.findRequiredView(source, R.id.img_route, "field 'imgRoute' and method 'onClickPlayBackPanel'");
    target.imgRoute = Utils.castView(view, R.id.img_route, "field 'imgRoute'", ImageView.class);
    viewImgRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayBackPanel(p0);
      }
    });
    target.sbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'sbSpeed'", Spinner.class);
      // Only the settings icon goes to onSettingClick; the other three clickable views share one
      // handler.
      view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onSettingClick'");
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    viewImgSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tvTotalDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancePlayBack target = this.target;
    // A second call throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tgPlay = null;
    target.panelTopToolTip = null;
    target.tvKm = null;
    target.tvDateTime = null;
    target.tvSpeed = null;
    target.spMapType = null;
    target.imgStop = null;
    target.panelTooltip = null;
    target.tvLocation = null;
    target.tvArrTime = null;
    target.tvDepTime = null;
    target.tvDuration = null;
    target.tvDistance = null;
    target.tvAvgSpeed = null;
    target.tvAlert = null;
    target.tvParking = null;
    target.imgFromDate = null;
    target.tvFromDate = null;
    target.imgToDate = null;
    target.tvToDate = null;
    target.imgRoute = null;
    target.sbSpeed = null;
    target.imgSetting = null;
    target.tvTotalDistance = null;
    target.tvTotalDuration = null;

    // These four fields are set only in the constructor, so unbind relies on the constructor
    // having completed.
    viewImgFromDate.setOnClickListener(null);
    viewImgFromDate = null;
    viewImgToDate.setOnClickListener(null);
    viewImgToDate = null;
    viewImgRoute.setOnClickListener(null);
    viewImgRoute = null;
    viewImgSetting.setOnClickListener(null);
    viewImgSetting = null;
  }
}
