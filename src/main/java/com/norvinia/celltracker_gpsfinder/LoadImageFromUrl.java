/*
 * Loads the exit ad's picture off the main thread from the URL given to execute. On success it
 * stores the bitmap, shows it in the image view when one was given, and asks the Start activity's
 * renderer to take it through LoadAddBitmap.
 */
package com.norvinia.celltracker_gpsfinder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the exit ad's picture into bitmap and hands it on to GameRenderer.LoadAddBitmap; a
 * picture that can't be had leaves bitmap null.
 */
public class LoadImageFromUrl extends AsyncTask<String, Void, Bitmap> {

	ImageView mImgView;
	Start mStart;
	boolean isGotoMenuState;
	public Bitmap bitmap;

	public LoadImageFromUrl(ImageView imgView, Start start, boolean gotoMenuState) {
		mImgView = imgView;
		mStart = start;
		isGotoMenuState = gotoMenuState;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			InputStream in = new URL(urls[0]).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.d("LoadImageFromUrl", "exit ad picture not loaded: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// A failed download, or an image decodeStream cannot decode, changes nothing and does not
		// call the renderer.
		if (result == null) {
			return;
		}
		bitmap = result;
		if (mImgView != null) {
			mImgView.setImageBitmap(result);
		}
		mStart.mGR.LoadAddBitmap();
	}
}
