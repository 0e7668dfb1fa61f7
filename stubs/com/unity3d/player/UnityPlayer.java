// Stand-in for Unity's player (the engine is not part of this project): it prints each message
// sent to the game, so that a run shows what reaches Unity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}
