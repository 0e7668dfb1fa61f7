/*
 * Base for the Robolectric tests. Before each test, stdout goes to a buffer where the stubs print
 * SDK calls and Unity messages, and it is restored after. launch builds and starts
 * GameCenterActivity, and unity takes messages in the order they were printed.
 */
package com.ixnevio.gamecenter;

import static org.junit.Assert.fail;

import android.content.pm.ApplicationInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches GameCenterActivity as the app does and reads what it prints, Unity's messages among it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * Offset in the printed text where the last message that unity returned ends, so each call to
	 * unity takes the next message and never the same one twice.
	 */
	private int seen;

	ActivityController<GameCenterActivity> controller;
	GameCenterActivity activity;

	@Before
	public void capture() throws Exception {
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void release() {
		System.setOut(stdout);
	}

	/** A debug build has the debuggable flag. */
	GameCenterActivity launch(boolean debug) {
		if (debug) {
			// The flag is set on the shared application info before the activity is built, so that
			// isDebugMode sees it during onCreate.
			RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		}
		controller = Robolectric.buildActivity(GameCenterActivity.class).setup();
		return activity = controller.get();
	}

	String printed() throws Exception {
		return printed.toString("UTF-8");
	}

	/** Waits for the next message to Unity under head and gives its text. */
	String unity(String head) throws Exception {
		String start = "UnitySendMessage GameCenter " + head + " ";
		// Replies arrive from request threads, so this polls every 20 ms for at most 500 tries,
		// about 10 seconds.
		for (int tries = 0; tries < 500; tries++, Thread.sleep(20)) {
			String out = printed();
			int at = out.indexOf(start, seen);
			// Waits for the line's newline, so a message that is only half printed is never
			// returned.
			if (at >= 0 && out.indexOf('\n', at) > 0) {
				seen = out.indexOf('\n', at);
				return out.substring(at + start.length(), seen);
			}
		}
		fail("no " + head + " in: " + printed());
		return null;
	}
}
