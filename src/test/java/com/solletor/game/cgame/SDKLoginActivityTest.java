/*
 * Robolectric tests of the login screen and CYou plugin against the stubbed CYouSDK, which answers
 * at once. Its login signs in a new guest and fires event 1, its pay fires event 4, and the tests
 * fire other events through CYouSDK.getHandler. Setting up SDKLoginActivity initialises
 * SDKControler and CYouSDK before each test. Work posted to the main looper runs only when a test
 * idles it.
 */
package com.solletor.game.cgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.cyou.sdk.api.PayInfo;
import com.cyou.sdk.api.User;
import com.cyou.sdk.api.online.CYouSDK;
import com.solletor.game.game;

import net.alvinex.sdk.api.IEventHandler;
import net.alvinex.sdk.api.PayParams;
import net.alvinex.sdk.api.SDKConfig;
import net.alvinex.sdk.api.SFPlatform;
import net.alvinex.sdk.api.common.SDKControler;
import net.alvinex.sdk.cyou.CYouPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKLoginActivityTest {
	private final SDKLoginActivity activity = Robolectric.buildActivity(SDKLoginActivity.class).setup().get();
	/**
	 * Text seen by wrapped handlers and exit listeners, as "code:msg" or "exit code".
	 */
	private final List<String> events = new ArrayList<>();

	/**
	 * Goes through SFPlatform.pay, as the game does, so SDKControler keeps the params for later
	 * events.
	 */
	private void pay(String serverId) {
		PayParams p = new PayParams();
		p.setServerPayData("order-1");
		p.setPrice(600);
		p.setServerId(serverId);
		SFPlatform.pay(activity, p);
	}

	private static boolean logged(String text) {
		return ShadowLog.getLogsForTag("digial").stream().anyMatch(item -> item.msg.contains(text));
	}

	/**
	 * Uses a new plugin on the activity and idles the main looper after the click, so work posted
	 * by the click runs before the assertions.
	 */
	private AlertDialog exitAndClick(int button) {
		new CYouPlugin(activity).exit(activity, null, code -> events.add("exit " + code));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void loginClickStartsGameWithSignedInUser() {
		activity.findViewById(com.solletor.game.cgamex.R.id.gameLoginBtn).performClick();

		// The stub makes a fresh guest on every login, so the expected values are read back after
		// the click.
		User user = CYouSDK.getCurrentUser();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(game.class.getName(), started.getComponent().getClassName());
		assertEquals(user.getUserName(), started.getStringExtra("user_name"));
		assertEquals(user.getUserId(), started.getStringExtra("user_id"));
		assertEquals(user.getToken(), started.getStringExtra("user_sign"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginErrorCarriesMessageAndLoginWithoutUserSendsNothing() {
		// Wraps the screen's own handler, so events are both recorded and still delivered to it;
		// the null config is not read in this test.
		IEventHandler screen = SDKControler.getEventHandler();
		SDKControler.init(null, (code, extra) -> {
			events.add(code + ":" + extra.getString("key_msg"));
			screen.handleEvent(code, extra);
		});
		Bundle error = new Bundle();
		error.putString("extra_error_message", "bad password");
		// Event 2's extra_error_message must reach the game as key_msg under the same code. Event
		// 1 finds no user, since init cleared it and no login ran, and must send nothing.
		CYouSDK.getHandler().handleEvent(2, error);
		CYouSDK.getHandler().handleEvent(1, null);

		assertEquals(List.of("2:bad password"), events);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void initPassesOrientationOneOrZeroAndFailsWhenSdkThrows() {
		// The setup config must reach the SDK as orientation 1, and orientation 2 as 0. The stub's
		// init throws on a null context, and the plugin must then return false rather than throw.
		assertEquals(1, CYouSDK.getConfig().getOrientation());
		SDKConfig landscape = new SDKConfig();
		landscape.setOrientation(2);
		SFPlatform.init(activity, landscape, null);
		assertEquals(0, CYouSDK.getConfig().getOrientation());
		assertFalse(new CYouPlugin(null).init());
	}

	@Test
	public void payReachesSdkAndUnpaidReturnsToGame() {
		pay("7");
		PayInfo info = CYouSDK.getLastPayInfo();
		assertEquals("order-1", info.getOrderId());
		assertEquals(600, info.getMoney());
		assertEquals(7, info.getServerId());
		// The unpaid answer, event 4, must log the return-to-game text under tag digial.
		assertTrue(logged("返回游戏主界面"));
	}

	@Test
	public void payWithBadServerIdSendsZeroAndPaidReportsOrderId() {
		pay("s1");
		// A server id that is not a number must still go through, as 0. Event 3 must log the order
		// id kept from PayParams.
		assertEquals(0, CYouSDK.getLastPayInfo().getServerId());
		CYouSDK.getHandler().handleEvent(3, null);
		assertTrue(logged("orderid=order-1"));
	}

	@Test
	public void exitOkTellsListenerAndKillsProcess() {
		// The positive button must pass 2 to the listener and kill the process; the negative
		// button only dismisses the dialog.
		exitAndClick(AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("exit 2"), events);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitCancelOnlyDismisses() {
		assertFalse(exitAndClick(AlertDialog.BUTTON_NEGATIVE).isShowing());
		assertTrue(events.isEmpty());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void splashStartsLauncherAfterFade() {
		new CYouPlugin(activity).showSplash(activity);
		// Nothing starts until the main looper runs the posted work; after that, SDKLoginActivity
		// starts.
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SDKLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
