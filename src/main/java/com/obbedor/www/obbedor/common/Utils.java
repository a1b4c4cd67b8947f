/*
 * Static helpers: a connectivity check, date and time formatters for display and for the API, and
 * fixed option lists.
 */
package com.obbedor.www.obbedor.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    /**
     * Counts a network that is still connecting as online; no active network gives false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public static String getDateInStringFormat(Date date){
        // Builds a new formatter on each call, using the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
        return dateFormat.format(date);
    }

    public static String getTimeInString(Date date){
        // 12-hour clock with an AM/PM marker; the API formats below use 24-hour time and
        // year-month-day dates.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
        return timeFormat.format(date);
    }

    public static String getDateInAPIFormat(Date date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    public static String getTimeInAPIFormat(Date date){
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        return timeFormat.format(date);
    }

    public static final String[] PICKUP_LOCATIONS = new String[]{"Chittagong"};
    public static final Integer[] VEHICLE_CAPS_INT = new Integer[]{6, 10, 30, 25};
    public static final String NO_INTERNET_MESSAGE = "Please check you internet connection and try again later";
}
