// Stand-in for the 91 platform SDK's application settings, which the stand-in SDK does not check.
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {

	public void setCtx(Context ctx) {
	}

	public void setAppId(int appId) {
	}

	public void setAppKey(String appKey) {
	}

	public void setNdVersionCheckStatus(int versionCheckStatus) {
	}
}
