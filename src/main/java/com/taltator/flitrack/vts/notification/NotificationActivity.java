/*
 * Shows the notifications saved through DatabaseHelper, reloading them on create, on pull to
 * refresh and whenever a "gcmNotificationReceive" broadcast arrives while the screen is in front.
 * The menu delete action asks for confirmation and then empties the whole table. Each row's delete
 * callback removes one stored row by its id. When the screen was opened by tapping a notification,
 * leaving it through back or the home arrow starts MainActivity.
 */
package com.taltator.flitrack.vts.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.NotificationAdapter;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.NotificationItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;

import java.util.ArrayList;

/**
 * Lists the stored notifications and lets the user delete them.
 */
public class NotificationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NotificationAdapter.NotificationItemClickIntegration {

    /**
     * Views filled by ButterKnife.bind in onCreate; they stay null until that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView rvNotification;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * The shared alerts layout contains date/time and search panels, which this screen hides in
     * onCreate.
     */
    @BindView(R.id.panel_date_time)
    LinearLayout panelDateTime;
    @BindView(R.id.panel_search)
    LinearLayout panelSearch;

    private NotificationAdapter adNotification;
    private DatabaseHelper dbHelper;

    /**
     * Holds the last list read from the database; refreshNotificationData replaces it with a fresh
     * list each time.
     */
    private ArrayList<NotificationItem> alNOtification;
    /**
     * True only when the start intent carries "openFromNotificationBar", which the notification's
     * content intent sets; a missing extra reads as false, so normal launches never redirect on
     * leaving.
     */
    private boolean isOpenFromBar;
    /**
     * One dialog built in onCreate and reused; deleteNotification sets its title, message and
     * buttons again before each show.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts);
        ButterKnife.bind(this);
        bindToolBar();
        displayHomeButton();
        setToolbarTitle(getString(R.string.notification));
        panelDateTime.setVisibility(View.GONE);
        panelSearch.setVisibility(View.GONE);

        // The activity serves as both the context and the item click callback for the adapter.
        adNotification = new NotificationAdapter(this, this);
        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        rvNotification.setAdapter(adNotification);
        rvNotification.setHasFixedSize(true);
        rvNotification.setPadding(0, 10, 0, 0);
        dbHelper = new DatabaseHelper(this);
        alNOtification = new ArrayList<>();
        tvNoData.setText(getString(R.string.no_new_notification));
        isOpenFromBar = getIntent().getBooleanExtra("openFromNotificationBar", false);
        swipeRefresh.setOnRefreshListener(this);
        // The first load happens here, before onResume registers the broadcast receiver.
        refreshNotificationData();
        dialog = new AlertDialog.Builder(NotificationActivity.this).create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // This case does not call finish itself; performBack opens MainActivity only for
            // screens opened from a notification, and the call still falls through to the
            // superclass handler.
            case android.R.id.home:
                performBack();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case R.id.action_notificationdelete:
                // Confirmation is asked only when the adapter holds rows; an empty list just shows
                // a toast.
                if (adNotification.getItemCount() > 0) {
                    deleteNotification();
                } else {
                    makeToast(getString(R.string.no_notification));
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Refresh ArrayList Data
     */
    private void refreshNotificationData() {
        // Both the adapter and the held list are emptied before the reload so rows are not shown
        // twice. The list from the database then goes to the adapter, and the empty-state text is
        // updated to match.
        adNotification.clear();

        alNOtification.clear();
        alNOtification = dbHelper.getAllOldNotification();
        adNotification.addAlertData(alNOtification);

        checkForNoData();
    }


    /**
     * Confirming deletes every stored row and reloads the list; cancelling only closes the dialog.
     */
    public void deleteNotification() {
        dialog.setTitle(getString(R.string.delete_record));
        dialog.setMessage(getString(R.string.are_you_sure_you_want_to_delete_all_notification));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dbHelper.deleteAllNotification();
                        refreshNotificationData();
                    }
                });
        dialog.show();
    }

    @Override
    public void onRefresh() {
        refreshNotificationData();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * The receiver is registered only while the screen is in front and is paired with the
     * unregister call in onPause; broadcasts sent in between are not delivered to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(mMessageReceiver,
                new IntentFilter("gcmNotificationReceive"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * The position is used only to find the item in the adapter; the stored row is removed by that
     * item's database id. The empty-state view is then set from the adapter's current count.
     */
    @Override
    public void onClickDelete(int position) {
        NotificationItem item = adNotification.getItemAtPosition(position);
        dbHelper.deleteById(item.getId());
        checkForNoData();
    }

    /**
     * Reloads the list when a "gcmNotificationReceive" broadcast arrives; any failure is printed
     * and ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                refreshNotificationData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void setTempData() {

        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493968013429", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493968013429", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493968013429", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493968013429", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493968013429", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493968013429", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493577000000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493577000000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493577000000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493749800000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493749800000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493490600000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493490600000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493490600000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493490600000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493404200000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1493404200000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1492540200000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1492540200000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1492540200000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1492540200000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1492540200000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1492540200000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1492194600000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1491762600000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1491762600000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1491762600000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1491762600000", "At maharastra over speed"));
        alNOtification.add(new NotificationItem("Gj 21 6200", "Overspeed", "1491762600000", "At maharastra over speed"));

        dbHelper.addAllNotification(alNOtification);
    }


    /**
     * Shows the no-notification text exactly when the adapter has no rows.
     */
    private void checkForNoData() {
        if (adNotification.getItemCount() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The superclass call runs first, so for a screen opened from a notification, MainActivity is
     * started while this one is finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        performBack();
    }

    /**
     * Does nothing for normal launches; after a notification tap it opens MainActivity through
     * openNewActivity.
     */
    private void performBack() {
        if (isOpenFromBar) {
            openNewActivity(MainActivity.class);
        }
    }
}
