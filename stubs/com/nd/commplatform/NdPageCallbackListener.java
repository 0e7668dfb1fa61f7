// Stand-in for the 91 platform SDK's pause and exit page callbacks.
package com.nd.commplatform;

import android.content.Context;

public abstract class NdPageCallbackListener {

	public NdPageCallbackListener(Context ctx) {
	}

	public abstract void onComplete();

	public abstract static class OnPauseCompleteListener extends NdPageCallbackListener {
		public OnPauseCompleteListener(Context ctx) {
			super(ctx);
		}
	}

	public abstract static class OnExitCompleteListener extends NdPageCallbackListener {
		public OnExitCompleteListener(Context ctx) {
			super(ctx);
		}
	}
}
