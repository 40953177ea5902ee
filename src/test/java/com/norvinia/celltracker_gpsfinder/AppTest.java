package com.norvinia.celltracker_gpsfinder;

import org.junit.Before;

/** Resets the app's process-wide state, as a new process would have it. */
public abstract class AppTest {

	@Before
	public void resetProcessState() {
		Constant.isFirst = false;
		Constant.GPS_SERVICE = false;
		Constant.TIME_VALUE = new boolean[] { true, false, false, false, false, false, false, false };
		Constant.Value = 15;
		Constant.link.clear();
		Constant.mExitLoadImage = null;
		M.TOTAL_RECORD = 0;
		M.GameScreen = 0;
	}
}
