package com.brinevik.horse.logic.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyFullscreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdColonyVideoTest extends GameTestBase {
	@Before
	public void startGameWithAdColonyNotConfigured() throws Exception {
		setStatic(AdColonyVideo.class, "isInited", false);
		setStatic(AdColonyVideo.class, "mZoneIds", new HashMap<String, String>());
		setStatic(AdColonyVideo.class, "isRewardVideoDisplaying", false);
		setStatic(AdColonyVideo.class, "isDetectClickShouldStart", false);
		setStatic(AdColony.class, "mZoneIds", new ArrayList<String>());
		setStatic(AdColony.class, "mAvailabilityListeners", new ArrayList<Object>());
		setStatic(AdColony.class, "mV4VCListeners", new ArrayList<Object>());
		startGame();
	}
	
	private static void init(Map<String, String> zoneIds) throws Exception {
		AdColonyVideo.initAdColonyVideo("user1", "store:google", "app1", new HashMap<String, String>(zoneIds));
		waitAndIdle(0);
	}
	
	// Plays the video that the last show started over the game, which comes back when it closes.
	private void playVideo(boolean leaveTheAppThroughIt) throws Exception {
		Intent intent = shadowOf(game.get()).getNextStartedActivity();
		
		// Pausing the game first clears CaptureViewUtils' top activity, so the video becomes the
		// top one when setup resumes it.
		game.pause();
		
		ActivityController<AdColonyFullscreen> video = 
				Robolectric.buildActivity(AdColonyFullscreen.class, intent).setup();
		
		waitAndIdle(2000);
		video.pause();
		
		// With leaveTheAppThroughIt, no activity of the app is resumed for another 2 s. The
		// interstitial test passes true and expects a click event; the rewarded test passes false
		// and expects none.
		if (leaveTheAppThroughIt) {
			waitAndIdle(2000);
		}
		
		game.resume();
		video.stop().destroy();
		waitAndIdle(2000);
	}
	
	@Test
	public void initConfiguresOnceAndReportsEachAvailableZone() throws Exception {
		init(Map.of("z1", "origin", "z2", "rewarded"));
		// A second init is expected not to configure again, so z3 stays invalid and only z1 and z2
		// are reported cached.
		init(Map.of("z3", "origin"));
		
		assertTrue(log("AdColony").contains("setCustomID user1"));
		assertEquals(1, log("AdColony").stream().filter(m -> m.startsWith("configure app1")).count());
		assertEquals("invalid", AdColonyVideo.getVideoCacheStatusByZoneId("z3"));
		// Sorted because the zones reach configure in the HashMap's iteration order, which Map.of
		// does not fix.
		assertEquals(List.of("{brand=adcolony, key=z1}", "{brand=adcolony, key=z2}"), 
				events("onAdChapingCached").stream().sorted().toList());
	}
	
	@Test
	public void cacheStatusFollowsTheActiveZonesOfEachTag() throws Exception {
		assertEquals("loading", AdColonyVideo.getOriginVideoCacheStatus());
		
		init(Map.of("z1", "origin"));
		
		assertEquals("active", AdColonyVideo.getOriginVideoCacheStatus());
		assertEquals("loading", AdColonyVideo.getRewardVideoCacheStatus());
		assertEquals("active", AdColonyVideo.getVideoCacheStatusByZoneId("z1"));
		assertEquals("invalid", AdColonyVideo.getVideoCacheStatusByZoneId("z9"));
	}
	
	@Test
	public void interstitialVideoReportsNoFillOrStartClickAndClose() throws Exception {
		AdColonyVideo.showInterstitialVideo();
		AdColonyVideo.showVideoTypeTrial();
		waitAndIdle(0);
		
		init(Map.of("z1", "origin"));
		AdColonyVideo.showInterstitialVideo();
		playVideo(true);
		AdColonyVideo.showVideoTypeTrial();
		playVideo(true);
		
		assertEquals(List.of("{brand=adcolony, error=, key=}"), events("onAdChapingRequest"));
		assertEquals(List.of("{brand=adcolony, key=}"), events("onAdChapingClicked"));
		assertEquals(List.of("{brand=adcolony, key=}"), events("onAdChapingClosed"));
		// After init, the trial is expected to go SHOW, then CLICK once the app is left through
		// the video, then DISMISS.
		assertEquals(List.of("{action=DISMISS, brand=adcolony}", "{action=SHOW, brand=adcolony}", 
				"{action=CLICK, brand=adcolony}", "{action=DISMISS, brand=adcolony}"), 
				events("onAppTrialProcess"));
	}
	
	@Test
	public void rewardedVideoShowsTheRewardedZoneAndReportsItsCloseWithNoClick() throws Exception {
		init(Map.of("z1", "origin", "z2", "rewarded"));
		AdColonyVideo.showRewardedVideo();
		playVideo(false);
		AdColonyVideo.showVideoTypeTrialReward();
		playVideo(false);
		// The final pause and 1.2 s wait leave no activity of the app resumed, and still no click
		// may be reported.
		game.pause();
		waitAndIdle(1200);
		
		// Both the rewarded and the trial-reward show are expected to use the zone tagged
		// rewarded, not the first one.
		assertEquals(List.of("show z2", "show z2"), log("AdColonyAd"));
		// Only the plain rewarded show reports a close; the trial one reports DISMISS instead.
		assertEquals(List.of("{brand=adcolony, key=}"), events("onAdChapingClosed"));
		assertEquals(List.of("{action=SHOW, brand=adcolony}", "{action=DISMISS, brand=adcolony}"), 
				events("onAppTrialProcess"));
		assertTrue(events("onAdChapingClicked").isEmpty());
	}
	
	@Test
	public void captureViewSavesTheTopActivity() throws Exception {
		File shot = new File(folder.getRoot(), "shot.png");
		
		AdColonyVideo.captureView(shot.getPath(), "game", 32, 32);
		// The capture and its event are expected within 1.6 s.
		waitAndIdle(1600);
		
		assertTrue(shot.length() > 0);
		// File.toString gives its path, so the event must carry the same path that was passed in.
		assertEquals(List.of("{action=CAPTURED, brand=adcolony, name=game, path=" + shot 
				+ ", status=success}"), events("onAppTrialProcess"));
	}
}
