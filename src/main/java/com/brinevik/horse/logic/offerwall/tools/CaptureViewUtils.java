/*
 * One instance is registered as lifecycle callbacks for the whole app. A resume stores the
 * activity in a static field. A pause clears the field only when the paused activity is the stored
 * one, so pausing any other activity leaves the stored one in place.
 */
package com.brinevik.horse.logic.offerwall.tools;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the app's resumed activity, read by the helpers' Timer threads, and saves a view as PNG.
 */
public class CaptureViewUtils implements Application.ActivityLifecycleCallbacks {
	/**
	 * volatile, so the value written by lifecycle callbacks on the main thread is seen by other
	 * threads without locking.
	 */
	private static volatile Activity mCurTopActivity = null;
	
	// Null while no activity of the app is resumed, as when it is in the background.
	public static Activity getCurTopActivity() {
		return mCurTopActivity;
	}
	
	/**
	 * Draws the view at its current size into an ARGB bitmap, scales it to desWidth by desHeight
	 * and writes a PNG; e.g. 64 and 48 give a 64×48 file. Creating the bitmap throws when the
	 * view's width or height is 0. Failures come out as exceptions, so every normal return gives
	 * "success".
	 */
	public static String captureViewAndSaveFile(View view, String desPath, int desWidth, 
			int desHeight) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), 
				Bitmap.Config.ARGB_8888);
		
		view.draw(new Canvas(bitmap));
		
		File file = new File(desPath);
		
		// getAbsoluteFile gives a bare file name a parent folder; if the folders can't be made,
		// opening the stream below throws.
		file.getAbsoluteFile().getParentFile().mkdirs();
		
		FileOutputStream out = new FileOutputStream(file);
		
		try {
			Bitmap.createScaledBitmap(bitmap, desWidth, desHeight, true)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// The stream is closed even when scaling or compression throws, and the exception
			// still propagates.
			out.close();
		}
		
		return "success";
	}
	
	@Override
	public void onActivityResumed(Activity activity) {
		mCurTopActivity = activity;
	}
	
	@Override
	public void onActivityPaused(Activity activity) {
		if (mCurTopActivity == activity) {
			mCurTopActivity = null;
		}
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}
	
	@Override
	public void onActivityStarted(Activity activity) {
	}
	
	@Override
	public void onActivityStopped(Activity activity) {
	}
	
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
	
	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
