/*
 * Stand-in for the Alipay SDK's PayTask (billing; no payment service here). pay() answers unpaid: resultStatus
 * 6001 (cancelled by the user). Only a test's own call to answer(...) may set another result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String answer = "6001";

	public static void answer(String resultStatus) {
		answer = resultStatus;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={" + answer + "};memo={};result={" + orderInfo + "}";
	}
}
