/*
 * Binds the notification list screen: its toolbar, list, refresh layout, empty text and the two
 * panels of the shared alerts layout that it hides.
 */
package com.taltator.flitrack.vts.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

/**
 * Fills six view fields of the activity when built and nulls them all in unbind. It keeps only the
 * target, because no listeners are attached and nothing else needs detaching.
 */
public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Looks up views from the decor view, so it must run after the content view is set; otherwise
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class, so a mismatched layout fails here at bind time instead of showing up later as a null
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvNotification = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvNotification'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // The date-time and search panels are required like the others, so both ids must stay in this
    // screen's layout even though the screen does not use them for input.
    target.panelDateTime = Utils.findRequiredViewAsType(source, R.id.panel_date_time, "field 'panelDateTime'", LinearLayout.class);
    target.panelSearch = Utils.findRequiredViewAsType(source, R.id.panel_search, "field 'panelSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // Calling unbind a second time throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the view tree once it is unbound.
    target.toolbar = null;
    target.rvNotification = null;
    target.swipeRefresh = null;
    target.tvNoData = null;
    target.panelDateTime = null;
    target.panelSearch = null;
  }
}
