/*
 * Binds TooltipPortView's two view fields. The constructor looks each one up by id in a source
 * view and assigns it, and unbind sets them back to null. Each binding can be unbound only once.
 */
package com.taltator.flitrack.vts.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class TooltipPortView_ViewBinding implements Unbinder {
  private TooltipPortView target;

  @UiThread
  public TooltipPortView_ViewBinding(TooltipPortView target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  @UiThread
  public TooltipPortView_ViewBinding(TooltipPortView target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong view type, and the quoted field name appears in
    // that error.
    target.imgPort = Utils.findRequiredViewAsType(source, R.id.img_port, "field 'imgPort'", ImageView.class);
    target.tvPortName = Utils.findRequiredViewAsType(source, R.id.tv_port_name, "field 'tvPortName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TooltipPortView target = this.target;
    // A second unbind call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPort = null;
    target.tvPortName = null;
  }
}
