package com.brinevik.horse.logic.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

@RunWith(RobolectricTestRunner.class)
public class ChartboostHelperTest extends GameTestBase {
	@Before
	public void startGameWithChartboostNotStarted() throws Exception {
		setStatic(ChartboostHelper.class, "isInited", false);
		setStatic(ChartboostHelper.class, "isRequestAfterFailed", false);
		setStatic(Chartboost.class, "mStarted", false);
		setStatic(Chartboost.class, "mCached", new HashSet<String>());
		startGame();
	}
	
	/**
	 * Inits with key1, runs the posted cache callback and returns the installed delegate, so tests
	 * can act for the user or the network.
	 */
	private static ChartboostDelegate initAndCache() throws Exception {
		ChartboostHelper.initInterstitial("key1", "sign1");
		waitAndIdle(0);
		
		return Chartboost.getDelegate();
	}
	
	@Test
	public void initInterstitialStartsOnceAndReportsTheCacheOrTheLoadFailure() throws Exception {
		ChartboostDelegate delegate = initAndCache();
		
		// A second init is expected to be ignored: one startWithAppId, and the cache and failure
		// events still carry key1.
		ChartboostHelper.initInterstitial("key2", "sign2");
		waitAndIdle(0);
		// Called directly rather than posted, as a network failure would arrive.
		delegate.didFailToLoadInterstitial("Game Screen", CBError.CBImpressionError.NO_AD_FOUND);
		
		assertEquals(1, log("Chartboost").stream().filter(m -> m.startsWith("startWithAppId")).count());
		assertEquals(List.of("{brand=chartboost, key=key1}"), events("onAdChapingCached"));
		assertEquals(List.of("{brand=chartboost, error=NO_AD_FOUND, key=key1}"), 
				events("onAdChapingRequest"));
	}
	
	@Test
	public void showInterstitialShowsTheCachedAdOrRequestsOne() throws Exception {
		// A show before init is expected to make no SDK call at all.
		int calls = log("Chartboost").size();
		
		ChartboostHelper.showInterstitial("key1");
		waitAndIdle(0);
		assertEquals(calls, log("Chartboost").size());
		
		ChartboostDelegate delegate = initAndCache();
		
		assertTrue(ChartboostHelper.isAdsCached());
		ChartboostHelper.showInterstitial("key1");
		waitAndIdle(0);
		// Showing uses up the cached ad, so nothing is cached until a new request is answered.
		assertFalse(ChartboostHelper.isAdsCached());
		delegate.didClickInterstitial("Game Screen");
		delegate.didDismissInterstitial("Game Screen");
		
		ChartboostHelper.showInterstitial("key1");
		waitAndIdle(0);
		
		assertTrue(ChartboostHelper.isAdsCached());
		assertEquals(List.of("{brand=chartboost, key=key1}"), events("onAdChapingShow"));
		assertEquals(List.of("{brand=chartboost, key=key1}"), events("onAdChapingClicked"));
		assertEquals(List.of("{brand=chartboost, key=key1}"), events("onAdChapingClosed"));
		assertEquals(2, events("onAdChapingCached").size());
	}
	
	@Test
	public void trialShowsTheCachedAdOrReportsTheRequestResult() throws Exception {
		ChartboostDelegate delegate = initAndCache();
		
		ChartboostHelper.showInterstitialTypeTrial();
		waitAndIdle(0);
		delegate.didClickInterstitial("Game Screen");
		delegate.didDismissInterstitial("Game Screen");
		
		// This trial finds nothing cached, so it is expected to request an ad and report TRY
		// success once the ad is cached.
		ChartboostHelper.showInterstitialTypeTrial();
		waitAndIdle(0);
		// The first trial shows the ad cached above; its SHOW is posted and arrives after the
		// looper is drained. The second finds nothing and requests one.
		ChartboostHelper.showInterstitialTypeTrial();
		ChartboostHelper.showInterstitialTypeTrial();
		// The failure fires before the looper runs, so it answers the last trial's request: TRY
		// failed comes before the posted SHOW.
		delegate.didFailToLoadInterstitial("Game Screen", CBError.CBImpressionError.NO_AD_FOUND);
		waitAndIdle(0);
		
		assertEquals(List.of(
				"{action=TRY, brand=chartboost, status=exist}", "{action=SHOW, brand=chartboost}", 
				"{action=CLICK, brand=chartboost}", "{action=DISMISS, brand=chartboost}", 
				"{action=TRY, brand=chartboost, status=success}", 
				"{action=TRY, brand=chartboost, status=exist}", 
				"{action=TRY, brand=chartboost, status=failed}", "{action=SHOW, brand=chartboost}"), 
				events("onAppTrialProcess"));
		// Failures during a trial are expected only as TRY failed, not as request events.
		assertTrue(events("onAdChapingRequest").isEmpty());
	}
	
	@Test
	public void tryClearUnplayableVideosDeletesEmptyVideosOnMountedStorage() throws Exception {
		File videos = new File(Environment.getExternalStorageDirectory(), ".chartboost/videos");
		File empty = new File(videos, "empty.mp4");
		File full = new File(videos, "full.mp4");
		
		videos.mkdirs();
		empty.createNewFile();
		Files.write(full.toPath(), new byte[] { 1 });
		
		// The external storage is not yet marked mounted, so the empty file is expected to stay.
		ChartboostHelper.tryClearUnplayableVideos();
		assertTrue(empty.exists());
		
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChartboostHelper.tryClearUnplayableVideos();
		// Once mounted, the zero-byte video is deleted and the one-byte one kept.
		assertFalse(empty.exists());
		assertTrue(full.exists());
	}
	
	@Test
	public void captureViewSavesTheTopActivityOrReportsAnError() throws Exception {
		// The shots folder does not exist yet; captureViewAndSaveFile creates it.
		File shot = new File(folder.getRoot(), "shots/game.png");
		
		ChartboostHelper.captureView(shot.getPath(), "game", 64, 48);
		waitAndIdle(1600);
		
		BufferedImage image = ImageIO.read(shot);
		
		// The PNG has the requested size, whatever the size of the game's view.
		assertEquals(64, image.getWidth());
		assertEquals(48, image.getHeight());
		
		// With the game paused no activity is resumed, so the second capture is expected to report
		// status error.
		game.pause();
		ChartboostHelper.captureView(shot.getPath(), "game", 64, 48);
		waitAndIdle(1600);
		
		assertEquals(List.of(
				"{action=CAPTURED, brand=chartboost, name=game, path=" + shot + ", status=success}", 
				"{action=CAPTURED, brand=chartboost, name=game, path=" + shot + ", status=error}"), 
				events("onAppTrialProcess"));
	}
}
