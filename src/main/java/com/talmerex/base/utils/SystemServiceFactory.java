/*
 * Fetches Android system services by casting the result of Context.getSystemService. Most getters
 * take no argument and use the context returned by BContext.context(), so that context must be
 * available before they are called. The layout inflater and window manager getters use the
 * caller's context instead. The getters from the sensor manager onward catch any Throwable, log it
 * through LogUtil and return null, so their callers must check for null; the earlier getters let
 * exceptions reach the caller.
 */
package com.talmerex.base.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.talmerex.base.BContext;

public final class SystemServiceFactory {

	private SystemServiceFactory() {}

	public static AudioManager getAudioManager() {
		// There is no try/catch here, so any exception from BContext.context() or from the lookup
		// reaches the caller.
		return (AudioManager) BContext.context().getSystemService(Context.AUDIO_SERVICE);
	}

	public static ClipboardManager getClipboardManager() {
		return (ClipboardManager) BContext.context().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public static AlarmManager getAlarmManager() {
		return (AlarmManager) BContext.context().getSystemService(Context.ALARM_SERVICE);
	}

	public static KeyguardManager getKeyguardManager() {
		return (KeyguardManager) BContext.context().getSystemService(Context.KEYGUARD_SERVICE);
	}

	/**
	 * Uses the caller's context because an Activity context yields an inflater that applies that
	 * Activity's theme.
	 */
	public static LayoutInflater getLayoutInflater(final Context context) {
		return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}
	
	public static LocationManager getLocationManager() {
		return (LocationManager) BContext.context().getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Takes the caller's context rather than BContext.context(), so the returned manager is the
	 * one for that context.
	 */
	public static WindowManager getWindowManager(final Context context) {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public static InputMethodManager getInputMethodManager() {
		return (InputMethodManager) BContext.context().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 获得传感器管理器
	 * <p>这里有try/catch封装，出错时返回null。
	 */
	public static SensorManager getSensorManager() {
		try {
			// Catching Throwable also covers errors and a failed cast, so any failure in the
			// lookup becomes a logged null.
			return (SensorManager) BContext.context().getSystemService(Context.SENSOR_SERVICE);
		} catch (final Throwable e) {
			LogUtil.exception(e);
		}
		return null;
	}

	/**
	 * 获得应用进程管理器
	 *<p>这里有try/catch封装，出错时返回null。
	 */
	public static ActivityManager getActivityManager() {
		try {
			return (ActivityManager) BContext.context().getSystemService(Context.ACTIVITY_SERVICE);
		} catch (final Throwable e) {
			LogUtil.exception(e);
		}
		return null;
	}

	/**
	 * 获取网络连接管理器
	 *<p>这里有try/catch封装，出错时返回null。
	 */
	public static ConnectivityManager getConnectivityManager() {
		try {
			return (ConnectivityManager) BContext.context().getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (final Throwable e) {
			LogUtil.exception(e);
		}
		return null;
	}

	/**
	 * 获取WiFi网络管理器
	 *<p>这里有try/catch封装，出错时返回null。
	 */
	public static WifiManager getWifiManager() {
		try {
			// Looked up through the application context, which outlives any single Activity, so a
			// kept WifiManager does not hold on to an Activity.
			return (WifiManager) BContext.context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		} catch (final Throwable e) {
			LogUtil.exception(e);
		}
		return null;
	}

	/**
	 * 获取电话管理器
	 *<p>这里有try/catch封装，出错时返回null。
	 */
	public static TelephonyManager getTelephonyManager() {
		try {
			return (TelephonyManager) BContext.context().getSystemService(Context.TELEPHONY_SERVICE);
		} catch (final Throwable e) {
			LogUtil.exception(e);
		}
		return null;
	}

	/**
	 * 获取震动器对象
	 * <p>这里有try/catch封装，出错时返回null。
	 */
	public static Vibrator getVibrator() {
		try {
			return (Vibrator) BContext.context().getSystemService(Context.VIBRATOR_SERVICE);
		} catch (final Throwable e) {
			LogUtil.exception(e);
		}
		return null;
	}

	/**
	 * 获得 {@link PowerManager}.
	 * <p>这里有try/catch封装，出错时返回null。
	 * @return 可能为null, 一定要检查null问题。
	 */
	public static PowerManager getPowerManager() {
		try {
			return (PowerManager) BContext.context().getSystemService(Context.POWER_SERVICE);
		} catch (final Throwable e) {
			LogUtil.exception(e);
		}
		return null;
	}

	/**
	 * 获得 {@link NotificationManager}.
	 * <p>这里有try/catch封装，出错时返回null。
	 * @return 可能为null, 一定要检查null问题。
	 */
	public static NotificationManager getNotificationManager() {
		try {
			// Null also comes back when the lookup itself yields null, because the cast passes
			// null through.
			return (NotificationManager) BContext.context().getSystemService(Context.NOTIFICATION_SERVICE);
		} catch (final Throwable e) {
			LogUtil.exception(e);
		}
		return null;
	}
}
