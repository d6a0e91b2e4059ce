/*
 * Registers a GPS tracking device with the server through a form whose reseller, company, branch
 * and user spinners cascade: each choice fetches the list for the next level over Retrofit and
 * clears the levels below it. onCreate loads device models, vehicle models, resellers and
 * companies in one call, and the selection listeners are attached only once that response has been
 * handled. Picking a device model from the auto-complete fetches its port specification into a
 * bottom sheet, and the button label counts the ports chosen there. Save runs a chain of field
 * checks and, when all pass, posts every stored id, the typed text, the expiry and the port
 * choices in one request, closing the screen on "SUCCESS". The state these methods share is the
 * set of selected-id fields, the device-model name last picked from the dropdown, and the port
 * list, which emptying the device-model text resets.
 */
package com.taltator.flitrack.vts.main;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.AddDeviceSpinnerAdapter;
import com.taltator.flitrack.vts.adapters.DeviceModelACTAdapter;
import com.taltator.flitrack.vts.adapters.PortAllocationAdapter;
import com.taltator.flitrack.vts.extra.InternetCheck;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.PortAllocationItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.LockableBottomSheetBehavior;
import com.taltator.flitrack.vts.widgets.PasswordEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDeviceActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher, View.OnFocusChangeListener {
    private static final String TAG = "AddDevice";
    /**
     * Same object as this, kept so anonymous callbacks and listeners can pass a Context for toasts
     * and network checks.
     */
    private Context mContext;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sp_reseller)
    AppCompatSpinner spReseller;
    @BindView(R.id.sp_company)
    AppCompatSpinner spCompany;
    @BindView(R.id.sp_branch)
    AppCompatSpinner spBranch;
    @BindView(R.id.panel_company_name)
    ViewGroup panelCompanyName;
    @BindView(R.id.panel_branch_name)
    ViewGroup panelBranchName;
    @BindView(R.id.sp_user)
    AppCompatSpinner spUser;
    @BindView(R.id.ed_login_id)
    PasswordEditText edLoginId;
    @BindView(R.id.ed_sim_number)
    AppCompatEditText edSimNumber;
    @BindView(R.id.ed_password)
    PasswordEditText edPassword;
    @BindView(R.id.ed_retype_password)
    PasswordEditText edReTypePassword;
    @BindView(R.id.ed_mobile_number)
    AppCompatEditText edMobileNumber;
    @BindView(R.id.sp_theme)
    AppCompatSpinner spTheme;
    @BindView(R.id.sp_user_group)
    AppCompatSpinner spUserGroup;
    @BindView(R.id.ed_vehicle_number)
    PasswordEditText edVehicleNumber;
    @BindView(R.id.sp_vehicle_model)
    AppCompatSpinner spVehicleModel;
    @BindView(R.id.ed_company)
    PasswordEditText edCompany;
    @BindView(R.id.ed_branch)
    PasswordEditText edBranch;

    @BindView(R.id.ed_imei_number)
    AppCompatEditText edImei;
    @BindView(R.id.img_select_port)
    ImageView imgSelectPort;
    @BindView(R.id.rv_port_allocation)
    RecyclerView rvPortAllocation;
    @BindView(R.id.ch_vehicle_licence)
    AppCompatCheckBox chVehicleLicence;
    @BindView(R.id.ed_expire_date)
    PasswordEditText edExpireDate;
    @BindView(R.id.act_device_model)
    AppCompatAutoCompleteTextView actDeviceModel;
    @BindView(R.id.img_blur)
    ImageView imgBlur;
    @BindView(R.id.tb_port_allocation)
    Toolbar tbPortAllocation;


    @BindView(R.id.panel_expire_date)
    ViewGroup panelExpireDate;
    @BindView(R.id.panel_add_user)
    ViewGroup panelAddUser;
    @BindView(R.id.panel_company)
    ViewGroup panelCompany;
    @BindView(R.id.panel_reseller)
    ViewGroup panelReseller;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_port_allocation)
    Button btnPort;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Ids of the current choice in each spinner and of the picked device model. Sentinel rows
     * "--Select--" and "Add New" carry id 0, so choosing either stores 0. For example, picking
     * "Add New" in the company spinner sends iCompanyId 0 together with the typed company name.
     * Ids never chosen keep Java's default of 0.
     */
    private int iResellerId, iCompanyId, iBranchId, iUserId, iThemeId, iUserGroupId, iVehicleModelId, iDeviceModelId;

    /**
     * One adapter per spinner. The reseller, company, branch, user, user group and vehicle model
     * lists start with a "--Select--" row, and company, branch and user also put "Add New" at
     * position 1; selection handling and save validation match these rows by their names.
     */
    private AddDeviceSpinnerAdapter adReseller, adCompany, adBranch, adUser, adTheme, adUserGroup, adVehicleModel;
    private PortAllocationAdapter adPortAllocation;
    /**
     * sdf formats the date shown in the field as dd-MM-yyyy, and sdfMain formats the value that is
     * sent. In sdfMain the text 00:00:00 contains no pattern letters, so SimpleDateFormat copies
     * it literally and every expiry goes out as midnight of the chosen day.
     */
    private SimpleDateFormat sdf, sdfMain;
    /**
     * sUserLanguageCode starts as "en" and is replaced by any lngCode the save response returns.
     * sExpireDate stays null until a date is picked and goes back to null when the licence box is
     * unchecked. sSelctedDeviceModel holds the name last picked from the dropdown; it is compared
     * with the field text to catch entries that were typed over.
     */
    private String sUserLanguageCode = "en", sExpireDate, sSelctedDeviceModel = "";
    /**
     * Holds the last picked expiry so the date picker reopens on it; it is replaced with the
     * current time when the licence box is unchecked.
     */
    private Calendar calander;
    /**
     * Behaviour of the port bottom sheet; its peek height is set to 0, so the collapsed state
     * shows nothing.
     */
    private BottomSheetBehavior bsPort;
    /**
     * One PortAllocationItem per property of the current device model. It is emptied whenever the
     * device-model text becomes empty, and it must be non-empty both to open the sheet and to
     * save.
     */
    private ArrayList<PortAllocationItem> alPortData;
    private DeviceModelACTAdapter adDeviceModel;

    /**
     * Order matters: views are bound before any field is used, the adapters are attached before
     * data can arrive, and the reseller id from the helper becomes the default for users who never
     * pick one. The initial data is then loaded, or the screen finishes when offline, so it is
     * never shown without its lists.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_device_activity);
        mContext = this;
        // ButterKnife.bind must follow setContentView so the annotated fields find their views in
        // the inflated layout.
        ButterKnife.bind(this);

        calander = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        sdfMain = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.ENGLISH);


        // BottomSheetBehavior.from returns the behaviour the layout declares on the view; peek
        // height 0 makes the collapsed sheet fully hidden.
        bsPort = BottomSheetBehavior.from(findViewById(R.id.view_port_specification));
        bsPort.setPeekHeight(0);
        // The callback reacts to state changes of the sheet, toggling the toolbar and the blur
        // overlay.
        bsPort.setBottomSheetCallback(new MyBottomSheetCallBack());
        tbPortAllocation.setTitle(getString(R.string.port_specification));

        bindToolBar();
        displayHomeButton();
        setToolbarTitle(getString(R.string.add_device));


        adReseller = new AddDeviceSpinnerAdapter(this);
        adBranch = new AddDeviceSpinnerAdapter(this);
        adCompany = new AddDeviceSpinnerAdapter(this);
        adTheme = new AddDeviceSpinnerAdapter(this);
        adUser = new AddDeviceSpinnerAdapter(this);
        adUserGroup = new AddDeviceSpinnerAdapter(this);
        adVehicleModel = new AddDeviceSpinnerAdapter(this);
        adDeviceModel = new DeviceModelACTAdapter(this);
        adPortAllocation = new PortAllocationAdapter(this, false);
        alPortData = new ArrayList<>();

        spReseller.setAdapter(adReseller);
        spCompany.setAdapter(adCompany);
        spBranch.setAdapter(adBranch);
        spUser.setAdapter(adUser);
        spTheme.setAdapter(adTheme);
        spUserGroup.setAdapter(adUserGroup);
        spVehicleModel.setAdapter(adVehicleModel);
        // With a threshold of 1, suggestions filter after the first typed character.
        actDeviceModel.setThreshold(1);
        actDeviceModel.setAdapter(adDeviceModel);

        rvPortAllocation.setAdapter(adPortAllocation);

        // The Save button is routed to this activity's onClick, whose switch handles only
        // btn_save.
        findViewById(R.id.btn_save).setOnClickListener(this);
        // The text watcher resets the port data whenever the field is emptied, and the focus
        // listener opens the dropdown as soon as the field gains focus.
        actDeviceModel.addTextChangedListener(this);
        actDeviceModel.setOnFocusChangeListener(this);

        Log.e(TAG, getHelper().getResellerId() + "  : ResellerId");
        // The logged-in reseller id is the starting value; the initial response or a reseller
        // spinner selection replaces it.
        iResellerId = getHelper().getResellerId();
        // The label reads with "(0)" until ports are selected in the sheet.
        setPortSpecificationButtonText(0);

        // The screen cannot work without its lists, so when offline it shows a message and closes
        // instead of loading.
        if (isInternetAvailable()) {
            getGpsDeviceResellerDeviceModelVehicleModel();
        } else {
            makeToast(getString(R.string.no_internet));
            finish();
        }

    }

    /**
     * Showing the dropdown and requesting focus are posted so they run after the current touch
     * event, which opens the list even when the field is empty. Returning false lets the field
     * still handle the touch itself, such as placing the cursor.
     */
    @OnTouch(R.id.act_device_model)
    public boolean onTouchDeviceModel() {
        actDeviceModel.post(new Runnable() {
            @Override
            public void run() {
                actDeviceModel.showDropDown();
                actDeviceModel.requestFocus();
            }
        });
        return false;
    }

    /**
     * Unchecking clears the expiry string and text, hides the panel and resets the calendar to
     * now, so the save request sends a null expiry and the next picker opens on today.
     */
    @OnCheckedChanged(R.id.ch_vehicle_licence)
    void onChekedVehicleLicence(CompoundButton button, boolean checked) {
        if (checked) {
            panelExpireDate.setVisibility(View.VISIBLE);
        } else {
            sExpireDate = null;
            edExpireDate.setText(null);
            panelExpireDate.setVisibility(View.GONE);
            calander = Calendar.getInstance();
        }
    }

    @OnClick(R.id.ed_expire_date)
    void onClickExpireDate(View view) {
        // The picker opens on the calendar's date, which is today or the last date picked.
        int year = calander.get(Calendar.YEAR);
        int month = calander.get(Calendar.MONTH);
        int day = calander.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are 0-based, like Calendar.MONTH, so monthOfYear is
                        // stored directly; for example monthOfYear 2 is the third month and
                        // appears as 03 in both formatted strings.
                        calander.set(Calendar.YEAR, year);
                        calander.set(Calendar.MONTH, monthOfYear);
                        calander.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The same moment is kept in two forms: sExpireDate for the request and
                        // the dd-MM-yyyy text shown in the field.
                        sExpireDate = sdfMain.format(calander.getTime());
                        edExpireDate.setText(sdf.format(calander.getTime()));
                        Log.e(TAG, sExpireDate);
                    }
                }, year, month, day);
        // The minimum date is the current moment, so days before today cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @OnClick({R.id.btn_port_allocation, R.id.img_select_port, R.id.img_blur})
    void onMyButtonClick(View view) {
        // The port button opens the sheet only when the field text equals the name last picked and
        // port data has loaded. For example, on an untouched form both strings are empty and
        // match, but alPortData is empty, so the data-not-available message appears instead. The
        // close icon and the blur overlay collapse the sheet and refresh the count on the button.
        switch (view.getId()) {
            case R.id.btn_port_allocation:
                if (!sSelctedDeviceModel.equals(actDeviceModel.getText().toString().trim())) {
                    Utilty.makeToast(mContext, getString(R.string.select_device_model));
                } else if (alPortData.size() == 0) {
                    Utilty.makeToast(mContext, getString(R.string.device_model_data_not_available));
                } else {
                    bsPort.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;

            case R.id.img_select_port:
            case R.id.img_blur:
                bsPort.setState(BottomSheetBehavior.STATE_COLLAPSED);
                setPortSpecificationButtonText(adPortAllocation.getSelectedItemCount());
                break;
        }
    }

    /**
     * Hides the main toolbar while the port sheet is expanded and shows it again when the sheet
     * collapses.
     */
    private void hideToolBar(boolean isHide) {
        if (isHide) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One handler serves every spinner and dispatches on the view id. Each level clears the lists
     * below it, so branches or users belonging to the previous parent can no longer be chosen.
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_reseller:
                iResellerId = adReseller.getItem(position).getId();
                String selectData = adReseller.getItem(position).getName();
                // A new reseller empties the company, branch, user and user group lists and moves
                // those spinners back to position 0 before anything is reloaded.
                adBranch.clear();
                adUser.clear();
                adCompany.clear();

                spBranch.setSelection(0);
                spUser.setSelection(0);
                spCompany.setSelection(0);
                adUserGroup.clearUserGroup();

                // "--Select--" loads nothing; a real reseller fetches its companies, device models
                // and themes. When offline the spinner returns to position 0.
                if (!selectData.equals("--Select--")) {
                    if (InternetCheck.isNetworkAvailable(mContext)) {
                        getCompanyData();
                        getGPSDeviceModel();
                        getVtsTheme();
                    } else {
                        Utilty.makeToast(mContext, getString(R.string.internet_connection_not_available));
                        spReseller.setSelection(0);
                    }
                }
                break;

            case R.id.sp_company:
                selectData = adCompany.getItem(position).getName();
                iCompanyId = adCompany.getItem(position).getId();
                adBranch.clear();
                adUser.clear();
                spBranch.setSelection(0);
                spUser.setSelection(0);
                switch (selectData) {
                    case "--Select--":
                        panelCompanyName.setVisibility(View.GONE);
                        break;

                    // "Add New" only reveals the company-name field; nothing is fetched, since a
                    // company not yet created has no branches or users.
                    case "Add New":
                        panelCompanyName.setVisibility(View.VISIBLE);
                        break;

                    default:
                        panelCompanyName.setVisibility(View.GONE);
                        // A real company loads its branches through getLocation and its users
                        // through getUsers, both using the id stored just above.
                        if (InternetCheck.isNetworkAvailable(mContext)) {
                            getLocation();
                            getUsers();
                        } else {
                            Utilty.makeToast(mContext, getString(R.string.internet_connection_not_available));
                            spCompany.setSelection(0);
                        }
                        break;
                }
                break;

            case R.id.sp_branch:
                selectData = adBranch.getItem(position).getName();
                iBranchId = adBranch.getItem(position).getId();

                switch (selectData) {
                    case "--Select--":
                        panelBranchName.setVisibility(View.GONE);
                        break;

                    case "Add New":
                        panelBranchName.setVisibility(View.VISIBLE);
                        break;

                    // A real branch hides the new-branch field and reloads users for the current
                    // reseller, company and branch; when offline the spinner returns to
                    // "--Select--".
                    default:
                        if (isInternetAvailable()) {
                            panelBranchName.setVisibility(View.GONE);
                            getUsers();
                        } else {
                            Utilty.makeToast(mContext, getString(R.string.internet_connection_not_available));
                            spBranch.setSelection(0);
                        }
                        break;
                }
                break;

            case R.id.sp_user:
                selectData = adUser.getItem(position).getName();
                iUserId = adUser.getItem(position).getId();
                switch (selectData) {
                    case "--Select--":
                        panelAddUser.setVisibility(View.GONE);
                        break;

                    // "Add New" user reveals the login panel and, when a reseller id is set,
                    // clears and reloads the user groups that the new login must belong to.
                    case "Add New":
                        panelAddUser.setVisibility(View.VISIBLE);
                        if (iResellerId != 0) {
                            if (InternetCheck.isNetworkAvailable(mContext)) {
                                adUserGroup.clearUserGroup();
                                getUserGroups();
                            } else {
                                Utilty.makeToast(mContext, getString(R.string.internet_connection_not_available));
                                spUser.setSelection(0);
                            }
                        }
                        break;

                    default:
                        panelAddUser.setVisibility(View.GONE);
                        break;
                }
                break;

            // The theme, user group and vehicle model spinners only record the chosen id; they
            // trigger no further loading.
            case R.id.sp_theme:
                iThemeId = adTheme.getItem(position).getId();
                break;

            case R.id.sp_user_group:
                iUserGroupId = adUserGroup.getItem(position).getId();
                break;

            case R.id.sp_vehicle_model:
                iVehicleModelId = adVehicleModel.getItem(position).getId();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Returns the name shown at the given position by looking up the adapter that matches the
     * spinner's id; any id not listed falls back to the vehicle model adapter. Save validation
     * compares these names with the sentinel strings.
     */
    private String getSpinnerValue(Spinner sp, int position) {
        AddDeviceSpinnerAdapter obj;
        switch (sp.getId()) {
            case R.id.sp_reseller:
                obj = adReseller;
                break;

            case R.id.sp_company:
                obj = adCompany;
                break;

            case R.id.sp_branch:
                obj = adBranch;
                break;

            case R.id.sp_user:
                obj = adUser;
                break;

            case R.id.sp_user_group:
                obj = adUserGroup;
                break;

            case R.id.sp_vehicle_model:
                obj = adVehicleModel;
                break;

            default:
                obj = adVehicleModel;
                break;
        }
        return obj.getItem(position).getName();
    }

    /**
     * Save runs its checks in order; each failure shows a message and breaks out of the switch, so
     * only the first failing check is reported. Only when every check passes is the request sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The reseller is checked only while its panel is visible, which the initial
                // response sets for users who are neither "reseller" nor "company admin".
                if (panelReseller.getVisibility() == View.VISIBLE && getSpinnerValue(spReseller, spReseller.getSelectedItemPosition()).equals("--Select--")) {
                    Utilty.makeSnake(v, getString(R.string.select_reseller));
                    break;
                }
                // Company checks apply only while the company panel is visible. With "Add New",
                // the name field must pass Utilty.isEditTextEmpty; a false result ends the save
                // here.
                if (panelCompany.getVisibility() == View.VISIBLE) {
                    if (getSpinnerValue(spCompany, spCompany.getSelectedItemPosition()).equals("--Select--")) {
                        Utilty.makeSnake(v, getString(R.string.select_company));
                        break;
                    }
                    if (getSpinnerValue(spCompany, spCompany.getSelectedItemPosition()).equals("Add New") && !Utilty.isEditTextEmpty(edCompany, getString(R.string.enter_company_name), v)) {
                        break;
                    }
                }
                // A branch is always required; "Add New" additionally needs a branch name.
                if (getSpinnerValue(spBranch, spBranch.getSelectedItemPosition()).equals("--Select--")) {
                    Utilty.makeSnake(v, getString(R.string.select_branch));
                    break;
                }
                if (getSpinnerValue(spBranch, spBranch.getSelectedItemPosition()).equals("Add New") && !Utilty.isEditTextEmpty(edBranch, getString(R.string.enter_branch_name), v)) {
                    break;
                }
                // Only a new user needs these checks: a login id without spaces, both passwords
                // non-empty and without spaces, the two equal after trimming, an optional mobile
                // number of exactly 10 characters, and a chosen user group. For example, a 9-digit
                // number is rejected while an empty one passes. An existing user, or "--Select--",
                // skips all of them.
                if (getSpinnerValue(spUser, spUser.getSelectedItemPosition()).equals("Add New")) {
                    String sMobileNumber = edMobileNumber.getText().toString().trim();
                    if (!Utilty.isEditTextEmpty(edLoginId, getString(R.string.enter_login_id), v)) {
                        break;
                    }
                    if (Utilty.hasBlankSpace(edLoginId)) {
                        Utilty.makeSnake(v, getString(R.string.space_not_allowed_in_login_id));
                        break;
                    }
                    if (edPassword.getText().toString().equals("")) {
                        Utilty.makeSnake(v, getString(R.string.enter_password));
                        break;
                    }
                    if (Utilty.hasBlankSpace(edPassword)) {
                        Utilty.makeSnake(v, getString(R.string.space_not_allowed_in_password));
                        break;
                    }
                    if (edReTypePassword.getText().toString().equals("")) {
                        Utilty.makeSnake(v, getString(R.string.enter_password));
                        break;
                    }
                    if (Utilty.hasBlankSpace(edReTypePassword)) {
                        Utilty.makeSnake(v, getString(R.string.space_not_allowed_in_password));
                        break;
                    }
                    if (!edPassword.getText().toString().trim().equals(edReTypePassword.getText().toString().trim())) {
                        Utilty.makeSnake(v, getString(R.string.password_miss_match));
                        break;
                    }
                    if (sMobileNumber.length() > 0 && sMobileNumber.length() != 10) {
                        Utilty.makeSnake(v, getString(R.string.enter_valid_mobile_number));
                        break;
                    }
                    if (getSpinnerValue(spUserGroup, spUserGroup.getSelectedItemPosition()).equals("--Select--")) {
                        Utilty.makeSnake(v, getString(R.string.select_user_group));
                        break;
                    }
                }
                // The remaining checks are nested: each Utilty.isEditTextEmpty call that returns
                // true leads to the next, and a false result stops the chain. The vehicle model
                // must be a real entry, not "--Select--".
                if (Utilty.isEditTextEmpty(edVehicleNumber, getString(R.string.enter_vehicle_number), v)) {
                    if (getSpinnerValue(spVehicleModel, spVehicleModel.getSelectedItemPosition()).equals("--Select--")) {
                        Utilty.makeSnake(v, getString(R.string.select_vehicle_model));
                    } else if (Utilty.isEditTextEmpty(edSimNumber, getString(R.string.enter_valid_sim_number), v)) {
                        if (Utilty.isEditTextEmpty(edImei, getString(R.string.enter_imei_number), v)) {
                            if (Utilty.isEditTextEmpty(actDeviceModel, getString(R.string.select_device_model), v)) {
                                // The field text must still equal the name last picked from the
                                // dropdown, the port data must have loaded, and an expiry date is
                                // required only when the licence box is checked.
                                if (!sSelctedDeviceModel.equals(actDeviceModel.getText().toString().trim())) {
                                    Utilty.makeToast(mContext, getString(R.string.select_device_model));
                                } else if (alPortData.size() == 0) {
                                    makeToast(getString(R.string.device_model_data_not_available));
                                } else if (chVehicleLicence.isChecked() && edExpireDate.getText().toString().trim().equals("")) {
                                    makeToast(getString(R.string.select_expire_date));
                                } else {
                                    // Every text is read and trimmed here, including fields inside
                                    // panels that are currently hidden.
                                    String sBranchName = edBranch.getText().toString().trim();
                                    String sCompanyName = edCompany.getText().toString().trim();
                                    String sLoginId = edLoginId.getText().toString().trim();
                                    String sPassword = edPassword.getText().toString().trim();
                                    String sMobileNumber = edMobileNumber.getText().toString().trim();
                                    String sVehicleNumber = edVehicleNumber.getText().toString().trim();
                                    String sSimNumber = edSimNumber.getText().toString().trim();
                                    String sImeiNo = edImei.getText().toString().trim();


                                    // When online, the progress dialog is shown and the request
                                    // carries all ids, the texts, the helper's user name,
                                    // sExpireDate (null without a licence) and the ports selected
                                    // in the sheet; when offline a settings dialog opens instead.
                                    if (isInternetAvailable()) {
                                        showProgressDialog(true);
                                        getRemote().setAddDeviceData("setAddDeviceData", iResellerId, iCompanyId, sCompanyName, iBranchId, sBranchName, iUserId,
                                                sLoginId, sPassword, sMobileNumber, iThemeId, iUserGroupId, sVehicleNumber, iVehicleModelId, sSimNumber,
                                                sImeiNo, iDeviceModelId, getHelper().getUserName(), sExpireDate, adPortAllocation.getSelectedData()).enqueue(new Callback<ApiResult>() {
                                            @Override
                                            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                                                try {
                                                    showProgressDialog(false);
                                                    ApiResult apiResult = response.body();
                                                    if (apiResult != null) {

                                                        // A language code from the response is kept for
                                                        // later messages. On success the screen closes;
                                                        // otherwise the server message is shown, replaced by
                                                        // lngMessage when the device supports that language
                                                        // code and lngMessage is present.
                                                        if (apiResult.lngCode != null) {
                                                            sUserLanguageCode = apiResult.lngCode;
                                                        }
                                                        if (apiResult.result.equals("SUCCESS")) {
                                                            makeToast(getString(R.string.success));
                                                            finish();
                                                        } else {
                                                            String errorMsg = apiResult.message;
                                                            if ((Utilty.isLanguageAvailableInMobile(sUserLanguageCode)) && (apiResult.lngMessage != null)) {
                                                                errorMsg = apiResult.lngMessage;
                                                            }
                                                            makeToast(errorMsg);
                                                        }
                                                    } else {
                                                        makeToast(getString(R.string.oops_something_wrong_server));
                                                    }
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
                                    } else {
                                        openSettingDialog();
                                    }
                                }
                            }
                        }
                    }
                }


                break;
        }
    }


    /**
     * Closes the form without saving.
     */
    @OnClick(R.id.btn_cancel)
    public void onClickCancel() {
        finish();
    }

    /**
     * Handles a pick from the device-model dropdown. When offline the text is cleared, which
     * through onTextChanged also empties the port data, and a settings dialog opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isInternetAvailable()) {
            AddDeviceSpinnerItem item = adDeviceModel.getItem(position);
            // The id and the name are stored together; save later requires sSelctedDeviceModel to
            // equal the field text.
            iDeviceModelId = item.getId();
            actDeviceModel.setText(item.getName());
            sSelctedDeviceModel = item.getName();
            // The keyboard is hidden before the port specification for the picked id is fetched.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(actDeviceModel.getWindowToken(), 0);
            getPortSpecification(String.valueOf(iDeviceModelId));
        } else {
            actDeviceModel.setText(null);
            openSettingDialog();
        }
    }



    /**
     * Back first collapses an open port sheet; only when it is already collapsed does it leave the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (bsPort.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bsPort.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only an empty text resets the ports, the port list and the count. Edits that leave text in
     * place keep the data, and that mismatch is caught by the comparison with sSelctedDeviceModel.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals("")) {
            adPortAllocation.clear();
            alPortData.clear();
            setPortSpecificationButtonText(0);
        }
    }

    /**
     * Appends the count in brackets to the label; for example a count of 3 gives the port
     * specification string followed by "(3)".
     */
    private void setPortSpecificationButtonText(int count) {
        btnPort.setText(getString(R.string.port_specification) + "(" + count + ")");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Replaces the dropdown list with DEVICEMODELID and DEVICEMODEL pairs, with no sentinel row.
     * Clearing the field text fires onTextChanged, so the previous model's ports and count reset
     * when a new list arrives. Items reach the adapter only after the whole array has parsed, so a
     * parse error leaves the list empty.
     */
    private void setDeviceModelData(String result) {
        adDeviceModel.clear();
        ArrayList<AddDeviceSpinnerItem> alDeviceModel = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            alDeviceModel.clear();
            if (actDeviceModel.getText().length() > 0) {
                actDeviceModel.setText(null);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                alDeviceModel.add(new AddDeviceSpinnerItem(object.getInt("DEVICEMODELID"), object.getString("DEVICEMODEL")));
            }
            adDeviceModel.addDeviceModelData(alDeviceModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the reseller list as a "--Select--" row with id 0 followed by the RESELLERID and
     * RESELLERNAME pairs; if parsing fails, addSpinnerData is never called.
     */
    private void setResellerData(String result) {
        ArrayList<AddDeviceSpinnerItem> alReseller = new ArrayList<>();
        alReseller.add(new AddDeviceSpinnerItem(0, "--Select--"));
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                alReseller.add(new AddDeviceSpinnerItem(object.getInt("RESELLERID"), object.getString("RESELLERNAME")));
            }
            adReseller.addSpinnerData(alReseller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the vehicle model adapter, then fills it with a "--Select--" row followed by the
     * VEHICLEMODELID and VEHICLEMODEL pairs.
     */
    private void setVehicleModelData(String result) {
        adVehicleModel.clear();
        ArrayList<AddDeviceSpinnerItem> alVehicleModel = new ArrayList<>();
        alVehicleModel.add(new AddDeviceSpinnerItem(0, "--Select--"));
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                alVehicleModel.add(new AddDeviceSpinnerItem(object.getInt("VEHICLEMODELID"), object.getString("VEHICLEMODEL")));
            }
            adVehicleModel.addSpinnerData(alVehicleModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both sentinels come first, at positions 0 and 1 with id 0, followed by the COMPANYID and
     * COMPANYNAME pairs.
     */
    private void setCompanyData(String result) {
        ArrayList<AddDeviceSpinnerItem> alCompany = new ArrayList<>();

        alCompany.add(new AddDeviceSpinnerItem(0, "--Select--"));
        alCompany.add(new AddDeviceSpinnerItem(0, "Add New"));
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                alCompany.add(new AddDeviceSpinnerItem(object.getInt("COMPANYID"), object.getString("COMPANYNAME")));
            }
            adCompany.addSpinnerData(alCompany);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the suggestion list whenever the device-model field gains focus, including by keyboard
     * navigation.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            actDeviceModel.showDropDown();
        }
    }

    /**
     * Keeps the port sheet modal: dragging snaps it back to expanded, so only the close icon, the
     * blur overlay or Back collapse it. Expanding hides the toolbar and shows the overlay at 0.4
     * alpha; collapsing restores the toolbar, hides the overlay and refreshes the count on the
     * button.
     */
    private class MyBottomSheetCallBack extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_DRAGGING:
                    bsPort.setState(BottomSheetBehavior.STATE_EXPANDED);
                    break;

                case BottomSheetBehavior.STATE_EXPANDED:
                    hideToolBar(true);
                    imgBlur.animate().alpha(0.4f).setDuration(250).start();
                    imgBlur.setVisibility(View.VISIBLE);
                    // setLocked is called only when the layout declares a
                    // LockableBottomSheetBehavior; the instanceof check avoids a
                    // ClassCastException with the plain behaviour.
                    if (bsPort instanceof LockableBottomSheetBehavior)
                        ((LockableBottomSheetBehavior) bsPort).setLocked(true);


                    break;

                case BottomSheetBehavior.STATE_COLLAPSED:
                    hideToolBar(false);
                    imgBlur.animate().alpha(0.4f).setDuration(250).start();
                    imgBlur.setVisibility(View.GONE);
                    setPortSpecificationButtonText(adPortAllocation.getSelectedItemCount());
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    }

    /**
     * One request returns, in its first data object, four nested arrays that are passed on as JSON
     * text. The listeners are attached at the end of onResponse whether or not parsing succeeded,
     * but not in onFailure, so after a network failure the spinners and the dropdown never react.
     */
    private void getGpsDeviceResellerDeviceModelVehicleModel() {
        showProgressDialog(true);
        getRemote().getGpsDeviceResellerDeviceModelVehicleModel("getGpsDeviceResellerDeviceModelVehicleModel", getHelper().getUserId(), getHelper().getResellerId()).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                showProgressDialog(false);
                try {
                    ApiResult apiResult = response.body();
                    if (apiResult != null) {
                        if (apiResult.result.equals("SUCCESS")) {
                            if (apiResult.data.size() > 0) {
                                JsonObject jsonObject = apiResult.data.get(0);
                                // Gson's get returns null for a missing key, so calling toString
                                // on it throws; the catch below then shows "error", and no list
                                // after that point is filled.
                                String DEVICEMODELDATA = jsonObject.get("DEVICEMODELDATA").toString();
                                String RESELLERDATA = jsonObject.get("RESELLERDATA").toString();
                                String VEHICLEMODELDATA = jsonObject.get("VEHICLEMODELDATA").toString();
                                String COMPANYDATA = jsonObject.get("COMPANYDATA").toString();

                                if (DEVICEMODELDATA != null) {
                                    setDeviceModelData(DEVICEMODELDATA);
                                }

                                if (VEHICLEMODELDATA != null) {
                                    setVehicleModelData(VEHICLEMODELDATA);
                                }

                                if (RESELLERDATA != null) {
                                    // For "reseller" and "company admin" users the first reseller
                                    // row supplies the id and themes load straight away, while the
                                    // reseller panel keeps its layout visibility. All other users
                                    // see the reseller and company panels and choose from the
                                    // list.
                                    if (getHelper().getUserType().equals("reseller") || getHelper().getUserType().equals("company admin")) {
                                        JSONArray jsonArray = new JSONArray(RESELLERDATA);
                                        JSONObject object = jsonArray.getJSONObject(0);
                                        iResellerId = object.getInt("RESELLERID");
                                        getVtsTheme();
                                    } else {
                                        panelReseller.setVisibility(View.VISIBLE);
                                        panelCompany.setVisibility(View.VISIBLE);
                                        setResellerData(RESELLERDATA);
                                    }
                                }

                                if (COMPANYDATA != null) {
                                    // A company admin is tied to the first company row, so
                                    // branches and users load at once; everyone else chooses a
                                    // company from the spinner.
                                    if (getHelper().getUserType().equals("company admin")) {
                                        JSONArray jsonArray = new JSONArray(COMPANYDATA);
                                        JSONObject object = jsonArray.getJSONObject(0);
                                        iCompanyId = object.getInt("COMPANYID");
                                        getLocation();
                                        getUsers();
                                    } else {
                                        panelCompany.setVisibility(View.VISIBLE);
                                        setCompanyData(COMPANYDATA);
                                    }
                                }

                            }
                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
                    } else {
                        makeToast(getString(R.string.oops_something_wrong_server));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    makeToast("error");
                }
                // The listeners are attached only after the lists have been filled from the
                // response.
                spReseller.setOnItemSelectedListener(AddDeviceActivity.this);
                spCompany.setOnItemSelectedListener(AddDeviceActivity.this);
                spBranch.setOnItemSelectedListener(AddDeviceActivity.this);
                spUser.setOnItemSelectedListener(AddDeviceActivity.this);
                spTheme.setOnItemSelectedListener(AddDeviceActivity.this);
                spUserGroup.setOnItemSelectedListener(AddDeviceActivity.this);
                spVehicleModel.setOnItemSelectedListener(AddDeviceActivity.this);
                actDeviceModel.setOnItemClickListener(AddDeviceActivity.this);
                actDeviceModel.setOnClickListener(AddDeviceActivity.this);
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                showProgressDialog(false);
                makeToast(getString(R.string.oops_something_wrong_server));
            }
        });
    }

    /**
     * Fetches the companies of the current iResellerId, sent as a string; the data array's
     * toString gives JSON text that setCompanyData parses.
     */
    private void getCompanyData() {
        showProgressDialog(true);
        getRemote().getCompany("getCompany", getHelper().getUserId(), String.valueOf(iResellerId)).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                try {
                    showProgressDialog(false);
                    ApiResult apiResult = response.body();
                    if (apiResult != null) {
                        if (apiResult.result.equals("SUCCESS")) {
                            String sCompanyData = apiResult.data.toString();
                            setCompanyData(sCompanyData);
                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
                    } else {
                        makeToast(getString(R.string.oops_something_wrong_server));
                    }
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
    }

    /**
     * Fills the theme spinner with THEMEID and THEMENAME pairs and no sentinel row; when the data
     * is empty the adapter is left unchanged, and save has no theme check.
     */
    private void getVtsTheme() {
        getRemote().getVTSTheme("getVTSTheme", iResellerId).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                try {
                    ApiResult apiResult = response.body();
                    if (apiResult != null) {
                        if (apiResult.result.equals("SUCCESS")) {
                            ArrayList<AddDeviceSpinnerItem> alResellerTheme = new ArrayList<>();
                            if (apiResult.data.size() > 0) {
                                for (int i = 0; i < apiResult.data.size(); i++) {
                                    JsonObject object = apiResult.data.get(i);
                                    alResellerTheme.add(new AddDeviceSpinnerItem(object.get("THEMEID").getAsInt(), object.get("THEMENAME").getAsString()));
                                }
                                adTheme.addSpinnerData(alResellerTheme);
                            }
                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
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
                makeToast(getString(R.string.oops_something_wrong_server));
            }
        });
    }

    /**
     * Loads the branches of iCompanyId. The two sentinel rows are added even when the data is
     * empty, so "Add New" stays available for a company without branches.
     */
    private void getLocation() {
        getRemote().getLocation("getLocation", iCompanyId).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                try {
                    ApiResult apiResult = response.body();
                    if (apiResult != null) {
                        if (apiResult.result.equals("SUCCESS")) {
                            ArrayList<AddDeviceSpinnerItem> alBranch = new ArrayList<>();
                            alBranch.add(new AddDeviceSpinnerItem(0, "--Select--"));
                            alBranch.add(new AddDeviceSpinnerItem(0, "Add New"));
                            if (apiResult.data.size() > 0) {
                                for (int i = 0; i < apiResult.data.size(); i++) {
                                    JsonObject object = apiResult.data.get(i);
                                    alBranch.add(new AddDeviceSpinnerItem(object.get("LOCATIONID").getAsInt(), object.get("LOCATIONNAME").getAsString()));
                                }
                            }
                            adBranch.addSpinnerData(alBranch);
                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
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
                makeToast(getString(R.string.oops_something_wrong_server));
            }
        });
    }

    /**
     * Fetches the device models of the chosen reseller; setDeviceModelData replaces the dropdown
     * list and clears any old selection text.
     */
    private void getGPSDeviceModel() {
        showProgressDialog(true);
        getRemote().getGPSDeviceModel("getGPSDeviceModel", iResellerId).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                showProgressDialog(false);
                try {
                    ApiResult apiResult = response.body();
                    if (apiResult != null) {
                        if (apiResult.result.equals("SUCCESS")) {
                            String sDeviceModelData = apiResult.data.toString();
                            setDeviceModelData(sDeviceModelData);
                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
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
    }

    /**
     * Each data row is one property with a nested PORTALLOCATIONDATA array; each becomes a
     * PortAllocationItem whose port list starts with "--Select--". Only a non-empty result
     * replaces the entries, after which the sheet is expanded for choosing ports.
     */
    private void getPortSpecification(String deviceModelId) {
        showProgressDialog(true);

        getRemote().getPortSpecification("getPortSpecification", deviceModelId).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                showProgressDialog(false);
                try {
                    ApiResult apiResult = response.body();
                    if (apiResult != null) {
                        if (apiResult.result.equals("SUCCESS")) {
                            if (apiResult.data.size() > 0) {
                                // The old entries are cleared before rebuilding so the properties
                                // of a previous model do not accumulate.
                                if (alPortData.size() > 0) {
                                    alPortData.clear();
                                    adPortAllocation.clear();
                                }

                                for (int i = 0; i < apiResult.data.size(); i++) {
                                    JsonObject jsonObject = apiResult.data.get(i);
                                    int propertyId = jsonObject.get("MODELPORTSPECIFICATIONID").getAsInt();
                                    String propertyName = jsonObject.get("PROPERTYNAME").getAsString();
                                    String propertyCategory = jsonObject.get("PROPERTYCATEGORY").getAsString();
                                    ArrayList<AddDeviceSpinnerItem> alPortDataList = new ArrayList<>();
                                    alPortDataList.add(new AddDeviceSpinnerItem(0, "--Select--"));

                                    JsonArray portData = jsonObject.get("PORTALLOCATIONDATA").getAsJsonArray();
                                    for (int j = 0; j < portData.size(); j++) {
                                        JsonObject objPort = portData.get(j).getAsJsonObject();
                                        int portId = objPort.get("PORTALLOCATIONID").getAsInt();
                                        String portName = objPort.get("PORTNAME").getAsString();
                                        alPortDataList.add(new AddDeviceSpinnerItem(portId, portName));
                                    }
                                    alPortData.add(new PortAllocationItem(propertyId, propertyName, propertyCategory, alPortDataList));
                                }
                                hideToolBar(true);
                                adPortAllocation.addPortData(alPortData);
                                bsPort.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }


                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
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
    }

    /**
     * Loads users filtered by the current reseller, company and branch ids, with both sentinel
     * rows first. The outer try catches exceptions thrown while building or enqueuing the request.
     */
    private void getUsers() {
        try {
            getRemote().getUsers("getUsers", iResellerId, iCompanyId, iBranchId).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    try {
                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            if (apiResult.result.equals("SUCCESS")) {
                                ArrayList<AddDeviceSpinnerItem> alUser = new ArrayList<>();
                                alUser.add(new AddDeviceSpinnerItem(0, "--Select--"));
                                alUser.add(new AddDeviceSpinnerItem(0, "Add New"));
                                for (int i = 0; i < apiResult.data.size(); i++) {
                                    JsonObject object = apiResult.data.get(i);
                                    alUser.add(new AddDeviceSpinnerItem(object.get("USERID").getAsInt(), object.get("USERNAME").getAsString()));
                                }
                                adUser.addSpinnerData(alUser);
                            } else {
                                makeToast(getString(R.string.oops_something_wrong_server));
                            }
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
                    makeToast(getString(R.string.oops_something_wrong_server));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the user groups for the logged-in user and the chosen reseller, with one "--Select--"
     * row first; onItemSelected reads the chosen row's id into iUserGroupId.
     */
    private void getUserGroups() {
        getRemote().getUserGroups("getUserGroups", getHelper().getUserId(), iResellerId, 16).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                try {
                    ApiResult apiResult = response.body();
                    if (apiResult != null) {
                        if (apiResult.result.equals("SUCCESS")) {
                            ArrayList<AddDeviceSpinnerItem> alUserGroup = new ArrayList<>();
                            alUserGroup.add(new AddDeviceSpinnerItem(0, "--Select--"));
                            for (int i = 0; i < apiResult.data.size(); i++) {
                                JsonObject object = apiResult.data.get(i);
                                alUserGroup.add(new AddDeviceSpinnerItem(object.get("USERGROUPID").getAsInt(), object.get("GROUPNAME").getAsString()));
                            }
                            adUserGroup.addSpinnerData(alUserGroup);
                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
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
                makeToast(getString(R.string.oops_something_wrong_server));
            }
        });
    }
}
