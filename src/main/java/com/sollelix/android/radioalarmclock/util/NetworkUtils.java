package com.sollelix.android.radioalarmclock.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkUtils {

    /**
     * Indicates if any networks are currently connected.
     *
     * @param context
     *            Context to be used.
     * @return boolean Value that indicates whether or not the device is
     *         currently connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null) {
            return manager.getActiveNetworkInfo().isConnected();
        } else {
            return false;
        }
    }

    /**
     * Determines if Wi-Fi is connected.
     *
     * @param context
     *            Context to be used.
     * @return boolean Value that indicates whether or not the device has Wi-Fi
     *         connectivity.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo wifi = ((ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }

    /**
     * Determines if mobile internet connection is connected.
     *
     * @param context
     *            Context to be used.
     * @return boolean Value that indicates whether or not the device has a
     *         mobile internet connection.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        try {
            isConnected = (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE))
                    .getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            // Do nothing
        }
        return isConnected;
    }

    /**
     * Determines if Bluetooth connection is connected.
     *
     * @param context
     *            Context to be used.
     * @return boolean Value that indicates whether or not the device has a
     *         Bluetooth connection.
     */
    public static boolean isBluetoothConnected(Context context) {
        boolean isConnected = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                isConnected = (manager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH)).getState() == NetworkInfo.State.CONNECTED;
            } catch (Exception e) {
                // Do nothing
            }
        }
        return isConnected;
    }

    /**
     * Determines if Wimax connection is connected.
     *
     * @param context
     *            Context to be used.
     * @return boolean Value that indicates whether or not the device has a
     *         Wimax connection.
     */
    public static boolean isWimaxConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        try {
            isConnected = (manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX)).getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            // Do nothing
        }
        return isConnected;
    }

}
