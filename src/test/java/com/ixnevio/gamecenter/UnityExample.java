package com.ixnevio.gamecenter;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import gameserver.GameServer;

import java.lang.reflect.Method;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part. It starts the game server stand-in, launches GameCenterActivity and
 * calls its public methods by name, as Unity does, from the property calls, e.g.
 * -Dcalls="getServerList, loginEx 1 0". It prints each message that reaches Unity and the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		GameCenterActivity activity = Robolectric.setupActivity(GameCenterActivity.class);
		GameServer.start(URI.create(activity.domail_url).getPort());
		for (String call : System.getProperty("calls", "").split(",")) {
			String[] words = call.trim().split(" ");
			for (Method method : GameCenterActivity.class.getMethods()) {
				if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
					Object[] args = new Object[words.length - 1];
					for (int k = 0; k < args.length; k++) {
						args[k] = method.getParameterTypes()[k] == int.class ? (Object) Integer.valueOf(words[k + 1]) : words[k + 1];
					}
					System.out.println("> " + call.trim());
					method.invoke(activity, args);
					// Unity waits for the answer before its next call: give the game server time to reply.
					Thread.sleep(1000);
					idleMainLooper();
				}
			}
		}
	}
}
