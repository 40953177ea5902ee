/*
 * Checks the menu activity Start: its set-up state, the more-apps tap, and the exit screen reached
 * with Back. That screen's three bottom buttons and its central picture are tapped in world
 * coordinates through tap().
 */
package com.norvinia.celltracker_gpsfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTest {

	/**
	 * Sends a full Back press, key down then key up, through the activity's key dispatch.
	 */
	void back(Start start) {
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void menuIsSetUpAndKeepsItsStateOverAPause() {
		Start start = launchStart();
		// After set-up the menu shows the splash screen; Back later switches it to GameADD, the
		// exit screen.
		assertEquals(M.GameSplash, M.GameScreen);
		assertNotNull(start.mGR.mTex_MenuBg);
		assertEquals(start.adView, ((ViewGroup) start.findViewById(R.id.addgame2)).getChildAt(0));

		// The value is set to 300 before the pause and to 15 while paused. Reading 300 after
		// resume shows that resume restores what was held at the pause.
		Constant.Value = 300;
		startController.pause();
		Constant.Value = 15;
		startController.resume();
		assertEquals(300, Constant.Value);
	}

	@Test
	public void moreAppsOpensTheDevelopersStorePage() {
		// World (-0.5, -0.5) maps to a quarter across and three quarters down the view.
		tap(launchStart(), -0.5f, -0.5f);
		assertEquals("https://play.google.com/store/apps/developer?id=example%20developer&hl=en", nextStarted().getDataString());
	}

	@Test
	public void exitScreenButtons() {
		Start start = launchStart();
		back(start);
		assertEquals(M.GameADD, M.GameScreen);
		tap(start, 0f, -0.9f);
		assertEquals(M.GameSplash, M.GameScreen);

		back(start);
		// The right button at (0.65, -0.9) opens this package's store entry and keeps the menu
		// open; the left one at (-0.65, -0.9) finishes it.
		tap(start, 0.65f, -0.9f);
		assertEquals("market://details?id=com.norvinia.celltracker_gpsfinder", nextStarted().getDataString());
		assertFalse(start.isFinishing());
		tap(start, -0.65f, -0.9f);
		assertTrue(start.isFinishing());
	}

	@Test
	public void exitPictureOpensTheLoadedAdsPage() throws Exception {
		Start start = launchStart();
		// Keeps the menu's own exit picture, then waits up to 250 rounds of 20 ms, about five
		// seconds, for the loader task. A different picture afterwards shows the loaded one
		// replaced it.
		SimplePlane ownPicture = start.mGR.mTex_ExitAd;
		waitFor(() -> Constant.mExitLoadImage != null && Constant.mExitLoadImage.getStatus() == AsyncTask.Status.FINISHED);
		assertNotSame(ownPicture, start.mGR.mTex_ExitAd);

		back(start);
		tap(start, 0f, 0f);
		assertEquals(WebStandIn.shared().url("/offer.html"), nextStarted().getDataString());
	}

	@Test
	public void exitPictureOpensTheOfflineLinkWhenTheAdIsUnreachable() throws Exception {
		// Pointing the exit address at a missing file leaves the link list empty, so the centre
		// tap falls back to OFFLINE_EXIT_LINK.
		Constant.EXIT_URL = WebStandIn.shared().url("/missing.txt");
		Start start = launchStart();
		waitFor(() -> start.mExitReadFile.getStatus() == AsyncTask.Status.FINISHED);
		assertTrue(Constant.link.isEmpty());

		back(start);
		tap(start, 0f, 0f);
		assertEquals(Constant.OFFLINE_EXIT_LINK, nextStarted().getDataString());
	}
}
