/*
 * Runs the settings screen, where each setting lives in a dialog opened from a row. onCreate
 * builds most dialogs up front: port ordering, alert switches, start-up screen, map settings and
 * the language picker. The change-password dialog is rebuilt each time it is opened. Which rows
 * and radio options stay visible depends on the app package and on the screen ids held in
 * Constants.ALL_SCREEN_IDS. This one activity is the listener for switches, check boxes, the radio
 * group, row clicks and port drags, and it routes each event by view id. Port order and start-up
 * screen go to the server through updateUserSetting and are stored locally only on a SUCCESS
 * result. A password change or a deactivation clears stored user data and moves on to the login or
 * activation screen.
 */
package com.taltator.flitrack.vts.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.AppLanguageAdapter;
import com.taltator.flitrack.vts.adapters.PortSettingAdapter;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.extra.LocalHelper;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.remote.MyRetrofit;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.PasswordEditText;
import com.taltator.flitrack.vts.widgets.swipe.OnStartDragListener;
import com.taltator.flitrack.vts.widgets.swipe.SimpleItemTouchHelperCallback;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the shared listener for its own widgets: switch and check-box toggles, row and dialog
 * button clicks, the start-up radio group, and drag starts forwarded from the port adapter.
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnStartDragListener {


    /**
     * Same object as this activity; used as the context for inflating dialog layouts and setting
     * the locale.
     */
    private Context mContext;
    /**
     * Backs the port list. The port dialog's RecyclerView and drag callback attach to it, and its
     * selected value is what gets sent and stored when the port order is applied.
     */
    private PortSettingAdapter adapter;
    /**
     * These switches live inside the alert dialog's view, so they stay null until dAlert has run.
     */
    private SwitchCompat swSound, swVibrate, swNotification;
    private SwitchCompat swDeactivate;
    private AlertDialog.Builder dlport;
    /**
     * Created in portDialog. onStartDrag relies on it, so a drag can only start after that dialog
     * has been built.
     */
    private ItemTouchHelper mItemTouchHelper;
    private AlertDialog dialogport, dialogChangePassword, dialogAlert, dialogStartUp;

    private ViewGroup vgMapSetting;
    private ViewGroup tvAlert;

    /**
     * Rebuilt on every open of the change-password dialog, so these fields always point at the
     * views of the most recent one.
     */
    private AlertDialog.Builder dlChangePass;
    private PasswordEditText edOldPass, edNewPass, edReNewPass;
    private AlertDialog dialogDeactivate, dialogMapSetting;
    /**
     * Overwritten by the language code in a change-password response. Only used to decide whether
     * the server's localized error message can be shown.
     */
    private String sUserLanguageCode = "en";

    private RelativeLayout tvStartUp;
    private AppCompatRadioButton rbDashboard, rbStatus, rbLiveTracking;
    /**
     * Screen id chosen in the start-up dialog. Set by the radio-group callback, sent as the
     * "startupscreen" setting, and stored locally once the server confirms.
     */
    private String iScreenId = "0";
    private AppLanguageAdapter adLanguage;
    private AppCompatDialog dialogLanguage;
    /**
     * Bound by ButterKnife, which also routes its click to onClickLanguage.
     */
    @BindView(R.id.vg_language)
    ViewGroup vgLanguage;
    @BindView(R.id.line_start_up)
    View lineStartUp;
    @BindView(R.id.line_map_settings)
    View lineMapSettings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding has to follow setContentView, or the annotated views would not be found in the
        // layout.
        ButterKnife.bind(this);
        mContext = this;
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.settings);
        }
        // Created before portDialog runs, because that dialog's list and drag helper attach to
        // this adapter. Passing this activity as the second argument lets drags reach onStartDrag.
        adapter = new PortSettingAdapter(SettingActivity.this, this);
        swDeactivate = (SwitchCompat) findViewById(R.id.swDeactivate);
        final ViewGroup tvChangePass = (ViewGroup) findViewById(R.id.tvChangePass);
        swDeactivate.setOnCheckedChangeListener(this);
        tvChangePass.setOnClickListener(this);

        tvStartUp = (RelativeLayout) findViewById(R.id.tvStartUp);
        vgMapSetting = (ViewGroup) findViewById(R.id.vg_map_Setting);
        tvStartUp.setOnClickListener(this);

        final ViewGroup tvPort = (ViewGroup) findViewById(R.id.tvPort);
        tvPort.setOnClickListener(this);
        tvAlert = (ViewGroup) findViewById(R.id.tvAlert);
        tvAlert.setOnClickListener(this);


        // Any exception further on skips the rest of the setup and is only printed. A dialog built
        // after that point would then stay null.
        try {
            String sPackageName = getHelper().getPackageName();

            // Per-package layout trimming: these apps lose the start-up row, its divider and the
            // port row.
            if (Utilty.isGPSRetailApp(sPackageName) || Utilty.isFindMeeApp(sPackageName)) {
                tvStartUp.setVisibility(View.GONE);
                findViewById(R.id.line_start_up).setVisibility(View.GONE);
                findViewById(R.id.view_port).setVisibility(View.GONE);
                findViewById(R.id.tvPort).setVisibility(View.GONE);
            }

            if (Utilty.isWTSApp(sPackageName)) {
                findViewById(R.id.tvPort).setVisibility(View.GONE);
                findViewById(R.id.tvStartUp).setVisibility(View.GONE);
                findViewById(R.id.tvStartUp).setVisibility(View.GONE);
                findViewById(R.id.view_port).setVisibility(View.GONE);
                findViewById(R.id.view_change_pwd).setVisibility(View.GONE);
            }
            // This package hides the deactivation row and its separator.
            if (Utilty.isIndianTruckerApp(sPackageName)) {
                findViewById(R.id.viewDeactivate).setVisibility(View.GONE);
                findViewById(R.id.tvDeactivation).setVisibility(View.GONE);
            }
            findViewById(R.id.vg_map_Setting).setOnClickListener(this);

            // The language dialog is built once here so the language row only needs to show it.
            // Its apply and cancel buttons report to onClick.
            dialogLanguage = new AppCompatDialog(this);
            dialogLanguage.setContentView(R.layout.dialog_app_language);
            RecyclerView rvLanguage=dialogLanguage.findViewById(R.id.rv_language);
            rvLanguage.setLayoutManager(new LinearLayoutManager(this));
            adLanguage = new AppLanguageAdapter(this);
            rvLanguage.setAdapter(adLanguage);
            dialogLanguage.findViewById(R.id.btn_apply_lang).setOnClickListener(this);
            dialogLanguage.findViewById(R.id.btn_cancel_lang).setOnClickListener(this);



            // Order matters here. portDialog needs the adapter created above. dAlert creates the
            // switches that the alert row touches. dStartUpScreen creates the radio buttons used
            // by the package check below and by setScreenRights.
            portDialog();
            dAlert();
            dStartUpScreen();
            // rbStatus exists only once the start-up dialog has been built
            if (getHelper().getPackageName().equalsIgnoreCase("com.taltator.tracknovate.vts") && getHelper().getUserGroupId() == 100) {
                rbStatus.setVisibility(View.GONE);
            }
            // Builds the map dialog, with its traffic check box reading the stored traffic setting
            // at this moment.
            dMapSettings();
            // The start-up row, unless the package hid it above, is shown when the user holds any
            // screen that one of the three radio options maps to. This covers the four dashboard
            // ids plus 1475 and 1243.
            if (tvStartUp.getVisibility() == View.VISIBLE && (Constants.ALL_SCREEN_IDS.contains("1258") || Constants.ALL_SCREEN_IDS.contains("1694") || Constants.ALL_SCREEN_IDS.contains("1697")
                    || Constants.ALL_SCREEN_IDS.contains("1749") || Constants.ALL_SCREEN_IDS.contains("1475") || Constants.ALL_SCREEN_IDS.contains("1243"))) {
                tvStartUp.setVisibility(View.VISIBLE);
                lineStartUp.setVisibility(View.VISIBLE);
            } else {
                tvStartUp.setVisibility(View.GONE);
                lineStartUp.setVisibility(View.GONE);
            }

            // Runs last, so it can hide options and rows that the package checks above left
            // visible. Example: if the ids hold only "1475", the dashboard and status options, the
            // port row and the alert separator are hidden, while live tracking and map settings
            // stay.
            setScreenRights();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each start-up option, and the rows tied to it, stays visible only if the user holds at least
     * one screen id that the option can map to.
     */
    private void setScreenRights() {
        try {
            if (Constants.ALL_SCREEN_IDS.contains("1258") || Constants.ALL_SCREEN_IDS.contains("1694") || Constants.ALL_SCREEN_IDS.contains("1697")
                    || Constants.ALL_SCREEN_IDS.contains("1749")) {
                rbDashboard.setVisibility(View.VISIBLE);
            } else {
                rbDashboard.setVisibility(View.GONE);
            }
            // With neither "1243" nor "1475", the status option, the port row and the view_alert
            // separator are hidden.
            if (Constants.ALL_SCREEN_IDS.contains("1243") || Constants.ALL_SCREEN_IDS.contains("1475")) {

            } else {
                rbStatus.setVisibility(View.GONE);
                findViewById(R.id.tvPort).setVisibility(View.GONE);
                findViewById(R.id.view_alert).setVisibility(View.GONE);
            }
            // Without "1475", the live-tracking option and the map-settings row with its divider
            // are hidden.
            if (Constants.ALL_SCREEN_IDS.contains("1475")) {

            } else {
                rbLiveTracking.setVisibility(View.GONE);
                vgMapSetting.setVisibility(View.GONE);
                lineMapSettings.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.vg_language)
    public void onClickLanguage() {
        dialogLanguage.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A single handler for every switch and check box in this screen and its dialogs, chosen
        // by the id of the view that changed.
        switch (buttonView.getId()) {
            case R.id.swDeactivate:
                // Only switching on asks for confirmation. Answering "no" sets the switch back to
                // off, which re-enters here with false and does nothing.
                if (isChecked) {
                    DialogDeactivation();
                }

                break;
            case R.id.swNotification:
                // The master switch drags sound and vibrate along with it. Their setChecked calls
                // come back into this method, under their own cases, while their listeners are
                // attached, so their stored values follow too.
                if (isChecked) {
                    swSound.setEnabled(true);
                    swVibrate.setEnabled(true);
                    swSound.setChecked(true);
                    swVibrate.setChecked(true);

                } else {
                    swSound.setEnabled(false);
                    swVibrate.setEnabled(false);
                    swSound.setChecked(false);
                    swVibrate.setChecked(false);
                }
                // The master state is stored after the two child switches have been updated.
                getHelper().notificationSwitchState(isChecked);
                break;
            case R.id.swVibrate:
                if (isChecked) {
                    getHelper().setVibrate(true);
                } else {
                    getHelper().setVibrate(false);

                }
                break;
            case R.id.swSound:
                if (isChecked) {
                    getHelper().setSound(true);
                } else {
                    getHelper().setSound(false);

                }
                break;
            // Acts on the three fields of the most recently built change-password dialog. Checked
            // shows plain text through HideReturnsTransformationMethod, and unchecked masks it
            // again.
            case R.id.chShowPassword:
                if (!isChecked) {
                    edOldPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edReNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    edOldPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edReNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            // The traffic layer is stored at once. The map dialog has no save step, only a close
            // button.
            case R.id.chk_traffic:
                getHelper().setTrafficLayerSetting(isChecked);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChangePass:
                changePasswordDialog();
                break;
            // The stored start-up position is reflected in the radios before showing. Checking a
            // radio fires the radio-group callback, which also sets iScreenId.
            case R.id.tvStartUp:
                checkedRadioButton();
                dialogStartUp.show();
                break;
            case R.id.tvAlert:
                // Listeners are detached while the stored values are loaded into the switches.
                // That keeps those setChecked calls from writing back to storage or cascading
                // through the master-switch case. They are attached again afterwards.
                swSound.setOnCheckedChangeListener(null);
                swVibrate.setOnCheckedChangeListener(null);
                swNotification.setOnCheckedChangeListener(null);
                dialogAlert.show();
                setNotificationSwitchState();
                swSound.setOnCheckedChangeListener(SettingActivity.this);
                swVibrate.setOnCheckedChangeListener(SettingActivity.this);
                swNotification.setOnCheckedChangeListener(SettingActivity.this);
                break;
            case R.id.tvPort:
                // The list is reloaded from the stored port info on each open, so unsaved
                // reordering from an earlier open does not carry over.
                adapter.addData(getHelper().getPortInfo());
                dialogport.show();
                break;
            case R.id.vg_map_Setting:
                dialogMapSetting.show();
                break;
            // Stores the chosen code first, then applies it and recreates the screen in
            // updateLanguage.
            case R.id.btn_apply_lang:
                getHelper().setAppLanguage(adLanguage.getSelectedLanguageCode());
                updateLanguage();
                dialogLanguage.dismiss();
                break;
            case R.id.btn_cancel_lang:
                dialogLanguage.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Builds the port dialog once. Its buttons get null listeners here and are replaced in onShow,
     * so Apply does not dismiss on its own: the dialog closes only after a successful server
     * update.
     */
    public void portDialog() {
        try {
            dlport = new AlertDialog.Builder(SettingActivity.this, R.style.MyDialogStyle);
            final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_setting, null);

            dlport.setPositiveButton(R.string.apply, null);
            dlport.setNegativeButton(R.string.cancel, null);
            dlport.setView(view);
            dlport.setCancelable(false);
            dlport.setTitle(getString(R.string.settings));
            RecyclerView rvPort = (RecyclerView) view.findViewById(R.id.rv_ports);
            rvPort.setHasFixedSize(true);
            rvPort.setAdapter(adapter);
            rvPort.setLayoutManager(new LinearLayoutManager(SettingActivity.this));

            // Lets the user reorder the list by dragging. The adapter's drag starts reach this
            // helper through onStartDrag.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(rvPort);

            // The explanatory note appears only for users who hold screen id "1243".
            if (!Constants.ALL_SCREEN_IDS.contains("1243")) {
                view.findViewById(R.id.tv_port_note).setVisibility(View.GONE);
            }

            dialogport = dlport.create();
            // An AlertDialog's buttons only exist once it is shown, so the overrides are installed
            // in the show callback.
            dialogport.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    Button positive = dialogport.getButton(AlertDialog.BUTTON_POSITIVE);
                    positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("CHECKDE_ITEM", adapter.getSelectedValue());

                            // When isInternetAvailable returns false, the click does nothing and
                            // the dialog stays open.
                            if (isInternetAvailable()) {
                                updateUserSetting("port_info", adapter.getSelectedValue());
                            }
                        }
                    });


                    Button nagative = dialogport.getButton(AlertDialog.BUTTON_NEGATIVE);
                    nagative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogport.dismiss();
                        }
                    });

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by the port and start-up dialogs. field picks which value is stored locally and which
     * dialog is dismissed once the server answers SUCCESS. Example: ("startupscreen", "1475")
     * stores iScreenId, which is "1475" at that point, and closes the start-up dialog. Any other
     * field than "port_info" takes that branch.
     */
    private void updateUserSetting(final String field, final String data) {

        try {
            // The progress dialog opened here is closed at the start of both the response and
            // failure callbacks.
            showProgressDialog(true);
            getRemote().addMobileSetting("setMobilesetting", getHelper().getUserId(), field, data)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            showProgressDialog(false);
                            try {
                                ApiResult apiResult = response.body();
                                if (apiResult != null) {
                                    if (apiResult.result.equals("SUCCESS")) {
                                        Log.e("Success : ", "Success port update");
                                        if (field.equalsIgnoreCase("port_info")) {
                                            // Stores the adapter's current selection again rather
                                            // than the data argument. The two match unless the
                                            // list changed while the request was running.
                                            getHelper().setPortInfo(adapter.getSelectedValue());
                                            dialogport.dismiss();
                                        } else {
                                            getHelper().setStartposition(iScreenId);
                                            dialogStartUp.dismiss();
                                        }
                                        makeToast(getString(R.string.success));
                                        return;
                                    }
                                }

                                // Reached both for a null body and for a result other than
                                // SUCCESS. The dialog stays open so the user can try again.
                                makeToast(getString(R.string.oops_something_wrong_server));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            showProgressDialog(false);
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a fresh dialog on every call and shows it straight away, so the password fields and
     * the show-password check box always belong to the dialog on screen.
     */
    public void changePasswordDialog() {
        try {
            dlChangePass = new AlertDialog.Builder(SettingActivity.this, R.style.MyDialogStyle);
            final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_password, null);

            dlChangePass.setPositiveButton(R.string.apply, null);
            dlChangePass.setNegativeButton(R.string.cancel, null);
            dlChangePass.setView(view);
            dlChangePass.setCancelable(false);


            edOldPass = (PasswordEditText) view.findViewById(R.id.txtOldPass);
            edNewPass = (PasswordEditText) view.findViewById(R.id.txtNewPass);
            edReNewPass = (PasswordEditText) view.findViewById(R.id.reyTypeNewPass);
            final Button btnSave = (Button) view.findViewById(R.id.btnSavePass);
            final Button btnCanPass = (Button) view.findViewById(R.id.btnCanPass);
            final AppCompatCheckBox chShowPassword = (AppCompatCheckBox) view.findViewById(R.id.chShowPassword);
            chShowPassword.setOnCheckedChangeListener(this);
            btnSave.setOnClickListener(this);
            btnCanPass.setOnClickListener(this);


            dialogChangePassword = dlChangePass.create();


            if (edOldPass.length() > 0 || edReNewPass.length() > 0 || edNewPass.length() > 0) {
                edOldPass.setCursorVisible(true);
                edOldPass.setText("");
                edNewPass.setText("");
                edReNewPass.setText("");
            }

            // Apply is overridden after showing so that a failed validation in
            // btnSaveChangePassword leaves the dialog open.
            dialogChangePassword.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    Button positive = dialogChangePassword.getButton(AlertDialog.BUTTON_POSITIVE);
                    positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btnSaveChangePassword();
                        }
                    });


                    Button nagative = dialogChangePassword.getButton(AlertDialog.BUTTON_NEGATIVE);
                    nagative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The keyboard is hidden before dismissing. A failure there is
                                // only printed and does not stop the dismiss.
                                Utilty.hideKeyboard(mContext, edOldPass);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialogChangePassword.dismiss();
                        }
                    });

                }
            });
            dialogChangePassword.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The switch listeners are not attached here. The alert row's click handler attaches them
     * after loading stored values, so toggles are saved only once the dialog has been opened that
     * way.
     */
    public void dAlert() {
        AlertDialog.Builder dlAlert = new AlertDialog.Builder(SettingActivity.this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_alert, null);
        dlAlert.setCancelable(false);

        swSound = (SwitchCompat) view.findViewById(R.id.swSound);
        swVibrate = (SwitchCompat) view.findViewById(R.id.swVibrate);
        swNotification = (SwitchCompat) view.findViewById(R.id.swNotification);
        dlAlert.setPositiveButton(R.string.close, null);
        dlAlert.setView(view);
        dialogAlert = dlAlert.create();
        dialogAlert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button positive = dialogAlert.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogAlert.dismiss();
                    }
                });
            }
        });

    }


    /**
     * Checking a radio updates iScreenId through this activity's radio-group callback, and Save
     * sends that id to the server.
     */
    public void dStartUpScreen() {
        AlertDialog.Builder dlStartup = new AlertDialog.Builder(SettingActivity.this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_start_up, null);
        dlStartup.setCancelable(false);

        RadioGroup rgStartUp= (RadioGroup) view.findViewById(R.id.rgStartUp);
        rgStartUp.setOnCheckedChangeListener(SettingActivity.this);
        rbDashboard = (AppCompatRadioButton) view.findViewById(R.id.rbDashboard);
        rbStatus = (AppCompatRadioButton) view.findViewById(R.id.rbStatus);
        rbLiveTracking = (AppCompatRadioButton) view.findViewById(R.id.rbLiveTracking);

        dlStartup.setNegativeButton(R.string.close, null);
        dlStartup.setPositiveButton(R.string.save, null);
        dlStartup.setView(view);

        dialogStartUp = dlStartup.create();
        dialogStartUp.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button negative = dialogStartUp.getButton(AlertDialog.BUTTON_NEGATIVE);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogStartUp.dismiss();
                    }
                });
                Button positive = dialogStartUp.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If no option has been checked since the activity started, iScreenId
                        // still holds "0" and that is what gets sent.
                        updateUserSetting("startupscreen", iScreenId);
                    }
                });

            }
        });

    }

    /**
     * The check box gets the stored traffic state before its listener is attached, so this initial
     * setChecked is not written back.
     */
    public void dMapSettings() {
        boolean isTraffic= getHelper().isTrafficLayerEnable();
        AlertDialog.Builder dlMapSetting = new AlertDialog.Builder(SettingActivity.this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_map_setting, null);
        dlMapSetting.setCancelable(false);
        AppCompatCheckBox chkTraffic= (AppCompatCheckBox) view.findViewById(R.id.chk_traffic);
        chkTraffic.setChecked(isTraffic);
        chkTraffic.setOnCheckedChangeListener(SettingActivity.this);
        dlMapSetting.setPositiveButton(R.string.close, null);
        dlMapSetting.setView(view);
        dialogMapSetting = dlMapSetting.create();
        dialogMapSetting.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button positive = dialogMapSetting.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogMapSetting.dismiss();
                    }
                });
            }
        });
    }




    /**
     * Validations run in order, and the first failure shows its message and stops. Emptiness of
     * the old password is tested after trimming, while the new and retyped fields are tested
     * untrimmed. The match check trims both, so "abc " and "abc" pass it and go on to the
     * blank-space check.
     */
    public void btnSaveChangePassword() {

        if (edOldPass.getText().toString().trim().equals("")) {
            makeToast(getString(R.string.please_enter_old_password));
        } else if (edNewPass.getText().toString().equals("")) {
            makeToast(getString(R.string.please_enter_new_password));
        } else if (edReNewPass.getText().toString().equals("")) {
            makeToast(getString(R.string.please_retype_new_password));
        } else if (!edNewPass.getText().toString().trim().equals(edReNewPass.getText().toString().trim())) {
            makeToast(getString(R.string.retype_password_doesn_match));
        } else if (Utilty.hasBlankSpace(edNewPass) || Utilty.hasBlankSpace(edReNewPass)) {
            makeToast(getString(R.string.space_not_allowed_in_password));
        } else {

            try {
                Utilty.hideKeyboard(mContext, edOldPass);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isInternetAvailable()) {
                // Sends the trimmed retyped password, which by this point equals the trimmed new
                // one.
                changePasswordTask(edOldPass.getText().toString().trim(), edReNewPass.getText().toString().trim());
            } else {

                // Offline, no request is made and openSettingDialog is called instead.
                openSettingDialog();
            }


        }

    }

    /**
     * Applies the selected locale, recreates this screen so its strings reload, and then asks the
     * running MainActivity to switch its language too.
     */
    private void updateLanguage() {

        try {
            new LocalHelper().setLocal(mContext, adLanguage.getSelectedLanguageCode());
            SettingActivity.this.recreate();
            MainActivity.getInstance().changeLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the chosen option to a screen id. Dashboard takes the first id the user holds, in
        // the order 1258, 1694, 1697, 1749. For example, holding 1694 and 1749 gives "1694". If
        // none of them is held, iScreenId keeps its previous value.
        switch (checkedId) {
            case R.id.rbDashboard:
                if (Constants.ALL_SCREEN_IDS.contains("1258"))
                    iScreenId = "1258";
                else if (Constants.ALL_SCREEN_IDS.contains("1694"))
                    iScreenId = "1694";
                else if (Constants.ALL_SCREEN_IDS.contains("1697"))
                    iScreenId = "1697";
                else if (Constants.ALL_SCREEN_IDS.contains("1749"))
                    iScreenId = "1749";
                break;
            case R.id.rbStatus:
                iScreenId = "1243";
                break;
            case R.id.rbLiveTracking:
                iScreenId = "1475";
                break;
        }


    }

    /**
     * A stored position that is not among the user's screen ids is removed first. A position of 1
     * is treated as "no specific choice": the first available option is checked, in the order
     * dashboard, status, live tracking. Otherwise the stored id picks its radio. For example, 1697
     * checks dashboard, and an unknown id checks nothing.
     */
    private void checkedRadioButton() {
        if (!Constants.ALL_SCREEN_IDS.contains("" + getHelper().getStartUpPosition())) {
            getHelper().removeStartUpPosition();
        }
        if (getHelper().getStartUpPosition() == 1) {
            if (Constants.ALL_SCREEN_IDS.contains("1258") || Constants.ALL_SCREEN_IDS.contains("1694") || Constants.ALL_SCREEN_IDS.contains("1697")
                    || Constants.ALL_SCREEN_IDS.contains("1749")) {
                rbDashboard.setChecked(true);
            } else if (Constants.ALL_SCREEN_IDS.contains("1243")) {
                rbStatus.setChecked(true);
            } else if (Constants.ALL_SCREEN_IDS.contains("1475")) {
                rbLiveTracking.setChecked(true);
            }
        } else {
            switch ("" + getHelper().getStartUpPosition()) {
                case "1243":
                    rbStatus.setChecked(true);
                    break;
                case "1475":
                    rbLiveTracking.setChecked(true);
                    break;
                case "1258":
                case "1694":
                case "1697":
                case "1749":
                    rbDashboard.setChecked(true);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Loads stored sound and vibrate values first. If the master switch is stored off, both are
     * then forced off and disabled whatever was stored. Listeners are detached while this runs, so
     * none of it is written back.
     */
    private void setNotificationSwitchState() {
        if (getHelper().isSound()) {
            swSound.setChecked(true);
        } else {
            swSound.setChecked(false);
        }
        if (getHelper().isVibrate()) {
            swVibrate.setChecked(true);
        } else {
            swVibrate.setChecked(false);
        }
        if (getHelper().getSwitchState()) {
            swNotification.setChecked(true);
        } else {
            swSound.setEnabled(false);
            swVibrate.setEnabled(false);
            swSound.setChecked(false);
            swVibrate.setChecked(false);
            swNotification.setChecked(false);
        }
    }

    /**
     * The dialog cannot be cancelled, so one of the two buttons has to be chosen. "No" turns the
     * deactivate switch back off, and "yes" starts the logout request.
     */
    private void DialogDeactivation() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this, R.style.MyDialogStyle);
        builder.setCancelable(false);
        builder.setTitle(R.string.disconnect);
        builder.setMessage(R.string.are_you_want_to_dicconnect);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callLogout();

                    }
                }
        ).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                swDeactivate.setChecked(false);
            }
        });

        dialogDeactivate = builder.create();
        dialogDeactivate.show();
    }

    /**
     * The server checks the old password and sets the new one. On success the stored user details
     * are cleared, the app locale goes back to the device language, this activity and MainActivity
     * finish, and the login screen opens.
     */
    private void changePasswordTask(final String oldPassword, final String newPassword) {

        try {
            showProgressDialog(true);
            getRemote().changePassword("changePassword", getHelper().getUserId(), getHelper().getUserName(), oldPassword, newPassword)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            showProgressDialog(false);
                            try {
                                ApiResult apiResult = response.body();
                                if (apiResult != null) {
                                    // Saved before the result is checked, so the language test for
                                    // the error message below uses the code from this same
                                    // response.
                                    if (apiResult.lngCode != null)
                                        sUserLanguageCode = apiResult.lngCode;
                                    if (apiResult.result.equals("SUCCESS")) {

                                        if (dialogChangePassword != null && dialogChangePassword.isShowing()) {
                                            dialogChangePassword.dismiss();
                                        }
                                        try {

                                            Locale current = Resources.getSystem().getConfiguration().locale;
                                            String userMobileLang = current.getLanguage();
                                            new LocalHelper().setLocal(mContext, userMobileLang);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        getHelper().cleareUserDetail();
                                        finish();
                                        MainActivity.getInstance().finish();
                                        openNewActivity(LoginActivity.class);
                                        makeToast(getString(R.string.password_change_successfully));
                                        return;
                                    }
                                    // Shows the server's localized message only when that
                                    // response's language is available on the device and a
                                    // localized text was sent. Otherwise it falls back to the
                                    // plain message.
                                    String errorMsg = apiResult.message;
                                    if (Utilty.isLanguageAvailableInMobile(sUserLanguageCode) && apiResult.lngMessage != null) {
                                        errorMsg = apiResult.lngMessage;
                                    }
                                    makeToast(errorMsg);
                                } else {
                                    makeToast(getString(R.string.oops_something_wrong_server));
                                }
                            } catch (Exception e) {
                                makeToast("error");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            showProgressDialog(false);
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the device IMEI with "VTS" to log out. On SUCCESS all stored data is cleared, the API
     * base URL is reset, the locale returns to the device language, MainActivity finishes and the
     * activation screen replaces this one.
     */
    private void callLogout() {
        showProgressDialog(true);
        try {
            getRemote().doLogout("doLogout", getHelper().getIMEI(), "VTS").enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    showProgressDialog(false);
                    Log.e("Logout", "" + response.body());
                    try {
                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            if (apiResult.result.equals("SUCCESS")) {
                                if (dialogDeactivate != null && dialogDeactivate.isShowing()) {
                                    dialogDeactivate.dismiss();
                                }
                                getHelper().clearAllDetail();
                                MyRetrofit.setDefaultUrl(SettingActivity.this);
                                try {
                                    Locale current = Resources.getSystem().getConfiguration().locale;
                                    String userMobileLang = current.getLanguage();
                                    new LocalHelper().setLocal(mContext, userMobileLang);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                MainActivity.getInstance().finish();
                                SettingActivity.this.startActivity(new Intent(SettingActivity.this, Activation.class));
                                SettingActivity.this.finish();
                                return;
                            }
                            // A body whose result is not SUCCESS gets a retry message, while a
                            // null body falls through to the server error message below.
                            makeToast(getString(R.string.try_again));
                            return;
                        }
                        makeToast(getString(R.string.oops_something_wrong_server));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    showProgressDialog(false);
                    makeToast(getString(R.string.oops_something_wrong_server));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the port adapter, which received this activity as its drag listener, and hands the
     * row to the helper created in portDialog.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


}
