/* Stand-in for the WeChat SDK's API interface (billing; no WeChat app here). */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean sendReq(PayReq req);
}
