/*
 * Stand-in for the push service SDK (a service that can't be had here): registering and unregistering always succeed,
 * and the callbacks are told so. It keeps the account it was registered under, so a run can see what the app did.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	private static String account;

	public static String getAccount() {
		return account;
	}

	public static void registerPush(Context context, String account) {
		XGPushManager.account = account;
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		registerPush(context, "*", callback);
	}

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		registerPush(context, account);
		callback.onSuccess("token-" + context.getPackageName(), 0);
	}

	public static void unregisterPush(Context context) {
		account = null;
	}

	public static void unregisterPush(Context context, XGIOperateCallback callback) {
		unregisterPush(context);
		callback.onSuccess(null, 0);
	}
}
