/*
 * Tracks whether the device has a usable network, whether the active network is Wi-Fi, cellular or
 * something else, and a 0–4 signal level, and pushes all three to one INetStatusListener. Three
 * sources write shared fields: a ConnectivityManager network callback sets netType, a
 * PhoneStateListener sets phoneStrengthLevel, and a receiver for Wi-Fi broadcasts sets
 * wifiStrengthLevel. Each source then calls onNetWorkChanged, which reads the active network
 * afresh and picks the Wi-Fi or phone level by netType. listen registers all three sources and
 * unListen removes them. Only the network-callback removal is wrapped in a catch, so unListen
 * expects listen to have run.
 */
package com.talmerex.base.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talmerex.base.interfaces.INetStatusListener;

public class NetStatusListener {

    //wifi信号强度
    public static final short WIFI_SIGNAL_STRENGTH_COUNT = 5;
    /**
     * Marks an active network with neither Wi-Fi nor cellular transport; it is negative so it
     * cannot equal a NetworkCapabilities transport constant, which are all non-negative.
     */
    public static final int NET_TYPE_OTHERS = -1;
    /**
     * Separator used to split SignalStrength.toString() on API levels below 23.
     */
    private static final String BLOCK_SPACE = " ";
    // 移动网络信号强度
    public static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;
    public static final int SIGNAL_STRENGTH_POOR = 1;
    public static final int SIGNAL_STRENGTH_MODERATE = 2;
    public static final int SIGNAL_STRENGTH_GOOD = 3;
    /**
     * These five values run 0 to 4, the same range SignalStrength.getLevel returns, so both
     * branches of the phone listener store comparable levels.
     */
    public static final int SIGNAL_STRENGTH_GREAT = 4;
    private TelephonyManager mTelephonyManager;
    private PhoneStateListener phoneStateListener;
    private ConnectivityManager connectivityManager;
    private Context context;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Holds TRANSPORT_WIFI, TRANSPORT_CELLULAR or NET_TYPE_OTHERS. Until the first capability
     * callback it keeps the int default 0, which is the value of TRANSPORT_CELLULAR, so early
     * reports use phoneStrengthLevel.
     */
    private int netType;
    private INetStatusListener listener;
    // wifi
    private WifiManager wifiManager;
    private BroadcastReceiver wifiStatusReceiver;
    /**
     * 0 to 4, from calculateSignalLevel with WIFI_SIGNAL_STRENGTH_COUNT levels; 0 until the first
     * Wi-Fi broadcast arrives.
     */
    private int wifiStrengthLevel;
    /**
     * 0 to 4, one of the SIGNAL_STRENGTH_* values; 0 until the first signal-strength callback.
     */
    private int phoneStrengthLevel;

    public NetStatusListener(Context ctx) {
        this.context = ctx;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                // Only the active network sets netType: mobile data may stay connected beside
                // Wi-Fi and report its own changes.
                NetworkInfo active = connectivityManager.getActiveNetworkInfo();
                NetworkInfo info = connectivityManager.getNetworkInfo(network);
                // The match is by legacy network type, and a null from either lookup ends the
                // callback without any report.
                if (active == null || info == null || active.getType() != info.getType()) {
                    return;
                }
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    netType = NetworkCapabilities.TRANSPORT_WIFI;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    netType = NetworkCapabilities.TRANSPORT_CELLULAR;
                } else {
                    netType = NET_TYPE_OTHERS;
                }
                onNetWorkChanged();
            }
        };
        mTelephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                // From API 23 the platform level is used directly; older releases take one of the
                // two branches below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    phoneStrengthLevel = signalStrength.getLevel();
                } else {
                    if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                        // LTE dBm is the tenth space-separated field of SignalStrength.toString()
                        String[] signalStrengthFields = signalStrength.toString().split(BLOCK_SPACE);
                        int dbm = Integer.parseInt(signalStrengthFields[9]);
                        // Thresholds in dBm, each bound exclusive: -101 gives NONE_OR_UNKNOWN, -98
                        // gives POOR, -90 gives MODERATE, -80 gives GOOD, and -75 or higher gives
                        // GREAT.
                        if (dbm < -100) {
                            phoneStrengthLevel = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
                        } else if (dbm < -95) {
                            phoneStrengthLevel = SIGNAL_STRENGTH_POOR;
                        } else if (dbm < -85) {
                            phoneStrengthLevel = SIGNAL_STRENGTH_MODERATE;
                        } else if (dbm < -75) {
                            phoneStrengthLevel = SIGNAL_STRENGTH_GOOD;
                        } else {
                            phoneStrengthLevel = SIGNAL_STRENGTH_GREAT;
                        }

                    } else {
                        // On older releases every non-LTE network type reports POOR regardless of
                        // the actual signal.
                        phoneStrengthLevel = SIGNAL_STRENGTH_POOR;
                    }
                }
                onNetWorkChanged();
            }
        };
        wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the current connection RSSI rather than the intent extras, so all three
                // registered actions yield the same computation; with 5 levels the result is 0 to
                // 4.
                wifiStrengthLevel = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi() //返回值是负数
                        , WIFI_SIGNAL_STRENGTH_COUNT);

                onNetWorkChanged();
            }
        };
    }

    /**
     * Order matters: registerConnectivityManager sends an immediate report to the new listener
     * before the other two sources are registered.
     */
    public void listen(INetStatusListener netStatusListener) {
        this.listener = netStatusListener;
        registerConnectivityManager();
        registerTelephoneStrengthListener();
        registerWifiStatusListener();
    }

    public void unListen() {
        // Cleared first so any callback arriving while the sources are being removed finds no
        // listener and reports nothing.
        listener = null;
        unRegisterConnectivityManager();
        unRegisterTelephoneStrengthListener();
        unRegisterWifiStatusListener();
    }

    private void registerTelephoneStrengthListener() {
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void registerWifiStatusListener() {
        // Signal, network-state and Wi-Fi on/off changes all reach the same receiver and trigger
        // the same recompute.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION); //信号强度变化
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);  //网络状态变化
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);  //wifi状态变化
        context.registerReceiver(wifiStatusReceiver, filter);
    }

    private void registerConnectivityManager() {
        if (connectivityManager == null) {
            return;
        }
        // Reports current availability straight away, with whatever netType and levels are stored,
        // instead of waiting for the first callback.
        onNetWorkChanged();
        // A request with no added criteria, so capability changes arrive for whichever networks it
        // matches; the callback itself keeps only the active one.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    private void unRegisterTelephoneStrengthListener() {
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    private void unRegisterConnectivityManager() {
        // ConnectivityManager throws IllegalArgumentException for a callback it does not hold;
        // catching it lets unListen go on to remove the telephony and Wi-Fi sources.
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NetStatusListener", "unregisterNetworkCallback error " + e.getMessage());
        }
    }

    private void unRegisterWifiStatusListener() {
        context.unregisterReceiver(wifiStatusReceiver);
    }

    private void onNetWorkChanged() {
        // Any exception here, including one thrown by the listener, is printed and swallowed so
        // the calling callback or receiver keeps working.
        try {
            if (listener != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // Availability comes from the active network at call time; the level comes from
                // wifiStrengthLevel only when netType is Wi-Fi, otherwise from phoneStrengthLevel,
                // including for NET_TYPE_OTHERS.
                listener.doOnNetWorkChanged(info != null && info.isAvailable(), netType, netType == NetworkCapabilities.TRANSPORT_WIFI ? wifiStrengthLevel : phoneStrengthLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
