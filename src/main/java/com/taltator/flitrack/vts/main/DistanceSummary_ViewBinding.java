/*
 * Binds the distance summary screen: its pager and tabs and the range shown above them.
 */
package com.taltator.flitrack.vts.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

/**
 * Binds five fields of the DistanceSummary activity and clears them in unbind, which may run only
 * once.
 */
public class DistanceSummary_ViewBinding implements Unbinder {
  private DistanceSummary target;

  @UiThread
  public DistanceSummary_ViewBinding(DistanceSummary target) {
    // This form searches the activity window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistanceSummary_ViewBinding(DistanceSummary target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws here, with the quoted field name in the
    // message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tvFromDate'", TextView.class);
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tvToDate'", TextView.class);
    // The arrow is kept as a plain View, so any widget type under R.id.arrow fits.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistanceSummary target = this.target;
    // Unbinding twice throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding the old views.
    target.viewPager = null;
    target.tabLayout = null;
    target.tvFromDate = null;
    target.tvToDate = null;
    target.arrow = null;
  }
}
