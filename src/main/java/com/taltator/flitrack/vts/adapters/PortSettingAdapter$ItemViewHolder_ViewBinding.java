/*
 * Connects a port setting row's holder to its name text, drag handle image, checkbox and port
 * icon. The constructor finds each view by id in the row and throws if one is missing or of
 * another type. unbind clears these references once and throws if it is called again.
 */
package com.taltator.flitrack.vts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;

public class PortSettingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PortSettingAdapter.ItemViewHolder target;

  @UiThread
  public PortSettingAdapter$ItemViewHolder_ViewBinding(PortSettingAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The "field '...'" text names the holder field in the exception thrown when the view is
    // absent or of the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_port_name, "field 'tvName'", TextView.class);
    target.handleView = Utils.findRequiredViewAsType(source, R.id.handleView, "field 'handleView'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.imgPort = Utils.findRequiredViewAsType(source, R.id.imgPort, "field 'imgPort'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortSettingAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call throw.
    this.target = null;

    target.tvName = null;
    target.handleView = null;
    target.checkbox = null;
    target.imgPort = null;
  }
}
