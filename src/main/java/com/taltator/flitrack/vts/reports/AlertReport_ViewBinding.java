/*
 * Finds the date panel and the search box in an AlertReport's view tree, stores them in its
 * fields, and clears them again on unbind.
 */
package com.taltator.flitrack.vts.reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class AlertReport_ViewBinding implements Unbinder {
  private AlertReport target;

  @UiThread
  public AlertReport_ViewBinding(AlertReport target) {
    // The window's decor view is the root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertReport_ViewBinding(AlertReport target, View source) {
    this.target = target;

    target.panelDateFromTo = Utils.findRequiredViewAsType(source, R.id.panel_date_from_to, "field 'panelDateFromTo'", LinearLayout.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertReport target = this.target;
    // Because the first unbind sets target to null, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panelDateFromTo = null;
    target.edSearch = null;
  }
}
