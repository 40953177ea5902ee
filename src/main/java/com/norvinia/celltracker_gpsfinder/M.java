/*
 * Static state shared by every screen: ad unit identifiers, a reference size, the real screen
 * size, screen-state constants with the current screen, and fixed-size parallel arrays of location
 * records. Record i is the entry at index i in each array, for indexes 0 to TOTAL_RECORD - 1.
 */
package com.norvinia.celltracker_gpsfinder;

public class M {

	public static final String MY_AD_UNIT_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static final String MY_AD_UNIT_ID_INT="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	
	public static final float mMaxX = 480.0f;
	public static final float mMaxY = 800.0f;

	public static final float mMaxX1 = 480.0f;
	public static final float mMaxY1 = 800.0f;

	public static float ScreenWidth;
	public static float ScreenHieght;

	/**
	 * Holds one of the constants below; Group draws and handles touches only for GameSplash and
	 * GameADD.
	 */
	public static int GameScreen;

	public static final int GameLogo = 0;
	public static final int GamePlay = 1;
	public static final int GameOver = 2;
	public static final int GameCarSelection = 3;
	public static final int GameSplash = 4;
	public static final int GameADD = 5;
	public static final int GameHelp = 6;
	public static final int GameBulk = 7;
	public static final int GameMenu = 8;
	public static final int GamePause = 9;

	public static final int GameSetting = 10;
	public static final int GameChallenge = 11;

	/**
	 * Each array has room for 100000 entries, so index 100000 or higher throws.
	 */
	public static String State[] = new String[100000];
	public static String Country[] = new String[100000];
	public static String City[] = new String[100000];
	public static String DateNTime[] = new String[100000];

	public static double Lat[] = new double[100000];
	public static double Longi[] = new double[100000];
	public static int TOTAL_RECORD;

}
