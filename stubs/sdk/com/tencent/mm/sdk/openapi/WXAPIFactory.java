/*
 * Stand-in for the WeChat SDK's factory (billing; no WeChat app is installed here). The API it makes takes a pay
 * request and pays nothing: sendReq answers false (not sent), and the request is kept so a run can see it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	public static PayReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(PayReq req) {
				lastReq = req;
				return false;
			}
		};
	}
}
