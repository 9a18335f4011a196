/*
 * Robolectric tests for JungleCollapseActivity, each run against an activity built through setup.
 * They check the WebView configuration and loaded asset, the ad flag and a counter advanced on the
 * main looper, a back press that replaces the ad without finishing, and the single EXIT menu item.
 * Cancelled timers are detected with assertCancelled.
 */
package com.ralnobex.games.junglecollapse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.appsponsor.appsponsorsdk.PopupAd;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class JungleCollapseActivityTest {

	/**
	 * JUnit creates a new test instance per test method, so every test starts from its own freshly
	 * set-up activity.
	 */
	private final JungleCollapseActivity activity =
			Robolectric.buildActivity(JungleCollapseActivity.class).setup().get();

	@Test
	public void startShowsTheGameFullScreen() throws Exception {
		WebView webView = activity.findViewById(R.id.webview);
		assertSame(webView, activity.mWebView);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(webView.getSettings().getPluginsEnabled());
		assertEquals(View.SCROLLBARS_OUTSIDE_OVERLAY, webView.getScrollBarStyle());
		assertEquals(Color.BLACK, shadowOf(webView).getBackgroundColor());
		assertEquals("file:///android_asset/junglecollapse_na.swf", shadowOf(webView).getLastLoadedUrl());
		assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
		try (InputStream swf = activity.getAssets().open("junglecollapse_na.swf")) {
			// Compares the asset's first three bytes with the expected header, proving the loaded
			// URL names a real asset.
			assertArrayEquals("FWS".getBytes(), swf.readNBytes(3));
		}
	}

	@Test
	public void popupAdIsPresentedAndTimerCountsOnMainThread() throws Exception {
		assertEquals(1, activity.appSponsorLoaded);
		assertTrue(activity.popupAd.isReady());
		// Polls at most 50 times with 100 ms sleeps (about five seconds), idling the main looper
		// so posted count updates run, and stops early once count is nonzero.
		for (int i = 0; i < 50 && activity.count == 0; i++) {
			Thread.sleep(100);
			shadowOf(activity.getMainLooper()).idle();
		}
		assertTrue(activity.count > 0);
		// A second activity is destroyed so its timer, not this test's, is checked.
		assertCancelled(Robolectric.buildActivity(JungleCollapseActivity.class).setup().destroy().get().timer);
	}

	@Test
	public void backLoadsAndPresentsANewAdInsteadOfFinishing() {
		PopupAd first = activity.popupAd;
		Timer firstTimer = activity.timer;
		// Clearing the flag and setting count first means the later assertions can only pass if
		// the back press resets count and the new ad sets the flag again.
		activity.appSponsorLoaded = 0;
		activity.count = 5;
		activity.onBackPressed();
		assertEquals(0, activity.count);
		// PopupAd.load posts its cache callback to the main looper, so idling delivers it before
		// the checks.
		shadowOf(activity.getMainLooper()).idle();
		assertNotSame(first, activity.popupAd);
		assertEquals(1, activity.appSponsorLoaded);
		assertFalse(activity.isFinishing());
		assertCancelled(firstTimer);
	}

	/**
	 * java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so a live
	 * timer fails this assertion.
	 */
	private static void assertCancelled(Timer timer) {
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
			public void run() {}
		}, 0));
	}

	@Test
	public void menuExitFinishesAndOtherIdsAreNotHandled() {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertEquals("EXIT", menu.getItem(0).getTitle());
		// An item with id 1 is expected to be left unhandled and must not finish the activity.
		assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(1)));
		assertFalse(activity.isFinishing());
		assertTrue(activity.onOptionsItemSelected(menu.getItem(0)));
		assertTrue(activity.isFinishing());
	}
}
