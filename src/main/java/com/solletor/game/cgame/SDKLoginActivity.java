/*
 * Shows a login screen, installs the crash handler as the process-wide default, and initialises
 * the platform SDK with an app id, key and portrait orientation. Pressing the login button calls
 * SFPlatform.login. When the event handler receives event 1, a successful login, the user's name,
 * id and token go to the game activity and this screen finishes; every other handled event is only
 * logged.
 */
package com.solletor.game.cgame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.solletor.game.game;
import com.testin.agent.crash.CrashHandler;

import net.alvinex.sdk.api.IEventHandler;
import net.alvinex.sdk.api.SDKConfig;
import net.alvinex.sdk.api.SFPlatform;
import net.alvinex.sdk.api.UserInfo;
import net.alvinex.sdk.cyou.R;

public class SDKLoginActivity extends Activity {

    protected static final String TAG = "digial";
    /**
     * Set in onCreate and used by the event handler and the click listener as the activity to
     * start from, finish and log in with; it holds the most recently created instance.
     */
    private static Activity me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sdk_login);
        // getInstance runs before the setter, so on first creation the crash handler records the
        // previous default handler, which it calls after reporting a crash.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(getApplicationContext()));

        me = this;
        SFPlatform.onCreate();
        SDKConfig config = new SDKConfig();
        config.setAppId(0L);
        config.setAppKey("YOUR_APP_KEY");
        config.setOrientation(Configuration.ORIENTATION_PORTRAIT);

        SFPlatform.init(this, config, new IEventHandler() {@Override
        public void handleEvent(int eventCode, Bundle extra) {
            switch (eventCode) {
                case 1:
                    // Event 1 carries the logged-in user under "key_user"; its token is forwarded
                    // to the game as the "user_sign" extra.
                    UserInfo user = (UserInfo) extra.getSerializable("key_user");
                    String userName = user.getUserName();
                    String userId   = user.getUserId();
                    String userSign = user.getToken();

                    Intent intent = new Intent(me, game.class);
                    intent.putExtra("user_name", userName);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("user_sign", userSign);
                    startActivity(intent);
                    // Finishing here removes the login screen from the back stack, so going back
                    // from the game does not return to it.
                    me.finish();

                    Log.d(TAG, "登录成功. userid=" + userId);
                    break;
                case 4:
                    Log.d(TAG, "支付失败");

		            /* TODO: pay failure */
                    break;
                case 3:
                    // Event 3 carries the payment's order id under "key_out_order_id", which is
                    // only logged.
                    String orderid = extra.getString("key_out_order_id");
                    Log.d(TAG, "支付成功，orderid=" + orderid);
		            /* TODO: pay success. */
                    break;
                case 2:
                    Log.d(TAG, "登录失败");
                    break;
                case 5:
                    Log.d(TAG, "返回游戏主界面（退出所有SDK界面，CP如果有需要，可以刷新下游戏数据）");
                    break;
                case 6:
                    Log.d(TAG, "账号切换");
		            /* TODO: 账号切换 */
                    break;
                case 7:
                    Log.d(TAG, "重启游戏");
                    break;
            }
        }});

        // please replace R.id.gameLoginBtn to other id of your game login button.
        // please set onClickListener to your game login button
        // and invoke SFPlatform.login() when your button be clicked.
        findViewById(com.solletor.game.cgamex.R.id.gameLoginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SFPlatform.login(me);
            }
        });
    }
}
