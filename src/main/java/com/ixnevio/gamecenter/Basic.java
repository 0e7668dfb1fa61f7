package com.ixnevio.gamecenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.ixnevio.xznx.nd91.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Unity side of the game center: messages to the Unity game object, the game server's lists and
 * login, and the state that the platform activities share.
 */
public abstract class Basic extends UnityPlayerActivity {

	/** The Unity game object that receives every message. */
	private static final String GAME_OBJECT = "GameCenter";

	Context ctx;
	String mCurrentServerId;
	String mCurrentServerUrl;
	JSONArray mServerList;
	JSONArray mProductList;
	String mPlatformUserId;
	String mAppName;
	String domail_url;
	String helpStr1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		mAppName = getString(R.string.app_name);
		domail_url = getString(R.string.domail_url);
	}

	protected abstract void checkLoginStatus();

	protected abstract void accountLogin(String serverId);

	protected abstract void quickLogin(String serverId);

	protected abstract void loginChange();

	protected abstract void buyCommodityById(String productId);

	protected abstract void showSocial();

	protected boolean isDebugMode() {
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	protected void sendMessageToUnityPlayer(String head, String msg) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, head, msg);
	}

	/**
	 * The first object in array whose key equals value. A null array or no match throws JSONException.
	 */
	protected JSONObject getJSONObjectByJSONArray(String key, String value, JSONArray array) throws JSONException {
		for (int k = 0; array != null && k < array.length(); k++) {
			JSONObject obj = array.getJSONObject(k);
			if (obj.optString(key).equals(value)) {
				return obj;
			}
		}
		throw new JSONException("no " + key + " " + value);
	}

	protected void serverList() {
		new Request(domail_url + "serverlist", "server_list_failed") {
			@Override
			void onReply(String body) throws JSONException {
				mServerList = new JSONArray(body);
				sendMessageToUnityPlayer("server_list", body);
			}
		}.start();
	}

	protected void getShopPropsList() {
		new Request(domail_url + "goodslist", "goods_list_failed") {
			@Override
			void onReply(String body) throws JSONException {
				mProductList = new JSONArray(body);
				sendMessageToUnityPlayer("goods_list", body);
			}
		}.start();
	}

	/** Logs in to the game server; its reply carries the platform user id. */
	protected void LoginServer(String url) {
		new Request(url, "auth_failed") {
			@Override
			void onReply(String body) throws JSONException {
				mPlatformUserId = new JSONObject(body).getString("userId");
				sendMessageToUnityPlayer("auth_success", mPlatformUserId);
			}
		}.start();
	}

	protected void platform() {
		sendMessageToUnityPlayer("platform", "nd91");
	}

	protected void platformUserId() {
		sendMessageToUnityPlayer("platform_user_id", mPlatformUserId);
	}

	/**
	 * An HTTP GET to the game server off the UI thread. A failed request or an unreadable reply
	 * sends the error to Unity under failHead.
	 */
	private abstract class Request extends Thread {

		private final String url;
		private final String failHead;

		Request(String url, String failHead) {
			this.url = url;
			this.failHead = failHead;
		}

		abstract void onReply(String body) throws JSONException;

		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try {
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException(url + " " + conn.getResponseCode());
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					for (int length = in.read(buffer); length != -1; length = in.read(buffer)) {
						out.write(buffer, 0, length);
					}
					onReply(out.toString("UTF-8"));
				} finally {
					conn.disconnect();
				}
			} catch (IOException | JSONException e) {
				sendMessageToUnityPlayer(failHead, e.toString());
			}
		}
	}
}
