/*
 * Binds the weapon tracking map: the tooltip sheet with its texts and progress bar, and the
 * play-back and soldier buttons.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

/**
 * Holds WeaponTracking's nine view fields from construction until unbind, and allows unbind only
 * once per instance.
 */
public class WeaponTracking_ViewBinding implements Unbinder {
  private WeaponTracking target;

  @UiThread
  public WeaponTracking_ViewBinding(WeaponTracking target, View source) {
    // Remembered so that unbind clears this same target's fields.
    this.target = target;

    // The tooltip is bound as a plain ViewGroup, so any container type under R.id.tooltip_weapon
    // is accepted.
    target.viewToolTip = Utils.findRequiredViewAsType(source, R.id.tooltip_weapon, "field 'viewToolTip'", ViewGroup.class);
    // Each lookup throws, naming the quoted field, if source lacks the id or the view is of
    // another type, so none of these fields is left null by a missing view.
    target.fabPlayBack = Utils.findRequiredViewAsType(source, R.id.fab_play_back, "field 'fabPlayBack'", FloatingActionButton.class);
    target.fabSoldier = Utils.findRequiredViewAsType(source, R.id.fab_soldier, "field 'fabSoldier'", FloatingActionButton.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvStandBy = Utils.findRequiredViewAsType(source, R.id.tv_stand_by, "field 'tvStandBy'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeaponTracking target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only field references are dropped here. No listeners are attached in this class, so nothing
    // else needs clearing.
    target.viewToolTip = null;
    target.fabPlayBack = null;
    target.fabSoldier = null;
    target.tvLocation = null;
    target.tvDistance = null;
    target.tvSpeed = null;
    target.tvStandBy = null;
    target.progressBar = null;
    target.tvDuration = null;
  }
}
