/*
 * Launches JNIActivity, then calls MoPubMediation's static entry points the way the native engine
 * would. Results are checked three ways: the MoPubView children of the root layout, the
 * loaded-state queries, and the ordered log lines that NativeLog gathers. The mediation calls
 * queue their work on the main looper, so each check that follows idle() sees that work done, and
 * a check made before idle() sees the state before it. The log is cleared after launch, so each
 * expected list starts with the test's own calls.
 */
package com.alnetia.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.fingersoft.benjibananas.JNIActivity;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

/**
 * The ad calls that the native engine makes once JNIActivity has launched, and the stand-in ad
 * networks' answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MoPubMediationTest {

	private JNIActivity activity;

	@Before
	public void launch() {
		// setup() takes the activity through create, start and resume, so JNILib.root and
		// MoPubMediation.instance_ are in place before any test call.
		activity = Robolectric.buildActivity(JNIActivity.class).setup().get();
		ShadowLog.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int banners() {
		int banners = 0;
		// Only direct children of JNILib.root are counted, so a banner nested deeper in the layout
		// would not show up here.
		for (int i = 0; i < JNILib.root.getChildCount(); i++) {
			banners += JNILib.root.getChildAt(i) instanceof MoPubView ? 1 : 0;
		}
		return banners;
	}

	@Test
	public void bannerIsShownReplacedAndHidden() {
		MoPubMediation.ShowBanner();
		idle();
		assertEquals(1, banners());
		// A second ShowBanner while one is shown must still leave exactly one MoPubView, so the
		// old banner is replaced rather than joined; the log shows it loaded a second time.
		MoPubMediation.ShowBanner();
		idle();
		assertEquals(1, banners());
		MoPubMediation.HideBanner();
		idle();
		assertEquals(0, banners());
		// Two loads, each answered by nativeOnBannerLoaded; HideBanner removes the view without
		// adding a log line.
		assertEquals(Arrays.asList("loading banner " + MoPubMediation.MOPUB_BANNER_ID, "nativeOnBannerLoaded()",
				"loading banner " + MoPubMediation.MOPUB_BANNER_ID, "nativeOnBannerLoaded()"), NativeLog.messages("MoPub"));
	}

	@Test
	public void interstitialsLoadShowAndReloadWhenDismissed() {
		// The default test screen is not a tablet (TfActivityTest checks IsTablet), so the phone
		// unit ids are the ones expected in the load lines.
		MoPubMediation.RegisterInterstitial("level_end", "inter-phone-1", "inter-tablet-1");
		MoPubMediation.RegisterInterstitial("menu", "inter-phone-2", "inter-tablet-2");
		MoPubMediation.LoadInterstitials();
		// Before idle() the loads have only been queued, so no placement reports loaded yet.
		assertFalse(MoPubMediation.IsInterstitialLoaded("menu"));
		idle();
		assertTrue(MoPubMediation.IsInterstitialLoaded("level_end"));
		assertTrue(MoPubMediation.IsInterstitialLoaded("menu"));

		MoPubMediation.ShowInterstitial("menu");
		idle();
		// A fresh interstitial with the menu placement's phone id stands for the shown one,
		// because the test cannot reach that object; the expected log needs only inter-phone-2
		// reloaded after its dismissal.
		MoPubInterstitial shown = new MoPubInterstitial(activity, "inter-phone-2");
		shown.setInterstitialAdListener(MoPubMediation.instance_);
		MoPubMediation.instance_.onInterstitialDismissed(shown);
		idle();
		// Both loads are logged before either loaded callback; the dismissal logs a reload of
		// inter-phone-2 before nativeOnInterstitialClosed, then its load completes.
		assertEquals(Arrays.asList("loading interstitial inter-phone-1", "loading interstitial inter-phone-2",
				"nativeOnInterstitialLoaded()", "nativeOnInterstitialLoaded()", "showing interstitial", "loading interstitial inter-phone-2",
				"nativeOnInterstitialClosed()", "nativeOnInterstitialLoaded()"), NativeLog.messages("MoPub", "MyStaticAds"));
	}

	@Test
	public void rewardedVideosLoadPlayRewardAndReload() {
		MoPubMediation.RegisterRewardedVideo("coins", "video-phone-1", "video-tablet-1");
		MoPubMediation.RegisterRewardedVideo("lives", "video-phone-2", "video-tablet-2");
		MoPubMediation.LoadRewardedVideos();
		idle();
		assertTrue(MoPubMediation.IsRewardedVideoLoaded("coins"));
		assertTrue(MoPubMediation.IsRewardedVideoLoaded("lives"));
		// Besides the per-placement answers, the shared isRewardedVideoLoaded flag must be set
		// once any video is loaded.
		assertTrue(MoPubMediation.isRewardedVideoLoaded);

		ShadowLog.clear();
		MoPubMediation.ShowRewardedVideo("coins");
		idle();
		// One show gives, in order: shown, rewarded, a reload, closed, then loaded again.
		assertEquals(Arrays.asList("nativeOnRewardedVidShown()", "nativeOnRewardedVidRewarded()", "loading rewarded video",
				"nativeOnRewardedVidClosed()", "nativeOnRewardedVidLoaded()"), NativeLog.messages("MyStaticAds"));

		ShadowLog.clear();
		// Callbacks are fed straight to the listener: a NO_FILL failure for the lives unit, a
		// completion whose MoPubReward(false) is not successful for coins, and a close for coins.
		MoPubMediation.instance_.onRewardedVideoLoadFailure("video-phone-2", MoPubErrorCode.NO_FILL);
		MoPubMediation.instance_.onRewardedVideoCompleted(Collections.singleton("video-phone-1"), new MoPubReward(false));
		MoPubMediation.instance_.onRewardedVideoClosed("video-phone-1");
		idle();
		// The coins placement still reports loaded after its close, because the close starts a
		// reload that completes during idle().
		assertTrue(MoPubMediation.IsRewardedVideoLoaded("coins"));
		// The failure and the unsuccessful reward map to LoadFailed and NotRewarded. After the
		// close and its reload, further load lines name both unit ids, and three more loaded
		// callbacks follow.
		assertEquals(Arrays.asList("nativeOnRewardedVidLoadFailed()", "nativeOnRewardedVidNotRewarded()", "loading rewarded video",
				"nativeOnRewardedVidClosed()", "nativeOnRewardedVidLoaded()", "loading rewarded video",
				"loading rewarded video video-phone-1", "loading rewarded video video-phone-2", "nativeOnRewardedVidLoaded()",
				"nativeOnRewardedVidLoaded()", "nativeOnRewardedVidLoaded()"),
				NativeLog.messages("MoPub", "MyStaticAds"));
	}

	@Test
	public void unitIdsFollowTheScreenAndNeedAnId() {
		// At mdpi, 1280x800 dp is 8 by 5 inches, so the tablet unit ids are chosen.
		RuntimeEnvironment.setQualifiers("w1280dp-h800dp-mdpi");
		MoPubMediation.ShowBanner();
		// Only the id for the current screen has to be present: tablet_only loads although its
		// phone id is empty, and phone_only is rejected because its tablet id is empty.
		MoPubMediation.RegisterInterstitial("tablet_only", "", "inter-tablet");
		MoPubMediation.RegisterInterstitial("phone_only", "inter-phone", "");
		MoPubMediation.RegisterRewardedVideo("phone_only", "video-phone", "");
		MoPubMediation.LoadInterstitials();
		MoPubMediation.LoadRewardedVideos();
		idle();

		assertTrue(MoPubMediation.IsInterstitialLoaded("tablet_only"));
		assertFalse(MoPubMediation.IsInterstitialLoaded("phone_only"));
		assertFalse(MoPubMediation.IsRewardedVideoLoaded("phone_only"));
		// An unregistered name answers false rather than throwing.
		assertFalse(MoPubMediation.IsInterstitialLoaded("unknown"));
		assertFalse(MoPubMediation.IsRewardedVideoLoaded("unknown"));
		// Only the first two MoPub lines are compared; the banner on this screen is expected under
		// this literal id.
		assertEquals(Arrays.asList("loading banner a03fc6d41eef43f29ea6150d0b4d24cd", "loading interstitial inter-tablet"),
				NativeLog.messages("MoPub").subList(0, 2));
		// Only ERROR-level items under MoPubMediation.TAG are kept, in order. Each rejected
		// registration logs two lines, and the empty tablet id leaves nothing after "TabletID : ".
		assertEquals(Arrays.asList("Error registering Interstitial phone_only PhoneID : inter-phone TabletID : ", "Ad ID is empty.",
				"Error registering Rewarded video phone_only PhoneID : video-phone TabletID : ", "Ad ID is empty."),
				ShadowLog.getLogsForTag(MoPubMediation.TAG).stream().filter(item -> item.type == Log.ERROR)
						.map(item -> item.msg).collect(Collectors.toList()));
	}
}
