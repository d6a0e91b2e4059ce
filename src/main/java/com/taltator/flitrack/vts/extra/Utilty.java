/*
 * Static helpers shared by screens: toasts and snackbars, form-field checks, map geometry on
 * LatLng points, package-name checks, date and time arithmetic, and small view tweaks. Almost
 * every method is static, keeps no state and can be called on its own. Only the instance part
 * holds state: a SessionHelper built from the constructor's Context, and the signed-in user's
 * type, read by isNormalUser. The validation helpers return true when the input is acceptable. Their
 * message-taking forms also show the message and move focus to the offending field.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utilty {

    private SessionHelper helper;
    /**
     * isNormalUser compares this with exact, case-sensitive role strings.
     */
    private String userType;
    /**
     * Substring looked for in a package name by isFindMeeApp.
     */
    public final static String FIND_ME = "findme";

    public Utilty( Context mContext){
        helper = new SessionHelper(mContext);
        userType = helper.getUserType();
    }

    /**
     * Fades from fully transparent to opaque over three seconds, starting slowly because of the
     * accelerate interpolator. setAnimation only attaches the animation to the view, unlike
     * startAnimation.
     */
    public static void animationFadeIn( View view){
        // Change alpha from invisible to fully visible
        AlphaAnimation fadeOut = new AlphaAnimation(0.0f , 1.0f);
        fadeOut.setDuration(3000); // any time duration in ms
        fadeOut.setInterpolator(new AccelerateInterpolator());
        view.setAnimation(fadeOut);
    }

    public static void makeToast(Context mContext, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void makeLongToast(Context mContext, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    public static void makeToastfilter(Context mContext, String message) {
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        // END gravity with a 50 px horizontal offset shows the toast near the end edge rather than
        // at the default bottom centre.
        toast.setGravity(Gravity.END, 50, 0);
        toast.show();
    }

    public static void makeSnake(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Drops the socket commands' field delimiter from typed text, so a subject or message can't
     * shift the fields that follow it in the command.
     */
    public static final InputFilter NO_FIELD_DELIMITER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = source.subSequence(start, end).toString();
            return text.contains("|") ? text.replace("|", "") : null;
        }
    };

    /**
     * Returns true when userType matches none of the four role names. The match is exact and
     * case-sensitive, so "Admin" or "admin " counts as a normal user.
     */
    public boolean isNormalUser(){
        if (!userType.equals("super admin") && !userType.equals("reseller") && !userType.equals("company admin")
                && !userType.equals("admin")){
            return true;
        }else {
            return false;
        }
    }

    // Returns true only when every field has non-blank text
    public static boolean isEditTextEmpty(EditText[] editText) {
        // An empty array returns true. A field holding only spaces counts as blank because of the
        // trim, and the loop stops at the first blank field.
        boolean flag = false;
        for (EditText currentField : editText) {
            if (currentField.getText().toString().trim().length() <= 0) {
                return flag;
            }
        }
        flag = true;
        return flag;
    }

    /**
     * Returns true when the trimmed text is non-empty. Otherwise it shows the message in a
     * snackbar anchored to view, moves focus to the field and returns false.
     */
    public static boolean isEditTextEmpty(EditText editText, String message, View view) {
        boolean flag = false;
        if (editText.getText().toString().trim().length() <= 0) {
            makeSnake(view, message);
            editText.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

    public static boolean isEditTextEmpty(EditText editText) {
        // Same sense as the other overloads despite the name: true means the field has non-blank
        // text.
        return editText.getText().toString().trim().length() > 0;
    }

    /**
     * Same rule as the snackbar overload, but reports a blank field with a short toast.
     */
    public static boolean isEditTextEmpty(Context mContext, EditText editText, String message) {
        boolean flag = false;
        if (editText.getText().toString().trim().length() <= 0) {
            makeToast(mContext, message);
            editText.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

    public static boolean isValidNumber(EditText editText, View view, String message, int maxLength) {
        // For example, maxLength 10 gives "[0-9]{10}". matches() needs the whole trimmed text to
        // be exactly ten digits, so nine digits, a "+" or an inner space all fail and show the
        // message.
        String MobilePattern = "[0-9]{" + maxLength + "}";
        Pattern pattern = Pattern.compile(MobilePattern);
        Matcher matcher = pattern.matcher(editText.getText().toString().trim());
        boolean flag = matcher.matches();
        if (!flag) {
            makeSnake(view, message);
        }
        return flag;
    }


    /**
     * Distance in metres from SphericalUtil. The boxed Double is null when either point is null,
     * so callers must check before unboxing.
     */
    public static Double getDistance(LatLng highLatLng, LatLng lowLatLng) {
        return highLatLng != null && lowLatLng != null ?
                SphericalUtil.computeDistanceBetween(highLatLng, lowLatLng) : null;
    }

    public static boolean isDefaultVehicleType(String vehicleType) {
        // True when the type is none of the listed names, compared ignoring case. For example
        // "Truck" gives false and "crane" gives true. A null type throws NullPointerException.
        String vType = vehicleType.toLowerCase();
        return !vType.equalsIgnoreCase("bike") && !vType.equalsIgnoreCase("bus") && !vType.equalsIgnoreCase("car")
                && !vType.equalsIgnoreCase("taxi") && !vType.equalsIgnoreCase("airambulance") && !vType.equalsIgnoreCase("ambulance")
                && !vType.equalsIgnoreCase("bicycle") && !vType.equalsIgnoreCase("sailingship") && !vType.equalsIgnoreCase("truck")
                && !vType.equalsIgnoreCase("tankertruck") && !vType.equalsIgnoreCase("tankertruck");
    }

    public static boolean isVehicelImageExist(Context mContext, String vehicelType, String runningStatus) {
        // For example ("Car ", "Running") builds "map_car_running". getIdentifier returns 0 when
        // the app package has no drawable of that name.
        String imageName = "map_" + vehicelType.toLowerCase().trim() + "_" + runningStatus.toLowerCase().trim();
        int resId = mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
        return resId != 0;
    }

    public static boolean isIndianTruckerApp(String packageName){
        // These package checks are plain substring tests, each made on its own, so a name
        // containing several markers satisfies several of them.
        return packageName.contains("indiantrucker");
    }

    public static boolean isGPSRetailApp(String packageName){
        return packageName.contains("gpsdeskretail");
    }

    public static boolean isWTSApp(String packageName){
        return packageName.contains("weapon");
    }

    public static boolean isFindMeeApp(String packageName){
        return packageName.contains(FIND_ME);
    }

    // Returns true only when every permission is granted
    public static boolean hasPermission(Context mContext, String[] permissions) {
        // An empty array returns true. The loop stops at the first permission not granted. It only
        // checks and never asks for permission.
        boolean hasPermission = false;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return hasPermission;
            }
        }
        hasPermission = true;
        return hasPermission;
    }

    public static int convertHHmmToMinute(String hhmm) {
        // "08:45" splits into 8 and 45, giving 8*60+45 = 525. Text without a colon throws
        // ArrayIndexOutOfBoundsException, non-digit parts throw NumberFormatException, and a third
        // ":ss" part is ignored.
        String[] hourMin = hhmm.split(":");
        int hours = Integer.parseInt(hourMin[0]);
        int mins = Integer.parseInt(hourMin[1]);
        int hoursInMins = hours * 60;
        return hoursInMins + mins;
    }

    public static ArrayList<LatLng>  getSquarePoint(LatLng latLngPointsGeo, double dRadius) {
        ArrayList<LatLng> alSearchPoints = new ArrayList<>();
        double PI = 3.14159;
        double R = 6378.7;
        // Turns the radius into degrees of latitude; dRadius must be in the same unit as R.
        double dLat = dRadius / R * (180 / PI);
        // Longitude degrees shrink toward the poles, so the east-west offset is widened by
        // 1/cos(latitude). Near a pole the cosine nears zero and dLng grows very large.
        double dLng = dLat / Math.cos(latLngPointsGeo.latitude * (PI / 180));
        // Walks the circle in one-degree steps but keeps only 45, 135, 225 and 315. That gives
        // four diagonal corners in the order NE, NW, SW, SE. At 45 degrees, cos and sin are both
        // about 0.707, so that corner is centre + (0.707·dLat, 0.707·dLng).
        for (int a = 0 ; a < 361; a++ ) {
            double dX = dLng * Math.cos(a * (PI / 180));
            double dY = dLat * Math.sin(a * (PI / 180));

            LatLng latLng = new LatLng((latLngPointsGeo.latitude + dY), (latLngPointsGeo.longitude + dX));
            if (a%45 == 0 && a!=0 && a != 90 && a != 180 && a != 270 && a != 360){
                alSearchPoints.add(latLng);
            }
        }
        return alSearchPoints;
    }

    public static void highlightNoData(String msg, int startPos, int endPos, TextView tvNoDataAvailable){
        // The text in [startPos, endPos) turns red and bold. For example, "No data for Car" with
        // 12 and 15 highlights "Car". Positions outside msg make setSpan throw
        // IndexOutOfBoundsException.
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(msg);
        StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);
        spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span is inclusive at both ends, so text later inserted at its edges also turns
        // bold, while the red span does not grow.
        spanText.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvNoDataAvailable.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    public static boolean isLanguageAvailableInMobile(String lngCode) {
        List<Locale> locales = Arrays.asList(Locale.getAvailableLocales());
        // Searches the list's string form, such as "[en, en_US, ...]", for a substring. So "en"
        // matches any locale text containing it; it is not an exact locale match.
        return locales.toString().contains(lngCode);
    }

    public static String getSavedItems(ListView listView){
        // Joins the checked rows' items with commas and no spaces, for example "Car,Bus", and
        // returns "" when nothing is checked. The adapter must not be null.
        String saveItems = "";
        int count = listView.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            if (listView.isItemChecked(i)){
                if (saveItems.length()>0){
                    saveItems += "," + listView.getItemAtPosition(i);
                }else {
                    saveItems += listView.getItemAtPosition(i);
                }
            }
        }
        return saveItems;
    }
    public static String getSavedIdItems(ListView listView, ArrayList<String> strings){
        // Reads checked positions from the parallel list. With rows 0 and 2 checked and strings
        // ["7","9","12"], the result is "7,12". It returns null when nothing is checked or there
        // is no adapter, and strings must cover every checked position.
        String saveItems = "";
        int count = 0;
        if (listView.getAdapter() != null){
            count = listView.getAdapter().getCount();
        }

        for (int i = 0; i < count; i++) {
            if (listView.isItemChecked(i)){
                if (saveItems.length()>0){
                    saveItems += "," + strings.get(i);
                }else {
                    saveItems = strings.get(i);
                }
            }
        }
        if (saveItems.equals("")){
            saveItems = null;
        }
        return saveItems;
    }

    public static void setMargins (View v, int l, int t, int r, int b) {
        // Does nothing unless the view's layout params support margins. requestLayout makes the
        // parent measure again so the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static void hideKeyboard(Context mContext, View view) {
        // Any failure here is printed and not rethrown, so callers never see it.
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static long getDateDiffFromMillis(Date date){
        Date nowDate = new Date();
        // Past dates give a positive count. convert truncates, so 47 hours gives 1, and a future
        // date gives zero or a negative number.
        long diff = nowDate.getTime() - date.getTime();
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    public static boolean hasBlankSpace(EditText editText){
       // Only the plain space character counts; tabs and newlines do not.
       return editText.getText().toString().contains(" ");
    }

    public static Date getEndOfDay(Date date) {
        // Calendar.getInstance uses the device's default time zone, so the day boundary is local.
        // A new Date is returned and the argument is left unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static  Date getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static int getMarkerHeightWidth(Context mContext, int value){
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Converts dp to pixels: 24 at density 3.0 gives 72, and the cast drops any fraction.
        return (int) (value * displayMetrics.density);
    }

    public static float getAngleFromTwoCordinate(LatLng first, LatLng last){
        // Heading from first to last in degrees clockwise from north, in the range -180 to 180.
        return (float) SphericalUtil.computeHeading(first, last);
    }

    private void focusOnView(final NestedScrollView scrollView, final EditText editText) {
        // post defers the scroll until after the pending layout pass, so getBottom reflects the
        // laid-out position. scrollTo then places the field's bottom edge at the top of the
        // viewport.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, editText.getBottom());
            }
        });
    }
}
