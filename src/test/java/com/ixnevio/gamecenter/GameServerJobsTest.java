/*
 * Runs the activity's game-server requests against GameServer. Each test launches a debug activity
 * and starts the server on domail_url's port. A second start does nothing, so the first server
 * serves every test. Requests answer on their own threads, so results are read through unity,
 * which waits for them.
 */
package com.ixnevio.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnevio.xznx.nd91.R;

import gameserver.GameServer;

import java.net.URI;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

public class GameServerJobsTest extends AppTest {

	@Before
	public void startServer() throws Exception {
		launch(true);
		GameServer.start(URI.create(activity.domail_url).getPort());
	}

	@Test
	public void serverAndGoodsListsReachUnityAndAreKept() throws Exception {
		activity.findViewById(R.id.server).performClick();
		// The first server's login path, out of a list of two servers.
		assertEquals("center1/login", new JSONArray(unity("server_list")).getJSONObject(0).getString("centerurl"));
		assertEquals(2, activity.mServerList.length());
		activity.getGoodsList();
		assertEquals("com.wemomo.game.godness.1", new JSONArray(unity("goods_list")).getJSONObject(0).getString("id"));
		assertEquals("6", activity.mProductList.getJSONObject(0).getString("amount"));
	}

	@Test
	public void loginAtServerKeepsUserIdForUnityAndBuy() throws Exception {
		activity.getServerList();
		unity("server_list");
		// loginEx looks up sid 1 in the kept server list, which is why the list is fetched first.
		// The server answers sid_uin, here 1 and the stub's uin 10001.
		activity.loginEx("1", 0);
		assertEquals("1_10001", unity("auth_success"));
		activity.getPlatformUserId();
		assertEquals("1_10001", unity("platform_user_id"));
		activity.getPlatform();
		assertEquals("nd91", unity("platform"));
		activity.getGoodsList();
		unity("goods_list");
		activity.findViewById(R.id.payment).performClick();
		// After the login, buying the first goods item puts server 1 and that item's id in the
		// serial.
		assertTrue(printed().contains("ndUniPayAsyn serial=1_com.wemomo.game.godness.1_"));

		// login("2") logs in at server 2, while the login and quickLogin buttons both log in at
		// server 1 again.
		activity.login("2");
		assertEquals("2_10001", unity("auth_success"));
		activity.findViewById(R.id.login).performClick();
		assertEquals("1_10001", unity("auth_success"));
		activity.findViewById(R.id.quickLogin).performClick();
		assertEquals("1_10001", unity("auth_success"));
	}

	@Test
	public void refusedLoginUnknownSidAndServerDownReachUnityAsFailures() throws Exception {
		// With an empty sessionId the server answers 403, and the Request thread sends the status
		// as the end of the auth_failed text.
		activity.LoginServer(activity.domail_url + "center1/login?sessionId=&uin=10001");
		assertTrue(unity("auth_failed").endsWith(" 403"));
		activity.getServerList();
		unity("server_list");
		// Sid 9 is not in the list, so the lookup's JSONException reaches Unity as "no sid 9".
		activity.loginEx("9", 0);
		assertTrue(unity("auth_failed").endsWith("no sid 9"));
		// Nothing listens on port 1, so the connection error reaches Unity as server_list_failed.
		activity.domail_url = "http://localhost:1/";
		activity.getServerList();
		assertTrue(unity("server_list_failed").contains("ConnectException"));
	}
}
