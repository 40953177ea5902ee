/*
 * Checks the policy screen PolicyMain. Accepting opens Start, and that choice is kept, so a later
 * launch goes straight to Start. The link opens PolicyActivity, whose web view loads the bundled
 * policy page.
 */
package com.norvinia.celltracker_gpsfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest extends AppTest {

	@Test
	public void firstLaunchAcceptOpensStartAndIsKept() {
		// Accepting through btnFoo starts Start and finishes the policy screen; the controller is
		// then run through pause, stop and destroy.
		ActivityController<PolicyMain> controller = Robolectric.buildActivity(PolicyMain.class).setup();
		PolicyMain policy = controller.get();
		policy.findViewById(R.id.btnFoo).performClick();
		assertEquals(Start.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
		assertTrue(policy.isFinishing());
		controller.pause().stop().destroy();

		Constant.isFirst = false; // a new process reads the flag from the preferences
		// With the in-memory flag cleared, this launch must read the acceptance from the
		// preferences and forward to Start at once.
		PolicyMain again = Robolectric.buildActivity(PolicyMain.class).setup().get();
		assertEquals(Start.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void linkOpensThePolicyPage() {
		PolicyMain policy = Robolectric.setupActivity(PolicyMain.class);
		// The link starts PolicyActivity, which loads the page from the app's assets rather than
		// over the network.
		policy.findViewById(R.id.txtLostpassword).performClick();
		Intent intent = shadowOf(policy).getNextStartedActivity();
		assertEquals(PolicyActivity.class.getName(), intent.getComponent().getClassName());

		PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
		WebView webView = page.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/policy.html", shadowOf(webView).getLastLoadedUrl());
	}
}
