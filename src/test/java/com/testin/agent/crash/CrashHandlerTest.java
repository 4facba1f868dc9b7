/*
 * Robolectric tests of CrashHandler against a local HttpServer that records each /cpi/crash
 * request and replies from a queue, {"en":0} by default. The testin.server property points
 * NetworkUtils.buildUrl at this server. The active network is Wi-Fi unless a test changes it.
 * CrashHandler is a shared instance, so setUp resets its context and reported flag.
 */
package com.testin.agent.crash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solletor.game.cgame.SDKLoginActivity;
import com.sun.net.httpserver.HttpServer;
import com.testin.agent.data.CrashInfo;
import com.testin.agent.data.CrashRecordStore;
import com.testin.agent.util.ReportUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
	/**
	 * Vector and ConcurrentLinkedQueue are used because the server thread writes these collections
	 * while the test thread reads them.
	 */
	private final List<String[]> requests = new Vector<>();
	private final Queue<String> answers = new ConcurrentLinkedQueue<>();
	private final Context context = RuntimeEnvironment.getApplication();
	private final CrashRecordStore store = new CrashRecordStore(context);
	private HttpServer server;
	private CrashHandler handler;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cpi/crash", exchange -> {
			requests.add(new String[] {exchange.getRequestURI().getQuery(),
					new String(exchange.getRequestBody().readAllBytes())});
			// A queued "" is sent with length -1, which HttpServer treats as no body, so
			// ReportSender reads an empty reply.
			byte[] answer = answers.isEmpty() ? "{\"en\":0}".getBytes() : answers.poll().getBytes();
			exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		System.setProperty("testin.server", "http://127.0.0.1:" + server.getAddress().getPort());
		Robolectric.buildActivity(SDKLoginActivity.class).setup();
		handler = CrashHandler.getInstance(context);
		handler.context = context;
		handler.reported = false;
		setNetwork(ConnectivityManager.TYPE_WIFI);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * null clears the active network; any other value sets a connected network of that
	 * ConnectivityManager type.
	 */
	private void setNetwork(Integer type) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
						NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Type 10 is stored as a submit body, since only type 11 gives exception.
	 */
	private CrashInfo crash() {
		return ReportUtils.createCrashInfo(context, 0, 10, "", "summary", "detail");
	}

	/**
	 * Each request body is a JSON array of report bodies; this picks one body from the first
	 * request.
	 */
	private JSONObject sent(int body) throws Exception {
		return new JSONArray(requests.get(0)[1]).getJSONObject(body);
	}

	private int stored(String where) {
		return store.getReadableDatabase().rawQuery("SELECT id FROM crash WHERE " + where, null).getCount();
	}

	@Test
	public void uncaughtCrashOnWifiPostsSubmitThenRunsPreviousHandler() throws Exception {
		List<Throwable> passedOn = new ArrayList<>();
		// defaultHandler is private, so reflection swaps in a recorder that proves the crash is
		// passed on after reporting.
		Field previous = CrashHandler.class.getDeclaredField("defaultHandler");
		previous.setAccessible(true);
		previous.set(handler, (Thread.UncaughtExceptionHandler) (t, e) -> passedOn.add(e));
		RuntimeException boom = new RuntimeException("boom");
		Thread thread = new Thread(() -> {
			throw boom;
		});
		// The throw goes to the default uncaught exception handler; join waits until that handler
		// has reported the crash and passed it on.
		thread.start();
		thread.join();

		assertEquals(List.of(boom), passedOn);
		// nettype=1 is ConnectivityManager.TYPE_WIFI, and the summary must carry the exception
		// message.
		assertEquals("action=submore&nettype=1", requests.get(0)[0]);
		assertEquals("submit", sent(0).getString("type"));
		assertTrue(sent(0).getJSONObject("content").getString("summary").contains("boom"));
	}

	@Test
	public void reportAsyncSendsExceptionOnceAndSkipsLaterCalls() throws Exception {
		handler.infoReported = false;
		handler.reportAsync(3, "info", "more");
		// Waits up to 500 × 10 ms for the report thread to set infoReported.
		for (int i = 0; i < 500 && !handler.infoReported; i++) {
			Thread.sleep(10);
		}
		handler.reportAsync(3, "info", "more");

		// The second call must send nothing and must log under TesetinCrashHandler.
		assertEquals(1, requests.size());
		assertEquals("exception", sent(0).getString("type"));
		assertTrue(ShadowLog.getLogsForTag("TesetinCrashHandler").stream()
				.anyMatch(item -> item.msg.equals("Exception info is reported")));
	}

	@Test
	public void reportExceptionPostsStackTraceAsSdkcatch() throws Exception {
		CrashHandler.reportException(new IllegalStateException("caught"));

		// This path sends a flat JSON object with the stack trace under et, not an array.
		assertEquals("action=sdkcatch&nettype=30000", requests.get(0)[0]);
		assertTrue(new JSONObject(requests.get(0)[1]).getString("et").contains("caught"));
	}

	@Test
	public void crashIsStoredWhenNotSentOrNotAccepted() {
		// Mobile data stores the report instead of sending it, and so does no network: no request
		// is made and two rows are stored.
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		handler.reportSync(0, "on mobile", "");
		setNetwork(null);
		handler.sendReport(crash());
		assertTrue(requests.isEmpty());
		assertEquals(2, stored("1"));

		setNetwork(ConnectivityManager.TYPE_WIFI);
		// An empty reply adds a third row and marks nothing; {"en":1} adds a fourth row and marks
		// all four failed.
		answers.add("");
		handler.sendReport(crash());
		assertEquals(3, stored("failed = 0"));
		answers.add("{\"en\":1}");
		handler.sendReport(crash());
		assertEquals(4, stored("failed = 1"));
	}

	@Test
	public void acceptedReportCarriesCachedBodyAndEmptiesStore() throws Exception {
		// The new submit body goes first and the cached one second; acceptance empties the store.
		ReportUtils.saveCrash(context, crash());
		handler.sendReport(crash());

		assertEquals("submit", sent(0).getString("type"));
		assertEquals(1, sent(1).getJSONArray("content").length());
		assertNull(store.loadCachedBody());
	}
}
