/*
 * Robolectric tests that run JimiAdSDK inside GameActivity against SdkServer on this machine. The
 * test is both listener types, so steps records every callback in order, while SdkServer.requests
 * records each signed request the server accepted. Static state outlives a test, so setUp resets
 * it first.
 */
package com.Elmetec.Adsdk.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.*;
import android.webkit.WebView;

import com.Elmetec.Adsdk.callback.*;
import com.Elmetec.Adsdk.common.*;
import com.Elmetec.Adsdk.example.GameActivity;
import com.Elmetec.Adsdk.view.JmadUserinfoActivity;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class JimiAdSDKTest implements InitListener, AdListener {
	private final List<String> steps = new ArrayList<>();
	public void onAdShow() { steps.add("show"); }
	public void onAdClick() { steps.add("click"); }
	public void onVideoComplete() { steps.add("complete"); }
	public void onAdClose() { steps.add("close"); }
	public void onError(String msg) { steps.add(msg); }
	public void Success(String params) { steps.add(params); }
	public void fail(String msg) { steps.add(msg); }
	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void setUp() throws Exception {
		// start fills settings, so the server is started once; a second start would bind the same
		// port again.
		if (SdkServer.settings.isEmpty()) {
			SdkServer.start("stubs/server/server.properties");
		}
		// The private static init flag is cleared so every test starts the SDK afresh.
		Field init = JimiAdSDK.class.getDeclaredField("init");
		init.setAccessible(true);
		init.set(null, false);
		// Cancels an online timer left by an earlier test and drops its service.
		PushService.closeSchedule();
		SdkServer.requests.clear();
		SdkServer.settings.setProperty("app.1001.key", "demo-key-1001");
	}

	private void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		// setup runs onCreate, which starts the SDK. The reply is handled off the main thread, so
		// idling and polling wait for initResult.
		idle(1);
		await(() -> game.initResult != null);
	}

	private static void idle(int seconds) {
		// Advances the paused main looper's clock and runs tasks due in that time, so postDelayed
		// timers fire without real waiting.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	private static void await(BooleanSupplier done) {
		// Polls up to 250 times at 20 ms, about five seconds, idling the looper between polls so
		// posted callbacks run.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			LockSupport.parkNanos(20_000_000);
			idle(0);
		}
		assertTrue(done.getAsBoolean());
	}

	private String kept(String key) {
		return game.getSharedPreferences(AppConfig.PREFERENCE_FILE_NAME, 0).getString(key, "");
	}

	private String token() {
		return kept(AppConfig.PREFERENCE_TOKEN);
	}

	@Test
	public void startGetsTheGameConfigAndStartsWhatTheServerSends() {
		// With no known devices, the server adds an aiu page for this device, which the SDK is
		// expected to open.
		SdkServer.devices.clear();
		start();
		assertEquals("Success: {\"server\":\"s1\"}", game.initResult);
		assertEquals("http://127.0.0.1:18080/user/info?tk=" + token(), shadowOf(game).getNextStartedActivity().getStringExtra("url"));
		assertEquals("InitConfig 164262 channel 1001", ShadowLog.getLogsForTag("AppLog").get(0).msg);
		// A second start after success, here with a null listener, is expected to send nothing:
		// the count stays at one.
		JimiAdSDK.initInterface(game, "1001", "demo-key-1001", "1", "1", null);
		idle(2);
		assertEquals(1, SdkServer.requests.size());
	}

	@Test
	public void startFailsWithTheReasonAndLeavesTheCallsToTheirToast() {
		// The server now checks the sign with another key, so it answers bad sign.
		SdkServer.settings.setProperty("app.1001.key", "another-key");
		start();
		assertEquals("fail: bad sign", game.initResult);
		JimiAdSDK.showRewardVideoAd(game, "r1", "", this);
		idle(0);
		// This passes only if the toast reads 未初始化 and no listener call happened, since steps must
		// print as [].
		assertEquals("未初始化" + steps, ShadowToast.getTextOfLatestToast() + "[]");
		JimiAdSDK.initInterface(game, "", "", "", "", this);
		idle(1);
		assertEquals("初始化参数不能为空", ShadowToast.getTextOfLatestToast());
		game = Robolectric.setupActivity(GameActivity.class);
		// Points the start request at the /user/ pages, which answer HTML instead of JSON; the
		// test only waits for some result.
		WebApi.INIT_URL = WebApi.INIT_URL.replace("v1", "user");
		idle(1);
		await(() -> game.initResult != null);
		shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// initResult is already set when setupActivity returns, so a missing network fails before
		// any request.
		assertEquals("fail: 网络未连接", Robolectric.setupActivity(GameActivity.class).initResult);
	}

	@Test
	public void startFromTheApplicationRefusesAGameConfigSignedForAnotherApp() {
		JimiAdSDK.initInterface(RuntimeEnvironment.getApplication(), "1001", "demo-key-1001", "1", "1", this);
		ShadowLooper.runMainLooperOneTask();
		// The server built gc from app id 1001, so switching the id before the reply is checked is
		// expected to fail verification.
		AppConfig.appId = "1002";
		await(() -> steps.contains("游戏配置验签失败"));
	}

	private void assertAd(Runnable show, String expectedSteps, String type, String adId, String... actions) {
		start();
		show.run();
		idle(0);
		assertEquals(expectedSteps, String.join(",", steps));
		// Request 0 is the start request, so the ad reports follow from 1 in send order. The pause
		// and recount catch a late extra report.
		await(() -> SdkServer.requests.size() == 1 + actions.length);
		LockSupport.parkNanos(200_000_000);
		assertEquals(1 + actions.length, SdkServer.requests.size());
		for (int i = 0; i < actions.length; i++) {
			Map<String, String> report = SdkServer.requests.get(1 + i);
			// E.g. reward r1 with action 4 must join to "1r14" plus the token.
			assertEquals(type + adId + actions[i] + token(), report.get("type") + report.get("ad_id") + report.get("action") + report.get("token"));
		}
	}

	@Test
	public void rewardVideoAd() {
		// Three reports: prepare-load, show and finish. There is no not-finish report, because
		// completion comes before close.
		assertAd(() -> JimiAdSDK.showRewardVideoAd(game, "r1", "", this), "show,complete,close", "1", "r1", "4", "5", "2");
	}

	@Test
	public void fullScreenVideoAdTakesTheDefaultIdForAnEmptyOne() {
		assertAd(() -> JimiAdSDK.showFullScreenVideoAd(game, "", this), "show,complete,close", "2", AppConfig.FULLSCREEN_VIDEOAD_ID, "4", "5", "2");
	}

	@Test
	public void interactionExpressAd() {
		assertAd(() -> JimiAdSDK.showInteractionExpressAd(game, "i1", this), "show,complete,close", "4", "i1", "4", "5", "2");
	}

	@Test
	public void bannerAdStandsWhereItIsToldAndReportsItsClick() {
		assertAd(() -> {
			JimiAdSDK.showBannerAd(game, "b1", 10, 20, 300, this);
			ViewGroup content = game.findViewById(android.R.id.content);
			View banner = content.getChildAt(content.getChildCount() - 1);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
			assertEquals("10 20 300", params.leftMargin + " " + params.topMargin + " " + params.width);
			// A banner never closes, so the third report is the click.
			banner.performClick();
		}, "show,click", "3", "b1", "4", "5", "1");
	}

	@Test
	public void platformErrorReachesTheListener() {
		assertAd(() -> {
			// An empty app data string makes CsjAdPlatform call onError with "no ad", which gives
			// the prepare-load report and then action 99.
			AppConfig.AD_DATA_CSJ = "";
			JimiAdSDK.showRewardVideoAd(game, "r1", "", this);
		}, "no ad", "1", "r1", "4", "99");
	}

	@Test
	public void uploadRoleDataLogsTheEventAndKeepsTheRole() {
		start();
		JimiAdSDK.uploadRoleData(game, "12", "vip");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppLog");
		// Only the level reaches the event, while both level and ext are kept for PushService.
		assertEquals("onEventV3 upload_role_data {\"level\":\"12\"}", logs.get(logs.size() - 1).msg);
		assertEquals("12vip", kept(AppConfig.PREFERENCE_ROLE_LEVEL) + kept(AppConfig.PREFERENCE_ROLE_EXT));
	}

	@Test
	public void onlineTimeIsReportedEachIntervalWhileTheGameIsInFront() {
		start();
		// Starts the PushService the SDK asked for, so its online timer can run.
		Robolectric.buildService(PushService.class, shadowOf(game).getNextStartedService()).create().startCommand(0, 1);
		JimiAdSDK.uploadRoleData(game, "12", "vip");
		idle(60);
		await(() -> SdkServer.requests.size() == 2);
		assertEquals("12", SdkServer.requests.get(1).get("level"));
		controller.pause();
		idle(180);
		controller.resume();
		idle(60);
		await(() -> SdkServer.requests.size() == 3);
		controller.pause().stop().destroy();
		// After destroy, a resume is expected to schedule nothing, so the count stays at three.
		JimiAdSDK.onResume(game);
		idle(180);
		LockSupport.parkNanos(300_000_000);
		assertEquals(3, SdkServer.requests.size());
	}

	@Test
	public void userPageGoesBackOnlyWhereItMay() {
		for (boolean canGoBack : new boolean[]{false, true}) {
			Intent intent = new Intent().putExtra("url", "about:blank").putExtra("canGoBack", canGoBack);
			JmadUserinfoActivity page = Robolectric.buildActivity(JmadUserinfoActivity.class, intent).setup().get();
			assertEquals("about:blank", shadowOf((WebView) shadowOf(page).getContentView()).getLastLoadedUrl());
			// Back is expected to finish the page only when canGoBack is true.
			page.onBackPressed();
			assertEquals(canGoBack, page.isFinishing());
		}
	}

	@Test
	public void floatButtonOpensTheUserCentre() {
		start();
		// Drops any aiu page start opened, so the next started activity is the one from the float
		// button, which is child 0.
		shadowOf(game).clearNextStartedActivities();
		((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Intent page = shadowOf(game).getNextStartedActivity();
		// The float URL is expected to be the uc page the server sent, decoded.
		assertEquals(JmadUserinfoActivity.class.getName() + " http://127.0.0.1:18080/user/center?tk=" + token() + " true",
				page.getComponent().getClassName() + " " + page.getStringExtra("url") + " " + page.getBooleanExtra("canGoBack", false));
	}

	@Test
	public void oaidFromTheDeviceIsKeptAndSent() {
		start();
		assertNotEquals("", kept(AppConfig.PREFERENCE_OAID));
		// The id saved in preferences is expected to be the one sent with the start request.
		assertEquals(kept(AppConfig.PREFERENCE_OAID), SdkServer.requests.get(0).get("oaid"));
	}

	@Test
	public void resourcesAreFoundByName() {
		start();
		assertEquals("Jimi Demo Game", JimiAdSDK.getString(game, "game_name"));
		assertEquals("Jimi Demo Game", AppConfig.getString(game, "game_name"));
	}
}
