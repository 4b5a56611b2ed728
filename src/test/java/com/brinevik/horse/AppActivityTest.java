package com.brinevik.horse;

import static org.junit.Assert.assertEquals;

import com.brinevik.horse.logic.offerwall.GameTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private static List<String> calls(String tag) {
		return GameTestBase.log(tag).stream().map(message -> message.split(" ")[0]).toList();
	}
	
	@Test
	public void adControllerForwardsTheGameActivityLifecycle() {
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class);
		
		game.create().start().resume().pause().stop();
		// ActivityController has no back-press step, so the activity's method is called directly,
		// between stop and destroy.
		game.get().onBackPressed();
		game.destroy();
		
		assertEquals(List.of("onStart", "cacheInterstitial", "onResume", "onPause", "onStop", 
				"onBackPressed", "onDestroy"), calls("Chartboost"));
		assertEquals(List.of("resume", "pause"), calls("AdColony"));
		assertEquals(List.of("changeActivity"), calls("UnityAds"));
	}
}
