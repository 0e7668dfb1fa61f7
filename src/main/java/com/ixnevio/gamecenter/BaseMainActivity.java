/*
 * Connects the game to the Nd commplatform SDK and handles login, payment, a pop-up web page, a
 * share image and daily local notifications. onCreate sets the static baseMainActivity and then
 * builds the web dialog and starts the SDK and its floating toolbar. Login runs from accountLogin
 * to ndLogin, then login91 and a portrait lookup, and ends with a login URL built from the
 * mServerList entry for mCurrentServerId, which is passed to LoginServer. Results go back through
 * sendMessageToUnityPlayer. pushNotification and cleanAllNotifi share a request-code counter
 * stored through SharePreferenceUtl: pushNotification raises it once per alarm, and cleanAllNotifi
 * cancels every code up to it.
 */
package com.ixnevio.gamecenter;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.ixnevio.notification.SharePreferenceUtl;
import com.ixnevio.sdk.utils.BaseHelper;
import com.ixnevio.sdk.utils.DialogManager;
import com.ixnevio.sdk.utils.MD5Util;
import com.ixnevio.xznx.nd91.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMainActivity extends Basic{

	private NdToolBar toolBar;

	WebView mWebView;
	boolean supportSDK = false;
	boolean installed = false;
	/**
	 * This is how many share images mShare can pick from, named momo1.jpg up to momoN.jpg; each
	 * one must exist in the assets.
	 */
	private int shareImageCount = 2;

	PendingIntent pi;
	/**
	 * Request code of the latest notification PendingIntent. pushNotification goes on from the
	 * stored count, so codes run from 1 and cleanAllNotifi can cancel codes 1 up to that count.
	 */
	private static int notificationRequestCode=1;

	/**
	 * Built once in init and reused by every showWeb call; it is not cancelable, so only its exit
	 * image closes it.
	 */
	Dialog dialog = null;
	
    private static final String TAG = "BaseMainActivity";
    
    private int APPID = 0;// 平台应用ID

	private String APPKEY = "YOUR_APP_KEY";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be set before init, because initSDK passes baseMainActivity to
		// NdToolBar.create.
		baseMainActivity = this;
		init();
	}

	/**
	 * Static handle to the instance that last ran onCreate; CustomerDialog and the
	 * SharePreferenceUtl calls reach the activity through it.
	 */
	public static BaseMainActivity baseMainActivity;

    private void init() {
    	BaseHelper.log(TAG, getResources().getString(R.string.app_name));

		dialog = new Dialog(this,R.style.FullHeightDialog);
		dialog.setContentView(R.layout.ixnevio_web_view);
		dialog.setCancelable(false);
		
		dialog.findViewById(R.id.ixnevio_image_exit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// showWeb loads pages into this view, so init must run before any showWeb call.
		mWebView  = dialog.findViewById(R.id.ixnevio_webview);
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);           //使用javascript
		initSDK();
	}
    
    private void initSDK() {
		NdCommplatform.getInstance().ndSetScreenOrientation(4);
		// Every init result falls to the default branch and returns, so nothing here waits for SDK
		// readiness.
		OnInitCompleteListener mOnInitCompleteListener = new OnInitCompleteListener(){
			@Override
			protected void onComplete(int ndFlag){
				switch(ndFlag){
				default:
					return;
				}
			}
		};
		
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setCtx(this);
		appInfo.setAppId(APPID);
		appInfo.setAppKey(APPKEY);
		appInfo.setNdVersionCheckStatus(0);
		NdCommplatform.getInstance().ndInit(this, appInfo, mOnInitCompleteListener);
		// The toolbar is created right after ndInit is called, without waiting for its completion
		// callback.
		toolBar = NdToolBar.create( baseMainActivity, 6);// 悬浮按钮
		toolBar.show();
	}
    
    
    /**
     * Returns true only when a running process has this package's name and foreground importance.
     * A null process list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * The SDK is paused only when the whole app has left the foreground, and the check runs before
     * super.onPause.
     */
    @Override
	protected void onPause(){
        if(!isAppOnForeground()){
        	NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(this) {

    			@Override
    			public void onComplete() {
    			}
    		});
        }
		super.onPause();
	}

	protected void onDestroy(){
		// The null check covers the case where the toolbar was never created, and clearing the
		// field stops a second recycle.
		if(toolBar != null){
			toolBar.recycle();
			toolBar = null;
		}
		super.onDestroy();
	}
	
	
	
	/**
	 * Always reports auth_status as false, whatever the SDK login state is.
	 */
	@Override
	protected void checkLoginStatus() {
		sendMessageToUnityPlayer("auth_status", "false");
	}

	
	/**
	 * The server id is stored first because login91 reads mCurrentServerId in its callback. Any
	 * finish code other than 0 ends the flow without sending a message.
	 */
	@Override
	protected void accountLogin(String serverId) {
		mCurrentServerId = serverId;
		NdCommplatform.getInstance().ndLogin(ctx, new NdMiscCallbackListener.OnLoginProcessListener() {
			
			@Override
			public void finishLoginProcess(int code) {
				if (code == 0) {
					login91();
				}
			}
		});
	}
	private void login91(){
		// In any other login status nothing happens and no message is sent.
		if (NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.AccountLogin) {
			//只有登录状态为AccountLogin时才获取头像，ndGetPortraitPath接口获取用户头像的保存路径
			NdCommplatform.getInstance().ndGetPortraitPath(NdCommplatform.getInstance().getLoginUin(), 1, "", ctx, new NdCallbackListener<String>() {			
			@Override
			public void callback(int errorCode, String path) {
				// Both 0 and -2004 carry on with the login; in either case a null path is sent as
				// an empty face value.
				if (0 == errorCode || -2004 == errorCode) {
					String sessionId = NdCommplatform.getInstance().getSessionId();
					String uin = NdCommplatform.getInstance().getLoginUin();
					String nickName = NdCommplatform.getInstance().getLoginNickName();
					String face = "";
					if(path != null){
						face = path;
					}
					
					try {
						// A server id that isn't on the server list ends the login with auth_failed.
						JSONObject jsonObj = getJSONObjectByJSONArray("sid", mCurrentServerId, mServerList);
						mCurrentServerUrl = jsonObj.getString("centerurl");
					} catch (JSONException e) {
						e.printStackTrace();
						sendMessageToUnityPlayer("auth_failed", e.toString());
						return;
					}
					
					// Example: domail_url + centerurl +
					// "?sessionId=s1&uin=1001&nickname=Tom%20%26%20Jerry&face=%2Fsdcard%2Fp.png".
					// Values are URL-encoded.
					String loginUrl = domail_url + mCurrentServerUrl +
							"?sessionId=" + Uri.encode(sessionId) +
							"&uin="+ Uri.encode(uin) + 
							"&nickname="+Uri.encode(nickName)+
							"&face="+Uri.encode(face);
					LoginServer(loginUrl);
				}else{
					sendMessageToUnityPlayer("auth_failed", "获取头像失败");
				}
			}
		});
	}
	}
	/**
	 * There is no separate path here: it runs the full accountLogin flow with the same server id.
	 */
	@Override
	protected void quickLogin(String serverId) {
		accountLogin(serverId);
	}

	
	@Override
	protected void loginChange() {
		NdCommplatform.getInstance().ndLogout(0, baseMainActivity);
	}

	
	/**
	 * The product list must be loaded first; if it is null, a prompt is shown instead of a
	 * payment. The product's amount must parse as an integer, because it becomes both the price
	 * and the original price.
	 */
	@Override
	protected void buyCommodityById(String productId) {
		if (mProductList == null) {
			DialogManager.showDialog(this, "系统提示", "没有商品列表信息,请先获取商品列表", 0);
		} else {		
			String name = "";
			String amount = "";
			try {
				// If the id is not in the list or a field is missing, the exception is swallowed
				// and name and amount stay as empty strings.
				JSONObject product = getJSONObjectByJSONArray("id", productId, mProductList);
				amount = product.getString("amount");
				name = product.getString("name");
			} catch (JSONException e) {
			}
			NdBuyInfo order = new NdBuyInfo();// 用于保存商品信息的实体类
			order.setCount(1);// 商品数量，目前固定为1
			order.setProductId(productId);// 商品ID
			// For server 1 and product p1, the serial reads 1_p1_ followed by the MD5 of
			// mPlatformUserId with the current millisecond time appended.
			order.setSerial(mCurrentServerId + "_" + productId + "_"+MD5Util.getMD5String(mPlatformUserId + System.currentTimeMillis()));// 商品交易唯一标识，游戏方自行生成，每次购买时都不能重复
			order.setPayDescription(mAppName);// 商品描述
			order.setProductName(name);// 商品名称
			order.setProductPrice(Integer.valueOf(amount));// 商品价格
			order.setProductOrginalPrice(Integer.valueOf(amount));// 商品原价
			NdCommplatform.getInstance().ndUniPayAsyn(order, ctx, new NdMiscCallbackListener.OnPayProcessListener() {	
				// The pay result code is only logged; nothing is sent back from here.
				@Override
				public void finishPayProcess(int code) {
					Log.d("111", code+"");
				}
			});		
		}
	}


	@Override
	protected void showSocial() {
	}

	protected void ykEnterGame(){}

	public void mShare(String message,int flag) {
		System.out.println("message:" + message);
		Random random=new Random();
		// Picks 1..shareImageCount. With 2 images the file is momo1.jpg or momo2.jpg.
		int num=random.nextInt(shareImageCount)+1;
		//获取app目录下的文件  路径
		String fileName = "momo" + num + ".jpg";
		// The image is copied from the assets into the app's files directory.
		String filePath = getFilesDir().getAbsolutePath() + "/" + fileName;
		File file = new File(filePath);

		try {

			// The copy is made only when the file is missing, so later calls reuse the earlier
			// copy.
			if (!file.exists()) {
				file.createNewFile();
				InputStream myInput = getAssets().open(fileName);
				OutputStream myOutput = new FileOutputStream(file);
				// Copies in 1024-byte chunks until read returns -1. Any exception is printed, and
				// the method then goes on to print the path.
				byte[] buffer = new byte[1024];
				int length = myInput.read(buffer);
				while (length != -1) {
					myOutput.write(buffer, 0, length);
					length = myInput.read(buffer);
				}
				myInput.close();
				myOutput.close();
			}

		} catch (Exception e) {
			System.out.println(e);
		}

		System.out.println(file.getAbsolutePath());

	}

	public void lianxikefu() {
		System.out.println("contactCP");
		CustomerDialog customerDialog =new CustomerDialog(this, R.style.customerDialog);
		customerDialog.show();
	}
	

	public void showWeb(String url,int refresh) {
		// This keeps link clicks inside this WebView instead of handing them to another app. The
		// client is set again on each call.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);
				return true;
			}
		});		
		String urlPth;
		// Adds a t timestamp so that each load gets a new URL. For example, page?a=1 becomes
		// page?a=1&t=<millis>, and page becomes page?t=<millis>.
		if(url.contains("?")){
			urlPth =url+"&t="+System.currentTimeMillis();
		}else{
			urlPth =url+"?t="+System.currentTimeMillis();
		}
		System.out.println("url:" + urlPth);
		mWebView.loadUrl(urlPth);

		dialog.show();	
	}
	
	
	/**
	 * Cancels the alarms set by pushNotification, using request codes from 1 up to the stored
	 * count.
	 */
	public void cleanAllNotifi(){
		System.out.println("clear Notifi");
		AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);

		// Uses the same action as pushNotification. PendingIntent matching ignores extras, so this
		// intent with the same request code finds the alarm that was set there.
		final Intent intent = new Intent();
		intent.setAction("com.ixnevio.notification");

		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+2*1000,null);
		int num = SharePreferenceUtl.getNUMValue(baseMainActivity);
		// When the count is 0, nothing is cancelled and the stored values are kept.
		if(num!=0){
			for(int requestCode=1;requestCode<=num;requestCode++){
				pi = PendingIntent.getBroadcast(this, requestCode, intent, 0);
				am.cancel(pi);
			}	
			SharePreferenceUtl.clear(this);
			SharePreferenceUtl.clearNum(this);
		}
	}

	/**
	 * Schedules an alarm that first fires time seconds from now and then repeats daily; it
	 * broadcasts the app name and the content.
	 */
	public void pushNotification(String content, int time,int repeatType) {

		System.out.println("sendAlarmM");
		AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);

		final Intent intent = new Intent();
		intent.setAction("com.ixnevio.notification");
		intent.putExtra("title", getString(R.string.app_name));
		intent.putExtra("content", content);
		System.out.println("BaseMainActivity pushNotification:"+getString(R.string.app_name)+":" +
				""+content);
		// Goes on from the stored request code, which outlives the process.
		notificationRequestCode = SharePreferenceUtl.getNUMValue(baseMainActivity) + 1;
		// Each call gets a fresh request code, which keeps each alarm separate. Reusing a code
		// with the same action would return the existing PendingIntent and replace that alarm.
		pi = PendingIntent.getBroadcast(this, notificationRequestCode, intent, 0);
		SharePreferenceUtl.putNUMValue(baseMainActivity, notificationRequestCode);
		// time is in seconds, and the 1000L keeps the product as a long; for example, time 3600
		// gives now plus 3,600,000 ms.
		long firstTriggerTime = System.currentTimeMillis()+time*1000L;
		am.setRepeating(AlarmManager.RTC_WAKEUP,firstTriggerTime,AlarmManager.INTERVAL_DAY, pi);//设置定时,循环时间间隔为1天   
		// The content is stored under the first trigger time, written as text.
		SharePreferenceUtl.putValue(baseMainActivity, firstTriggerTime+"", content);
	}

}
