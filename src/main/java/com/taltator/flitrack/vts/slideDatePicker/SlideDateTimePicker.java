/*
 * Builder collects the fragment manager, listener, start date, theme, 24-hour flag and an optional
 * button colour; build wraps them, and show creates a DateTimeDialog, gives it the builder and
 * adds it under TAG. The dialog wraps a DatePicker stacked over a TimePicker in an AlertDialog,
 * sets both from the start date, and on OK reads them back into one Date. The builder reaches the
 * dialog only through a field, not through fragment arguments, so a dialog the system recreates
 * has none and closes itself. A listener must be set before show, because OK and cancel call it
 * without a null check.
 */
package com.taltator.flitrack.vts.slideDatePicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog to pick a date and a time of day; OK hands the pair to the listener, Cancel tells it.
 */
public class SlideDateTimePicker {

    public static final String TAG = "SlideDateTimePicker";
    /**
     * Themes for setTheme.
     */
    public static final int HOLO_DARK = 1;
    public static final int HOLO_LIGHT = 2;

    private final FragmentManager fragmentManager;
    private final Builder builder;

    private SlideDateTimePicker(Builder builder) {
        this.fragmentManager = builder.fragmentManager;
        this.builder = builder;
    }

    public void show() {
        DateTimeDialog dialog = new DateTimeDialog();
        dialog.builder = builder;
        dialog.show(fragmentManager, TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        /**
         * The default is the moment the builder is created, not the moment show is called.
         */
        private Date initialDate = new Date();
        private int theme = HOLO_LIGHT;
        private boolean is24HourTime;
        /**
         * Boxed, so null means no colour was set and the buttons keep the theme's colour.
         */
        private Integer indicatorColor;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        public Builder setIndicatorColor(int indicatorColor) {
            this.indicatorColor = indicatorColor;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    /**
     * The dialog itself; it holds the builder only while it is shown, so it goes when the
     * activity is rebuilt.
     */
    public static class DateTimeDialog extends DialogFragment {
        private Builder builder;
        private DatePicker datePicker;
        private TimePicker timePicker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The builder is null after the activity is recreated, since it is held in a field
            // rather than in arguments; turning off the dialog and dismissing keeps the missing
            // settings from being read.
            if (builder == null) {
                setShowsDialog(false);
                dismiss();
                return super.onCreateDialog(savedInstanceState);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(builder.initialDate);
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            datePicker = new DatePicker(getActivity());
            // Calendar and DatePicker both count months from zero, so the value passes through
            // unchanged; the null means no change listener.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), null);
            timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(builder.is24HourTime);
            // setCurrentHour takes 0 to 23 even in 12-hour view; for example, 14:05 is shown as
            // 2:05 PM.
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            layout.addView(datePicker);
            layout.addView(timePicker);
            // Any value other than HOLO_DARK, including unknown ones, gives the light theme.
            int theme = builder.theme == HOLO_DARK ? android.support.v7.appcompat.R.style.Theme_AppCompat_Dialog_Alert
                    : android.support.v7.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;
            final AlertDialog dialog = new AlertDialog.Builder(getActivity(), theme)
                    .setView(layout)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            builder.listener.onDateTimeSet(getPickedDate());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            if (builder.indicatorColor != null) {
                // The buttons exist only once the dialog is shown, so their colour is set in the
                // show listener rather than right after create.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.indicatorColor);
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.indicatorColor);
                    }
                });
            }
            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Runs when the dialog is cancelled, for example by the back key, and tells the
            // listener after the fragment's own handling.
            super.onCancel(dialog);
            builder.listener.onDateTimeCancel();
        }

        /**
         * The date and time shown on the pickers now.
         */
        public Date getPickedDate() {
            Calendar calendar = Calendar.getInstance();
            // Seconds are set to 0 here and milliseconds cleared next, so the result is whole
            // minutes; a 14:05 pick made at 14:05:37 returns 14:05:00.000.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
            // The six-field set leaves the milliseconds taken from getInstance, so they are
            // cleared separately.
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        }
    }
}
