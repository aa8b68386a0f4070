/*
 * Static accessors over two SharedPreferences files. "info_sp" holds the signed-in user's data:
 * login flag, uuid, id, token, expiry and phone. "set_sp" holds settings: the push flag, the
 * default car and two stored times. Each file is opened once and kept in a static field, so the
 * Context passed to later calls matters only on the first lookup. Every setter and clear call
 * writes with commit, which finishes writing before it returns.
 */
package com.ixdator.cbt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * app信息获取
 * 
 */
public class AppInfoUtils {
	/**
	 * Null until the first getInfoSP or getSetSP call; after that they stay set for the life of
	 * the process.
	 */
	private static SharedPreferences info_sp, set_sp;

	/** 设备号 */
	public static String getDeviceNum(Context context) {
		String android_id = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return android_id;
	}

	// --------------------------------------------------------------------------------------
	// 用户数据info_sp

	/** 清空数据 */
	public static void clearInfoSp(Context context) {
		// Removes every key in info_sp at once. Afterwards getLoginState returns false, and
		// getUUID, getID and getToken return null.
		getInfoSP(context).edit().clear().commit();
	}

	/** 获取是否登录 */
	public static boolean getLoginState(Context context) {
		return getInfoSP(context).getBoolean("login", false);
	}

	/** 获取userUUID */
	public static String getUUID(Context context) {
		return getInfoSP(context).getString("uuid", null);
	}

	/** 获取id */
	public static String getID(Context context) {
		return getInfoSP(context).getString("id", null);
	}

	/** 获取token */
	public static String getToken(Context context) {
		return getInfoSP(context).getString("token", null);
	}

	/** 获取tokenOutTime，判断用 */
	public static String getTokenOutTime(Context context) {
		// Reads the key twice to turn a missing value into "", so callers get an empty string and
		// never null.
		return getInfoSP(context).getString("expire_time", null) == null ? ""
				: getInfoSP(context).getString("expire_time", null);
	}

	/** 获取phone */
	public static String getPhone(Context context) {
		return getInfoSP(context).getString("phone", null) == null ? ""
				: getInfoSP(context).getString("phone", null);
	}

	/** 日期转换成Long */
	public static Long dateToLong(String formatDate, String date) {
		// Returns 0 for a null pattern, a null or empty date, or text the pattern cannot parse.
		// Parsing uses the default time zone.
		if (formatDate == null || date == null || date.equals(""))
			return 0l;
		SimpleDateFormat sdf = new SimpleDateFormat(formatDate);
		try {
			Date dt = sdf.parse(date);
			return dt.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0L;
	}

	/** long 转date */
	public static String longToDate(String formatDate, long timeL) {
		// Returns null when the pattern is null or empty. Formatting uses the device's default
		// time zone and locale.
		if (formatDate == null || formatDate.equals(""))
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat(formatDate);
		return sdf.format(new Date(timeL));
	}

	/** 设置phone */
	public static void setPhone(Context context, String phone) {
		Editor editor = getInfoSP(context).edit();
		editor.putString("phone", phone);
		editor.commit();
	}

	/** 设置是否登录 */
	public static void setLoginState(Context context, boolean state) {
		Editor editor = getInfoSP(context).edit();
		editor.putBoolean("login", state);
		editor.commit();
	}

	/**
	 * Opens info_sp on the first call only; later calls ignore their context argument.
	 */
	private static SharedPreferences getInfoSP(Context context) {
		if (info_sp == null) {
			info_sp = context.getSharedPreferences("info_sp",
					Context.MODE_APPEND);
		}
		return info_sp;
	}

	// --------------------------------------------------------------------------------------
	// 设置set_sp

	/** 获取pushState */
	public static boolean getPushState(Context context) {
		// The key is seeded by getSetSP, so the default true here matters only after clearSetSp
		// has removed it.
		return getSetSP(context).getBoolean("push", true);
	}

	/** 设置pushState */
	public static void setPushState(Context context, boolean state) {
		Editor editor = getSetSP(context).edit();
		editor.putBoolean("push", state);
		editor.commit();
	}

	/** 清空数据 */
	public static void clearSetSp(Context context) {
		// Also removes "push", the default car and both stored times. Because set_sp stays cached,
		// getSetSP does not seed "push" again, and getPushState falls back to its own default of
		// true.
		getSetSP(context).edit().clear().commit();
	}

	private static SharedPreferences getSetSP(Context context) {
		if (set_sp == null) {
			set_sp = context.getSharedPreferences("set_sp",
					Context.MODE_APPEND);
			// Push starts on; a choice the user made stays.
			if (!set_sp.contains("push")) {
				Editor edit = set_sp.edit();
				edit.putBoolean("push", true);
				edit.commit();
			}
		}
		return set_sp;
	}

	// 默认车设置-------------------------------------------------------------------------------------------------------------------

	/** 设置默认车 */
	public static void setDefaultCarUUID(Context context, String car_uuid) {
		Editor editor = getSetSP(context).edit();
		editor.putString("car_uuid", car_uuid);
		editor.commit();
	}

	/** 获取默认车 */
	public static String getDefaultCarUUID(Context context) {
		// Null when no default car has been stored, or after clearSetSp.
		return getSetSP(context).getString("car_uuid", null);
	}

	// 我的提问-------------------------------------------------------------------------------------------------------------------------------------------
	/** 设置 */
	public static void setMyQuesTime(Context context, long time) {
		Editor editor = getSetSP(context).edit();
		editor.putLong("my_ques_time", time);
		editor.commit();
	}

	/** get */
	public static long getMyQuesTime(Context context) {
		// 0 when no time has been stored yet, or after clearSetSp.
		return getSetSP(context).getLong("my_ques_time", 0);
	}

	// 我的需求-------------------------------------------------------------------------------------------------------------------------------------------
	/** 设置 */
	public static void setMyNeedTime(Context context, long time) {
		Editor editor = getSetSP(context).edit();
		editor.putLong("my_need_time", time);
		editor.commit();
	}

	/** get */
	public static long getMyNeedTime(Context context) {
		// Same rule as getMyQuesTime: 0 until setMyNeedTime has stored a value.
		return getSetSP(context).getLong("my_need_time", 0);
	}
}
