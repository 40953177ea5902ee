package com.norvinia.celltracker_gpsfinder;

import java.util.ArrayList;

/**
 * Process-wide mutable settings shared through static fields; values reset whenever the process
 * restarts.
 */
public class Constant {

	public static boolean isFirst = false;
	public static String StateName = "";
	public static int ICON_VALUE;
	public static String TXT_VALUE = "";
	public static int country_value = 0;
	public static boolean isOn = true;
	public static boolean GPS_SERVICE = false;
	/**
	 * One flag per interval choice, with only the first set by default.
	 */
	public static boolean TIME_VALUE[] = { true, false, false, false, false,
			false, false, false };
	public static int Value = 15;

	public static String Comp_ADD = "";
	public static String EXIT_URL = "http://apps.example/iapp/po/e.txt";

	public static LoadImageFromUrl mExitLoadImage;
	public static ArrayList<String> link = new ArrayList<String>();
	public static String OFFLINE_EXIT_LINK = "https://play.google.com/store/apps/details?id=com.example.racinggame";
	// Places nearby search; GooglePlaceActivity adds the location, radius and type.
	public static String PLACES_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?key=AIzaXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
	
	public static double LATITUDE;
	public static double LONGITUDE;

}
