/*
 * Binds the edit-device screen: the device fields, the port allocation sheet, and the clicks of
 * save, cancel, the port button, the port icon and the blur behind the sheet.
 */
package com.taltator.flitrack.vts.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.widgets.PasswordEditText;

/**
 * Binds the edit-device fields and routes five clickable views to the activity's single onClick,
 * which tells them apart by the view passed in. unbind clears every field and removes those five
 * listeners.
 */
public class EditGpsDevice_ViewBinding implements Unbinder {
  private EditGpsDevice target;

  /**
   * The clickable views are kept apart from the target's fields, because unbind nulls the fields
   * first and still needs the views to remove their listeners.
   */
  private View viewBtnSave;
  private View viewBtnCancel;
  private View viewBtnPortAllocation;
  private View viewImgSelectPort;
  private View viewImgBlur;

  @UiThread
  public EditGpsDevice_ViewBinding(EditGpsDevice target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGpsDevice_ViewBinding(final EditGpsDevice target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the field, saved for unbind and given
    // the listener.
    View view;
    target.edImei = Utils.findRequiredViewAsType(source, R.id.ed_imei_number, "field 'edImei'", AppCompatEditText.class);
    // The device name view must be a PasswordEditText, or the cast throws with this field's name.
    target.edDeviceName = Utils.findRequiredViewAsType(source, R.id.ed_device_name, "field 'edDeviceName'", PasswordEditText.class);
    target.edSimNumber = Utils.findRequiredViewAsType(source, R.id.ed_sim_number, "field 'edSimNumber'", AppCompatEditText.class);
    target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_number, "field 'tvVehicleNumber'", TextView.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
    target.tvCreatedDate = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'tvCreatedDate'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    target.panelExpireDate = Utils.findRequiredViewAsType(source, R.id.panel_expire_date, "field 'panelExpireDate'", ViewGroup.class);
    // The description names both the field and the onClick method, so the exception for a missing
    // view mentions both.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    // DebouncingOnClickListener ignores further clicks until the main thread moves past the first
    // one, so a fast double tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same handler with the clicked view, so onClick must switch
        // on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_port_allocation, "field 'btnPort' and method 'onClick'");
    target.btnPort = Utils.castView(view, R.id.btn_port_allocation, "field 'btnPort'", Button.class);
    viewBtnPortAllocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The port list and its toolbar get no click handler here; only the five views saved above do.
    target.rvPortAllocation = Utils.findRequiredViewAsType(source, R.id.rv_port_allocation, "field 'rvPortAllocation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_select_port, "field 'imgSelectPort' and method 'onClick'");
    target.imgSelectPort = Utils.castView(view, R.id.img_select_port, "field 'imgSelectPort'", ImageView.class);
    viewImgSelectPort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_blur, "field 'imgBlur' and method 'onClick'");
    target.imgBlur = Utils.castView(view, R.id.img_blur, "field 'imgBlur'", ImageView.class);
    viewImgBlur = view;
    // Taps on the blur image behind the sheet also go to onClick, like the port icon and port
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbPortAllocation = Utils.findRequiredViewAsType(source, R.id.tb_port_allocation, "field 'tbPortAllocation'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGpsDevice target = this.target;
    // A second unbind throws before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first; the saved views below still allow the listeners to be removed.
    target.edImei = null;
    target.edDeviceName = null;
    target.edSimNumber = null;
    target.tvVehicleNumber = null;
    target.tvDeviceModel = null;
    target.tvCreatedDate = null;
    target.tvLocation = null;
    target.tvExpireDate = null;
    target.panelExpireDate = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.toolbar = null;
    target.btnPort = null;
    target.rvPortAllocation = null;
    target.imgSelectPort = null;
    target.imgBlur = null;
    target.tbPortAllocation = null;

    // Each listener is removed so the views stop calling the activity after unbind, and then the
    // saved reference is dropped.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnPortAllocation.setOnClickListener(null);
    viewBtnPortAllocation = null;
    viewImgSelectPort.setOnClickListener(null);
    viewImgSelectPort = null;
    viewImgBlur.setOnClickListener(null);
    viewImgBlur = null;
  }
}
