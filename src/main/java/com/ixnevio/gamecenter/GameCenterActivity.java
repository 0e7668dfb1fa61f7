/*
 * Provides public entry points that route calls to the BaseMainActivity flows, plus a debug screen
 * of test buttons. In debug mode each entry calls its method directly. Otherwise it posts the call
 * to the UI thread of UnityPlayer.currentActivity, since the dialog and SDK work must run there.
 * getPlatform, getPlatformUserId and enterGame always post. Some entries pass their argument
 * through the shared helpStr1 field, which the posted Runnable reads only when it runs.
 */
package com.ixnevio.gamecenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdPageCallbackListener;
import com.unity3d.player.UnityPlayer;
import com.ixnevio.xznx.nd91.R;

public class GameCenterActivity extends BaseMainActivity {

	private Button serverBtn;// 测试按钮，获取服务器列表
	private Button loginBtn;// 测试按钮，登录
	private Button quickLoginBtn;// 测试按钮，快速登录
	private Button accountCenterBtn;// 测试按钮，联系客服
	private Button paymentBtn;// 测试按钮，支付
	private Button enterGameBtn;// 测试按钮，退出
	
	/**
	 * The test buttons exist only in debug mode. Their clicks run on the UI thread, so the entry
	 * methods can call directly in that mode; the buttons use server "1" and a fixed product id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(isDebugMode()){
			setContentView(R.layout.z_game_center);
			
			serverBtn = findViewById(R.id.server);
			serverBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getServerList();
				}
			});
			
			loginBtn = findViewById(R.id.login);
			loginBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					accountLogin("1");
				}
			});
			
			quickLoginBtn = findViewById(R.id.quickLogin);
			quickLoginBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					quickLogin("1");
				}
			});
			
			accountCenterBtn = findViewById(R.id.accountcenter);
			accountCenterBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					contactCP();
				}
			});
			
			paymentBtn = findViewById(R.id.payment);
			paymentBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buy("com.wemomo.game.godness.1");
				}
			});
			
			enterGameBtn = findViewById(R.id.entergame);
			enterGameBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exit();
				}
			});
			
		}
	}
	
/*****************************以下为需要调用的方法************************************/
	public void loginEx(String serverSid,int flags){
		// The Runnable reads helpStr1 when it runs, so if another call sets the field before then,
		// the later value is used.
		helpStr1= serverSid;
		if(isDebugMode()){
			accountLogin(helpStr1);
		}else{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					accountLogin(helpStr1);
				}
			});
		}
	}
	public void login(String serverSid){
		helpStr1= serverSid;
		if(isDebugMode()){
			quickLogin(helpStr1);
		}else{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					quickLogin(helpStr1);
				}
			});
		}
		
	}
	
	/**
	 * Ends in loginChange, which calls ndLogout.
	 */
	public void loginout(){
		if(isDebugMode()){
			loginChange();
		}else{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loginChange();
				}
			});
		}
	}
	public void isLogin(){
		if(isDebugMode()){
			checkLoginStatus();
		}else{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					checkLoginStatus();
				}
			});
		}
	}
	
	public void getServerList(){
		if(isDebugMode()){
			serverList();
		}else{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					serverList();
				}
			});
		}
	}
	
	/**
	 * In debug mode helpStr1 is not set; the product id goes straight to buyCommodityById.
	 */
	public void buy(String productId){
		if(isDebugMode()){
			buyCommodityById(productId);
		}else{
			helpStr1 = productId;
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					buyCommodityById(helpStr1);
				}
			});
		}
	}
	
	public void enterSocial(){
		if(isDebugMode()){
			showSocial();
		}else{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showSocial();
				}
			});
		}
	}
	
	public void getPlatform(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platform();
			}
		});
	}
	
	public void getPlatformUserId(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformUserId();
			}
		});
	}
	
	public void getGoodsList(){
		if(isDebugMode()){
			getShopPropsList();
		}else{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getShopPropsList();
				}
			});
		}
	}
	
	public void exit(){
		if(isDebugMode()){
			ex();
		}else{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ex();
				}
			});
		}	

		
	}
	/**
	 * Ends the process with System.exit(0) once the SDK reports that its exit page is complete;
	 * until that callback runs, the app keeps running.
	 */
	private void  ex(){
		NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(this) {

			@Override
			public void onComplete() {
				System.out.println("dsfasfasd");
				System.exit(0);
			}
		});
	}
	
	public void startGame(){
		
	}
	
	public void enterGame(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ykEnterGame();
			}
		});
	}
	
	public void createRole(){
		
	}
	
	/**
	 * The Runnable captures the final parameters, so unlike helpStr1, a later call cannot
	 * overwrite these values.
	 */
	public void share(final String message,final int flash){
		if(isDebugMode()){
			mShare(message,flash);
		}else{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mShare(message,flash);
				}
			});
		}
	}
	
	public void contactCP(){
		if(isDebugMode()){
			lianxikefu();
		}else{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					lianxikefu();
				}
			});
		}
	}
	
	public void showWebPage(final String url,final int refresh){
		if(isDebugMode()){
			showWeb(url,refresh);
		}else{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showWeb(url,refresh);
				}
			});
		}
	}
	
	/**
	 * Only type 1 does anything, opening the contact dialog through contactCP; any other type is
	 * ignored.
	 */
	public void _extends(int type){
		switch (type) {
		case 1:
			contactCP();
			break;

		default:
			break;
		}
	}
	
	
	
}
