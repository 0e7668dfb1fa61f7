// Stand-in for the 91 platform SDK's floating tool bar: it prints when it is shown and recycled.
package com.nd.commplatform.gc.widget;

import android.content.Context;

public class NdToolBar {

	public static NdToolBar create(Context ctx, int place) {
		return new NdToolBar();
	}

	public void show() {
		System.out.println("NdToolBar show");
	}

	public void recycle() {
		System.out.println("NdToolBar recycle");
	}
}
