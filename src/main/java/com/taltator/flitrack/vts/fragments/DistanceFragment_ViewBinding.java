/*
 * Binds one distance summary tab: its list, progress bar and empty text.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

/**
 * Holds the fragment's three view fields from construction until unbind, and allows unbind only
 * once per instance.
 */
public class DistanceFragment_ViewBinding implements Unbinder {
  private DistanceFragment target;

  @UiThread
  public DistanceFragment_ViewBinding(DistanceFragment target, View source) {
    // Kept so that unbind clears the fields of this same fragment.
    this.target = target;

    // Each lookup throws, naming the quoted field, if source lacks the id or the view has another
    // type, so these fields are never left null by a missing view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistanceFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding the old views.
    target.recyclerView = null;
    target.progressBar = null;
    target.tvNoData = null;
  }
}
