/*
 * Shows distance totals for four fixed periods (today, yesterday, this week and this month) as
 * tabs of a pager, with one fragment per tab. Selecting a tab recomputes the shared calFrom and
 * calTo range, shows it in the date labels, and asks that tab's fragment to load data for it. Both
 * ends are passed as strings in dd-MM-yyyy HH:mm:ss form. The first tab is loaded by a call posted
 * after setup, because no page change is reported for the page shown at start.
 */
package com.taltator.flitrack.vts.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.fragments.DistanceFragment;
import com.taltator.flitrack.vts.widgets.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DistanceSummary extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)     ViewPager viewPager;
    @BindView(R.id.tab_layout)     TabLayout tabLayout;
    @BindView(R.id.tv_from_date)   TextView tvFromDate;
    @BindView(R.id.tv_to_date)     TextView tvToDate;
    @BindView(R.id.arrow)          View     arrow;

    /**
     * The tab order here must match the case numbers in onPageSelected and getItem.
     */
    private String[]            tabTitle;
    private DistanceFragment    todayFrag, yestFrag, weekFrag, monthFrag;
    private SimpleDateFormat    sdfMain, sdfDisplay;
    private Calendar            calFrom, calTo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diatance_summary);
        ButterKnife.bind(this);
        bindToolBar();
        displayHomeButton();
        setToolbarTitle(getString(R.string.DISTANCE_SUMMARY));
        tabTitle = new String[]{getString(R.string.today), getString(R.string.yestrd), getString(R.string.week), getString(R.string.month)};

        calFrom = Calendar.getInstance();
        calTo   = Calendar.getInstance();

        // Truncates the start to midnight for the first label; onPageSelected overwrites both ends
        // anyway.
        calFrom.set(Calendar.SECOND, 0);
        calFrom.set(Calendar.MINUTE, 0);
        calFrom.set(Calendar.HOUR_OF_DAY, 0);

        // Locale.ENGLISH keeps digits and separators the same whatever the device locale. This
        // matters because sdfMain's text is what is sent as the range.
        sdfMain    = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        sdfDisplay = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        tvFromDate.setText(sdfDisplay.format(calFrom.getTime()));

        // Keeps one page on each side alive, so neighbouring fragments are not rebuilt on every
        // swipe.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new DistancePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(this);

        // getItem hands out these same four instances, and instantiateItem swaps in the ones a
        // recreated screen gets back, so each tab's data request reaches the fragment the pager
        // shows.
        todayFrag  = DistanceFragment.newInstance();
        yestFrag   = DistanceFragment.newInstance();
        weekFrag   = DistanceFragment.newInstance();
        monthFrag  = DistanceFragment.newInstance();

        // Posting delays the first load until the current setup code has run, by which point the
        // four fragments above exist.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                onPageSelected(0);
            }
        });

    }

    private void sendFragmentCall(DistanceFragment distanceFragment) {
        distanceFragment.getKMSData(sdfMain.format(calFrom.getTime()), sdfMain.format(calTo.getTime()));
    }

    private void displayToDatePanel(boolean isDisplay){
        if (isDisplay){
            tvToDate.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the to-date label and arrow taking up space, so the
            // header layout stays the same between tabs.
            tvToDate.setVisibility(View.INVISIBLE);
            arrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper's search string is cleared both on stop and on destroy.
        getHelper().removeSearchString();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getHelper().removeSearchString();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        try {
            Utilty.hideKeyboard(getApplicationContext(), tvFromDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // cal holds the current moment and is the reference point for every case.
        Calendar cal = new GregorianCalendar();
        switch (i){
            case 0:
                displayToDatePanel(false);
                calFrom.setTime(Utilty.getStartOfDay(cal.getTime()));
                // calTo becomes cal itself, so the today range ends at the present moment and not
                // at the end of the day.
                calTo = cal;
                sendFragmentCall(todayFrag);
                break;
            case 1:
                displayToDatePanel(false);
                // Moves back one day. On the 15th, for example, the range runs from the start of
                // the 14th to the end of the 14th.
                cal.add(Calendar.DATE, -1);
                calFrom.setTime(Utilty.getStartOfDay(cal.getTime()));
                calTo.setTime(Utilty.getEndOfDay(cal.getTime()));
                sendFragmentCall(yestFrag);
                break;
            case 2:
                displayToDatePanel(true);
                calTo.setTime(Utilty.getEndOfDay(cal.getTime()));
                calFrom.setTime(Utilty.getStartOfDay(cal.getTime()));
                // Sets the weekday to Monday of the current week, whichever day the calendar's
                // week starts on.
                calFrom.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                // Where the week starts on Sunday, on Sunday itself that Monday lies after today:
                // take the week before.
                if (calFrom.after(calTo)) calFrom.add(Calendar.WEEK_OF_YEAR, -1);
                sendFragmentCall(weekFrag);
                break;
            case 3:
                displayToDatePanel(true);
                calTo.setTime(Utilty.getEndOfDay(cal.getTime()));
                calFrom.setTime(Utilty.getStartOfDay(cal.getTime()));
                // On the 15th, for example, the range runs from the 1st of this month to the end
                // of the 15th.
                calFrom.set(Calendar.DAY_OF_MONTH, 1);
                sendFragmentCall(monthFrag);
                break;
        }

        // The labels show only the date part of each end. tvToDate is updated even for the
        // single-day tabs, where it is hidden.
        tvFromDate.setText(sdfDisplay.format(calFrom.getTime()));
        tvToDate.setText(sdfDisplay.format(calTo.getTime()));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private class DistancePagerAdapter extends FragmentPagerAdapter {

        private DistancePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 3 would return null; getCount limits positions to the four
            // titles.
            DistanceFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = todayFrag;
                    break;
                case 1:
                    fragment = yestFrag;
                    break;
                case 2:
                    fragment = weekFrag;
                    break;
                case 3:
                    fragment = monthFrag;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        /**
         * A recreated screen gets the tabs' fragments back from the fragment manager, not from
         * getItem: keep the ones shown, so each tab's data request reaches its page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DistanceFragment fragment = (DistanceFragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    todayFrag = fragment;
                    break;
                case 1:
                    yestFrag = fragment;
                    break;
                case 2:
                    weekFrag = fragment;
                    break;
                case 3:
                    monthFrag = fragment;
                    break;
            }
            return fragment;
        }
    }

}
