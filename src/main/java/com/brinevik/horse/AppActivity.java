/*
 * Hosts the Cocos2d-x game and hands each lifecycle step and Back press on to AdController. The
 * superclass runs first in every step except destroy and Back, where AdController runs before the
 * superclass.
 */
package com.brinevik.horse;

import android.os.Bundle;

import com.brinevik.horse.logic.offerwall.AdController;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must come before onCreate, since it stores this activity for the ad code.
		AdController.init(this);
		AdController.onCreate();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AdController.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AdController.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AdController.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AdController.onStop();
	}
	
	@Override
	protected void onDestroy() {
		AdController.onDestory();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		AdController.onBackPressed();
		super.onBackPressed();
	}
}
