// Stand-in for the 91 platform SDK (its sign-in and billing services are not part of this project).
// It prints each call it gets. Init, pause and exit complete; login completes with code 0 for one
// stand-in account; logout ends it; the portrait answers code 0 with no picture; pay answers unpaid.
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;

public class NdCommplatform {

	/** The answer to every payment: the stand-in takes no money. */
	public static final int PAY_UNPAID = -1;

	private static final NdCommplatform instance = new NdCommplatform();

	private NdLoginStatus status = NdLoginStatus.NotLogin;
	private String sessionId;

	public static NdCommplatform getInstance() {
		return instance;
	}

	private static void log(String call) {
		System.out.println("NdCommplatform " + call);
	}

	public void ndSetScreenOrientation(int orientation) {
		log("ndSetScreenOrientation " + orientation);
	}

	public void ndInit(Context ctx, NdAppInfo appInfo, OnInitCompleteListener listener) {
		log("ndInit");
		listener.onComplete(0);
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		log("ndPause");
		listener.onComplete();
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		log("ndExit");
		listener.onComplete();
	}

	public void ndLogin(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		status = NdLoginStatus.AccountLogin;
		sessionId = Long.toHexString(System.nanoTime());
		log("ndLogin " + getLoginUin());
		listener.finishLoginProcess(0);
	}

	public void ndLogout(int flag, Context ctx) {
		status = NdLoginStatus.NotLogin;
		sessionId = null;
		log("ndLogout");
	}

	public NdLoginStatus ndGetLoginStatus() {
		return status;
	}

	public String getLoginUin() {
		return status == NdLoginStatus.AccountLogin ? "10001" : null;
	}

	public String getLoginNickName() {
		return status == NdLoginStatus.AccountLogin ? "player" : null;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void ndGetPortraitPath(String uin, int size, String checksum, Context ctx, NdCallbackListener<String> listener) {
		listener.callback(0, null);
	}

	public void ndUniPayAsyn(NdBuyInfo order, Context ctx, NdMiscCallbackListener.OnPayProcessListener listener) {
		log("ndUniPayAsyn " + order);
		listener.finishPayProcess(PAY_UNPAID);
	}
}
