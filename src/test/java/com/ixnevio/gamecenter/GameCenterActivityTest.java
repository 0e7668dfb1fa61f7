/*
 * Checks GameCenterActivity's Unity-facing methods and debug buttons against what the stub SDK
 * prints, what reaches Unity, and the dialogs, toasts and logs that Robolectric's shadows record.
 * Each test launches its own activity. None of these tests uses the game server, so the buy test
 * sets the goods list, server id and user id by hand.
 */
package com.ixnevio.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.ixnevio.xznx.nd91.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GameCenterActivityTest extends AppTest {

	@Test
	public void launchInitsSdkAndDebugBuildShowsSixWiredButtons() throws Exception {
		// A build without the debuggable flag has no server button.
		assertNull(launch(false).findViewById(R.id.server));
		launch(true);
		// ndInit's line is followed directly by the tool bar being shown.
		assertTrue(printed().contains("NdCommplatform ndInit\nNdToolBar show"));
		// The activity's dialog exists after launch but is not shown.
		assertFalse(activity.dialog.isShowing());
		for (int id : new int[] {R.id.server, R.id.login, R.id.quickLogin, R.id.accountcenter, R.id.payment, R.id.entergame}) {
			Button button = activity.findViewById(id);
			assertTrue(button.getText().length() > 0 && button.hasOnClickListeners());
		}
	}

	@Test
	public void isLoginAnswersFalse() throws Exception {
		launch(false).isLogin();
		assertEquals("false", unity("auth_status"));
	}

	@Test
	public void loginoutLogsOutOfSdk() throws Exception {
		launch(false).loginout();
		assertTrue(printed().contains("NdCommplatform ndLogout"));
	}

	@Test
	public void paymentButtonWithoutGoodsListShowsDialog() throws Exception {
		launch(true).findViewById(R.id.payment).performClick();
		// With no goods list, payment shows an alert with this title, and no order reaches the
		// SDK.
		assertEquals("系统提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(printed().contains("ndUniPayAsyn"));
	}

	@Test
	public void buyOrdersGoodsFromListUnpaid() throws Exception {
		// launch returns the activity, so this sets the goods list on it.
		launch(false).mProductList = new JSONArray("[{\"id\": \"p1\", \"name\": \"gem\", \"amount\": \"6\"}]");
		activity.mCurrentServerId = "3";
		activity.mPlatformUserId = "u1";
		activity.buy("p1");
		// The serial joins the server id, product id and 32 hex digits with underscores, as in
		// 3_p1_ plus the digits. The count is 1, and the amount "6" becomes the prices 6.0.
		assertTrue(printed(), printed().matches("(?s).*ndUniPayAsyn serial=3_p1_[0-9a-f]{32} productId=p1 name=gem count=1"
				+ " price=6.0 orginalPrice=6.0 description=GameCenter\n.*"));
		// The stub answers every payment with -1, and the activity logs that code under tag 111.
		assertEquals("-1", ShadowLog.getLogsForTag("111").get(0).msg);
	}

	@Test
	public void contactDialogSubmitsAndExits() throws Exception {
		// Submitting text shows the success toast and closes the contact dialog. _extends(1) opens
		// a new one, whose exit button closes it, and _extends(2) opens no dialog.
		launch(true).findViewById(R.id.accountcenter).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomerDialog && dialog.isShowing());
		((EditText) dialog.findViewById(R.id.custor_contact)).setText("help");
		dialog.findViewById(R.id.custor_tijiao).performClick();
		assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());

		activity._extends(1);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomerDialog && dialog.isShowing());
		dialog.findViewById(R.id.ixnevio_contom_exitButton).performClick();
		assertFalse(dialog.isShowing());
		activity._extends(2);
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void showWebPageAddsTimeAndExitImageCloses() throws Exception {
		// The t parameter comes after ? for a URL without a query and after & for one that has a
		// query.
		launch(false).showWebPage("http://localhost/a.html", 0);
		assertTrue(shadowOf(activity.mWebView).getLastLoadedUrl().matches("http://localhost/a\\.html\\?t=\\d+"));
		assertTrue(activity.dialog.isShowing());
		activity.dialog.findViewById(R.id.ixnevio_image_exit).performClick();
		assertFalse(activity.dialog.isShowing());
		activity.showWebPage("http://localhost/a.html?x=1", 1);
		assertTrue(shadowOf(activity.mWebView).getLastLoadedUrl().matches("http://localhost/a\\.html\\?x=1&t=\\d+"));
	}

	@Test
	public void shareCopiesAnImageFromAssets() throws Exception {
		launch(false).share("hi", 0);
		// share prints the message and then the path of the image it copied. The file name is the
		// part after "message:hi".
		String name = new File(printed().split("message:hi\n")[1].trim()).getName();
		assertTrue(name, name.matches("momo[12]\\.jpg"));
		try (InputStream asset = activity.getAssets().open(name)) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(activity.getFilesDir(), name).toPath()));
		}
	}

	@Test
	public void exitButtonEndsProcessAfterSdkExit() throws Exception {
		launch(true);
		// checkPermission allows everything so the test keeps running, while checkExit turns
		// System.exit into an exception that carries its status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.findViewById(R.id.entergame).performClick();
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so that later tests run without it.
			System.setSecurityManager(null);
		}
		// ndExit is printed before the process would exit.
		assertTrue(printed().contains("NdCommplatform ndExit"));
	}

	@Test
	public void pauseInBackgroundPausesSdkAndDestroyRecyclesToolBar() throws Exception {
		launch(false);
		// A pause while the app is in the foreground does not reach ndPause.
		controller.pause().resume();
		assertFalse(printed().contains("ndPause"));
		// An empty process list puts the app in the background, so only the next pause calls
		// ndPause.
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
		controller.pause();
		assertTrue(printed().contains("NdCommplatform ndPause"));
		controller.stop().destroy();
		assertTrue(printed().contains("NdToolBar recycle"));
	}

	@Test
	public void jsonLookupWithoutMatchThrows() throws Exception {
		JSONArray servers = new JSONArray("[{\"sid\": \"1\"}, {\"sid\": \"2\"}]");
		// The lookup returns the first matching object itself, not a copy.
		assertSame(servers.get(1), launch(false).getJSONObjectByJSONArray("sid", "2", servers));
		// Both a list without a match and a null list throw.
		for (JSONArray array : new JSONArray[] {servers, null}) {
			try {
				activity.getJSONObjectByJSONArray("sid", "9", array);
				fail("found sid 9");
			} catch (JSONException expected) {
			}
		}
	}
}
