/*
 * Static init, resume, pause and destroy hooks under AdBaseHelper; each body is empty.
 */
package com.brinevik.horse.logic.offerwall;

public class AdMobHelper extends AdBaseHelper {
	public static void init() {
	}
	
	public static void onResume() {
	}
	
	public static void onPause() {
	}
	
	public static void onDestory() {
	}
}
