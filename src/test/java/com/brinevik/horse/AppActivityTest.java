package com.brinevik.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private static List<String> calls(String tag) {
		List<String> calls = new ArrayList<String>();
		
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			calls.add(item.msg.split(" ")[0]);
		}
		
		return calls;
	}
	
	@Test
	public void adControllerForwardsTheGameActivityLifecycle() {
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class);
		
		game.create().start().resume().pause().stop();
		game.get().onBackPressed();
		game.destroy();
		
		assertEquals(List.of("onStart", "cacheInterstitial", "onResume", "onPause", "onStop", 
				"onBackPressed", "onDestroy"), calls("Chartboost"));
		assertEquals(List.of("resume", "pause"), calls("AdColony"));
		assertEquals(List.of("changeActivity"), calls("UnityAds"));
		assertTrue(game.get().isFinishing());
	}
}
