/*
 * Sets up a fullscreen activity that records the screen size, attaches a GameRenderer to the
 * VortexView, places a banner ad and keeps an interstitial loaded, then starts a ReadTextFile task
 * for Constant.EXIT_URL. The Back key moves between screens by rewriting M.GameScreen. pause saves
 * renderer and Constant values to the preferences file X, and resume reads them back, along with a
 * record count from the Sagaapps file. Three dialogs handle feedback, deleting the location
 * history and the no-record case.
 */
package com.norvinia.celltracker_gpsfinder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class Start extends Activity {

	public PublisherAdView adView;

	/**
	 * Assigned at the start of each onCreate and returned by getContext, so it holds the most
	 * recently created instance.
	 */
	private static Context CONTEXT;

	public int change;

	public InterstitialAd mInterstitialAd;

	/**
	 * Created in onCreate; pause and resume read and write its fields.
	 */
	GameRenderer mGR=null;

	/**
	 * Task started by LoadTextFile; LoadExitImage reads its isGotoMenuState flag.
	 */
	public ReadTextFile mExitReadFile;

	boolean is=false;


	/**
	 * Needs the addgame2 layout from setContentView, so it is called only after the content view
	 * is set.
	 */
	void callAdds()
	{

		adView = new PublisherAdView(this);

		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		adView.setAdSizes(AdSize.BANNER);

		adView.setBackgroundColor(Color.TRANSPARENT);


		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice("4df1fecc3b316fa7").build();


		// Start loading the ad in the background.
		adView.loadAd(adRequest);


		RelativeLayout l = (RelativeLayout)findViewById(R.id.addgame2);
		l.addView(adView);			

		// set a listener
		adView.setAdListener(new LoggingAdListener());

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {    	 




		CONTEXT = this;		 
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,                   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);   


		setContentView(R.layout.game);

		WindowManager mWinMgr = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

		M.ScreenWidth 	= mWinMgr.getDefaultDisplay().getWidth();

		M.ScreenHieght 	= mWinMgr.getDefaultDisplay().getHeight();


		mGR = new GameRenderer(this);
		VortexView view=(VortexView)findViewById(R.id.vortexview);

		view.setRenderer(mGR);
		view.showRenderer(mGR);



		callAdds();




		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

		// Begin loading your interstitial.
		requestNewInterstitial();


		// Loading a new ad on close means a later loadAdInterstital call can find one ready again.
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {

				requestNewInterstitial();
			}
		});




		// Passes null as the image view.
		LoadTextFile(Constant.EXIT_URL, null);

	}   



	//#####################################################exit ads



	public void LoadTextFile(String _url, ImageView _imgView)
	{
		mExitReadFile = (ReadTextFile) new ReadTextFile(Start.this, false, _imgView).execute(_url);
	}


	public void LoadExitImage(String url, ImageView _mImg)
	{
		 // Stores the started task in Constant.mExitLoadImage; mExitReadFile must already be set
		 // by LoadTextFile.
		 Constant.mExitLoadImage = (LoadImageFromUrl) new LoadImageFromUrl(_mImg, Start.this, mExitReadFile.isGotoMenuState).execute(url);
	}




	public void loadAdInterstital() 
	{

		// If no ad has finished loading, nothing is shown and the call just returns.
		if (mInterstitialAd.isLoaded()) 
		{
			mInterstitialAd.show();	 
		} 



	}



	/** Called when leaving the activity */
	@Override
	public void onPause() 
	{
		pause();

		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() 
	{
		resume();					
		super.onResume();
	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps Back away from the default Activity
		// handling; onKeyUp, which also skips super for Back, changes the screen instead of the
		// activity finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{

			return false;



		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Screen changes on Back: from GamePlay to GameMenu, from GameMenu or GameSetting to
		// GameSplash.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// Any screen not named here ignores Back.
			switch (M.GameScreen) 
			{


			case M.GamePlay: 		

				M.GameScreen 		= M.GameMenu;

				break;

			case M.GameSplash:				
				// On the splash screen, Back switches to GameADD and shows the interstitial only
				// if one is loaded.
				M.GameScreen 		= M.GameADD;

				loadAdInterstital();

				break;	

			case M.GameMenu:	
			case M.GameSetting:	
			
				M.GameScreen 		= M.GameSplash;
				
				break;
				

			}

			return false;



		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();

	}




	void pause()
	{

		// resume reads the same file and keys, so names must match in both methods.
		SharedPreferences mShared 	= getSharedPreferences("X", MODE_PRIVATE);	
		SharedPreferences.Editor mEditor 		= mShared.edit();


		mEditor.putBoolean("statescan", mGR.SCANNER_FINGRE_STATE);		
		mEditor.putString("code", mGR.First);


		// One key per slot (TimeValue0, TimeValue1, and so on), so the array length decides how
		// many keys are written.
		for(int i=0;i<Constant.TIME_VALUE.length;i++)
		{
			mEditor.putBoolean("TimeValue"+i,Constant.TIME_VALUE[i]);
		}    
		mEditor.putInt("Val",Constant.Value);

		// commit writes synchronously before pause returns.
		mEditor.commit();

	}

	void resume()
	{
		SharedPreferences msh 			= this.getSharedPreferences("X", MODE_PRIVATE);		
		// Each read falls back to the current in-memory value, so when nothing has been saved yet
		// the existing values are kept.
		mGR.SCANNER_FINGRE_STATE 	=  msh.getBoolean("statescan", mGR.SCANNER_FINGRE_STATE);		
		mGR.First 					=  msh.getString("code", mGR.First);


		for(int i=0;i<Constant.TIME_VALUE.length;i++)
		{
			Constant.TIME_VALUE[i] 	=  msh.getBoolean("TimeValue"+i, Constant.TIME_VALUE[i]);
		}    
		Constant.Value				=  msh.getInt("Val", Constant.Value);
		// Read from the same file and key that DeleteMassage resets.
		M.TOTAL_RECORD				=  getSharedPreferences("Sagaapps", MODE_PRIVATE).getInt("Primary", M.TOTAL_RECORD);

	
	}







	@SuppressWarnings("deprecation")
	void get()
	{

		// Now opens the store listing; Later finishes the activity.
		new AlertDialog.Builder(this) 
		.setIcon(R.drawable.icon)
		.setTitle("Please Give us Feedback ") 
		.setPositiveButton("Now", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {


				Intent intent = new Intent(Intent.ACTION_VIEW);
				// this is the listener object, but its class is in the same package, so this
				// yields this code's Java package name.
				intent.setData(Uri.parse("market://details?id="+  this.getClass().getPackage().getName()));
				startActivity(intent);





			} 
		}) 
		.setNegativeButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {


				finish();


			} 
		}).show();
	}



	@SuppressWarnings("deprecation")
	void DeleteMassage()
	{

		new AlertDialog.Builder(this) 
		.setIcon(R.drawable.icon)
		.setTitle("Are You Sure Want To Delete Location History!") 
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {


				SharedPreferences mShared 	= getSharedPreferences("Sagaapps", MODE_PRIVATE);	
				SharedPreferences.Editor mEditor 		= mShared.edit();


				// Resets the in-memory count and the stored Primary value together, so resume does
				// not bring back the old count.
				M.TOTAL_RECORD = 0;
				mEditor.putInt("Primary", M.TOTAL_RECORD);
				mEditor.commit();



			} 
		}) 
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			} 
		}).show();
	}


	@SuppressWarnings("deprecation")
	void NoRecord()
	{
		// Its only button dismisses the dialog without doing anything else.
		new AlertDialog.Builder(this) 
		.setIcon(R.drawable.icon)
		.setTitle("No Record Aavailable! Please use Gps Service!") 

		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			} 
		}).show();
	}

	public static Context getContext() 
	{		 
		// Null until an instance has run onCreate.
		return CONTEXT;
	}

	/**
	 * Called from onCreate and again after each interstitial is closed.
	 */
	private void requestNewInterstitial() 
	{
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("4df1fecc3b316fa7").build();


		mInterstitialAd.loadAd(adRequest);
	}

}
