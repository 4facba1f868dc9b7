/*
 * init builds the SDK config from the values held by SDKControler, and login and pay open the
 * SDK's own screens. Results come back through one handler, which rebuilds each SDK event as a
 * platform event with its own bundle. The exit dialog and the splash screen are built here with
 * standard Android views.
 */
package net.alvinex.sdk.cyou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cyou.sdk.api.ISDKEventHandler;
import com.cyou.sdk.api.PayInfo;
import com.cyou.sdk.api.User;
import com.cyou.sdk.api.online.CYouSDK;
import com.cyou.sdk.api.online.SDKConfig;

import net.alvinex.sdk.api.IExitGameListener;
import net.alvinex.sdk.api.PayParams;
import net.alvinex.sdk.api.UserInfo;
import net.alvinex.sdk.api.common.DefaultSDKPlugin;
import net.alvinex.sdk.api.common.SDKControler;
import net.alvinex.sdk.api.common.SDKHelper;

/**
 * Adapts the CYou SDK to the alvinex plugin interface. It passes login, pay and exit through and
 * translates the SDK's events.
 */
public class CYouPlugin extends DefaultSDKPlugin {
	
	/**
	 * Maps SDK events 1 to 4 onto platform events 1, 2, 3 and 5; any other event code is dropped.
	 */
	private ISDKEventHandler mEventHandler = new ISDKEventHandler() {
		
		@Override
		public void handleEvent(int event, Bundle extra) {

			switch(event) {
			case 1:
				// A login reads the user from the SDK, not from extra; if no user is current, no
				// event is sent.
				User u = CYouSDK.getCurrentUser();
				if (u != null) {
					String userId = u.getUserId();
					String userName = u.getUserName();
					String nickName = u.getNickName();
					String unixTime = u.getUnixTime();
					String token = u.getToken();
					// The first UserInfo field is an empty string; the same object becomes the
					// current user and is sent as event 1.
					UserInfo ui = new UserInfo("", userId, userName, nickName, unixTime, token);
					SDKControler.setCurrentUser(ui);
					Bundle bu = SDKHelper.toUserBundle(ui);
					SDKHelper.sendEvent(1, bu);
				}
				break;
			case 2:
				SDKHelper.sendEvent(2, SDKHelper.toMsgBundle(extra.getString("extra_error_message")));
				break;
			case 3:
				SDKHelper.sendEvent(3, SDKHelper.toOutOrderIdBundle());
				break;
			case 4:
				SDKHelper.sendEvent(5, null);
				break;
			default:
				break;
			}
		}
	};
	
	public CYouPlugin(Context applicationContext) {
		super(applicationContext);
	}

	@Override
	public boolean init() {
		boolean ret = false;
		try {
			long appid = SDKControler.getAppId();
			String appkey = SDKControler.getAppKey();
			// Portrait is passed as 1 and every other orientation, landscape included, as 0.
			int orientation = SDKControler.getOrientation() == Configuration.ORIENTATION_PORTRAIT ? 
					1 : 0;
					
			SDKConfig cfg = new SDKConfig();
			cfg.setAppId(appid);
			cfg.setAppKey(appkey);
			cfg.setOrientation(orientation);
			CYouSDK.init(mContext, cfg, mEventHandler);
			
			ret = true;
		} catch(Exception e) {
		}
		
		// False if anything from reading the config through CYouSDK.init throws; the exception
		// itself is discarded.
		return ret;
	}

	@Override
	public void login(Activity act) {
		CYouSDK.invokeLogin(act);
	}

	@Override
	public void pay(Activity act, PayParams p) {
		String orderId = p.getServerPayData();
		int money = p.getPrice();
		int serverId = 0;
		// A server id that is null or not a decimal integer, such as "s1", leaves serverId at 0;
		// "12" becomes 12.
		try {
			serverId = Integer.parseInt(p.getServerId());
		}catch (Exception e) {
		}
		String gameRole = p.getRoleName();
		String ext1 = p.getExt1();
		String ext2 = p.getExt2();
		
		PayInfo payInfo = new PayInfo();
		payInfo.setOrderId(orderId);
		payInfo.setMoney(money);
		payInfo.setServerId(serverId);
		payInfo.setGameRole(gameRole);
		payInfo.setExt1(ext1);
		payInfo.setExt2(ext2);
		CYouSDK.invokePayActivity(act, payInfo);
	}

	@Override
	public void onGameEvent(int event, Bundle extra) {
	}

	@Override
	public boolean isSplashAvailable() {
		return false;
	}

	@Override
	public void showSplash(final Activity act) {
		ImageView iv = new ImageView(act);
		iv.setImageResource(R.drawable.ic_launcher);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
	    // Fades the launcher icon from transparent to opaque over 2000 ms; with a repeat count of
	    // 0 it plays once, so the reverse mode has no effect.
	    AlphaAnimation ani = new AlphaAnimation(0.0f,1.0f);
	      
	    ani.setRepeatMode(Animation.REVERSE);
	    ani.setRepeatCount(0);
	    ani.setDuration(2000);

	    ani.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {					
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The game launch activity starts only after the fade ends.
				SDKHelper.startGameLaunchActivity(act);	
			}	  
	    });
	   
	    iv.setAnimation(ani);
	    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    act.setContentView(iv, lp);
	}

	@Override
	public void exit(final Activity act, Bundle extra, final IExitGameListener listener) {
		AlertDialog ad = new AlertDialog.Builder(act).create();
		
		ad.setTitle("温馨提示");
		ad.setMessage("是否要退出游戏？");
		ad.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener gets 2 before the process is killed, because nothing runs after
				// killProcess.
				if (listener != null) listener.onExit(2);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		
		ad.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel only closes the dialog; the listener is not called.
				dialog.dismiss();
			}
		});
		
		ad.show();
	}

}
