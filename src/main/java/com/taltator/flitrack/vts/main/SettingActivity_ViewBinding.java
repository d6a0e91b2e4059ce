/*
 * Binds the settings screen: the language row, whose click opens the language dialog, and the
 * two divider lines that the rights hide.
 */
package com.taltator.flitrack.vts.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

/**
 * Holds the activity and the language row's view from construction until unbind, so that unbind
 * can clear the activity's fields and detach the click listener; each instance is meant to be
 * unbound once.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept apart from target.vgLanguage because unbind nulls that field first, yet it still needs
   * the view to remove its listener.
   */
  private View viewVgLanguage;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the three ids are found anywhere in the
    // activity's layout; this only works once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if vg_language is absent, and its message names both the field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.vg_language, "field 'vgLanguage' and method 'onClickLanguage'");
    target.vgLanguage = Utils.castView(view, R.id.vg_language, "field 'vgLanguage'", ViewGroup.class);
    viewVgLanguage = view;
    // A DebouncingOnClickListener ignores repeat clicks until the first has been handled, so a
    // quick double tap opens the language dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLanguage();
      }
    });
    target.lineStartUp = Utils.findRequiredViewAsType(source, R.id.line_start_up, "field 'lineStartUp'", View.class);
    target.lineMapSettings = Utils.findRequiredViewAsType(source, R.id.line_map_settings, "field 'lineMapSettings'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of running against fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgLanguage = null;
    target.lineStartUp = null;
    target.lineMapSettings = null;

    // Removing the listener releases the anonymous listener's hold on the activity.
    viewVgLanguage.setOnClickListener(null);
    viewVgLanguage = null;
  }
}
