/*
 * Connects the app to MoPub banner, interstitial and rewarded-video ads, plus a second
 * rewarded-video source set up through MyStaticAds with a Google rewarded-video listener. Public
 * static entry points post work to TfActivity.main_handler, and the posted runnable calls the
 * matching underscored method on instance_, the object the constructor stored. comOnCreate must
 * run first: it sets info_, which the static wrappers test before posting, and creates the two
 * lists that the register, load and find methods walk. The com* lifecycle hooks forward to MoPub.
 * Ad callbacks log and forward to private native methods, and the code reloads interstitials and
 * rewarded videos after they close.
 */
package com.alnetia.tf;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.example.trand.myapplication.MyStaticAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MoPubMediation implements TfComponent, TfBackButtonHandler, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener, MoPubRewardedVideoListener,RewardedVideoAdListener {

    public static final String TAG = "MoPubMediation";

    /**
     * Written by the constructor, so every static wrapper and posted runnable dispatches to the
     * most recently constructed instance.
     */
    static MoPubMediation instance_;

    /**
     * Phone banner unit ID; GetMoPubBannerID substitutes a separate literal when the activity
     * reports a tablet.
     */
    static final String MOPUB_BANNER_ID = "e3eeecb3f5e3434fa707c6288304636f-IMO";
    /**
     * Static and set only in comOnCreate; a non-null value is the gate each static wrapper checks
     * before posting work.
     */
    static  TfInfo info_;

    /**
     * Pairs a caller-chosen name with its MoPubInterstitial. Only units whose chosen ad ID is
     * non-empty get an m_ad and are added to the list, so listed units always have one.
     */
    class MoPubInterstitialAdUnit
    {
        MoPubInterstitialAdUnit(String name)
        {
            m_name = name;
        }

        public String m_name;

        public MoPubInterstitial m_ad;
    }

    /**
     * Holds a caller-chosen name, the MoPub ad unit ID passed to MoPubRewardedVideos, and a cached
     * loaded flag. onRewardedVideoLoadSuccess sets the flag; LoadRewardedVideos_ and a failed
     * availability check in ShowRewardedVideo_ clear it.
     */
    class MoPubRewardedAdUnit
    {
        MoPubRewardedAdUnit(String name)
        {
            m_name = name;
            m_bIsLoaded = false;
        }

        public String m_name;

        public String m_adID;
        public boolean m_bIsLoaded;
    }

    /**
     * Registers itself as instance_ at construction, before comOnCreate, so posted tasks can find
     * it as soon as info_ is also set.
     */
    MoPubMediation()
    {
        m_adIdCurrentlyPlayed = "";
        instance_ = this;
    }

    /**
     * Passes the back press to MoPub using the stored activity; the return value is false whether
     * or not MoPub was called.
     */
    @Override
    public boolean cbOnBackPressed()
    {
        if (instance_ != null)
        {
            Log.d(TAG, "checking back button");
            MoPub.onBackPressed(info_.activity_);
        }
        return false;
    }

    /**
     * Order matters: the lists are created before anything can register into them, MoPub rewarded
     * video is initialised before onCreate and listener setup, and this object becomes both the
     * MoPub and the Google rewarded listener. Calling the register, load or find methods before
     * this runs would hit null lists.
     */
    public void comOnCreate(TfInfo info) {
        info_ = info;
        Log.d(TAG, "Component Creation.");

        m_registeredInterstitials = new CopyOnWriteArrayList<MoPubMediation.MoPubInterstitialAdUnit>();
        m_registeredRewardedVideos = new CopyOnWriteArrayList<MoPubMediation.MoPubRewardedAdUnit>();
        MoPubRewardedVideos.initializeRewardedVideo(info_.activity_);
        MoPub.onCreate(info_.activity_);

        MoPubRewardedVideos.setRewardedVideoListener(this);

        info.activity_.back_button_handlers_.add(this);
        MyStaticAds.initVideoReward(info_.activity_);
        MyStaticAds.mRewardedVideoAd.setRewardedVideoAdListener(this);
    }

    /**
     * Each lifecycle hook from here to comOnPause only logs and forwards to the MoPub call of the
     * same name, with the activity from the given info.
     */
    public void comOnStart(TfInfo info)
    {
        Log.d(TAG, "Component Started.");
        MoPub.onStart(info.activity_);
    }

    public void comOnStop(TfInfo info)
    {
        Log.d(TAG, "Component Stopped.");
        MoPub.onStop(info.activity_);
    }

    public void comOnResume(TfInfo info)
    {
        Log.d(TAG, "Component Resumed.");
        MoPub.onResume(info.activity_);
    }

    public void comOnRestart(TfInfo info)
    {
        Log.d(TAG, "Component Restarted.");
        MoPub.onRestart(info.activity_);
    }

    public void comOnPause(TfInfo info) {
        Log.d(TAG, "Component Paused.");
        MoPub.onPause(info.activity_);
    }

    /**
     * Destroys the banner and every registered interstitial, then empties both lists. Rewarded
     * units hold only IDs, so clearing is enough. The lists stay non-null, so later lookups simply
     * return null.
     */
    public void comOnDestroy(TfInfo info) {
        Log.d(TAG, "Component Destroyed.");
        MoPub.onDestroy(info.activity_);

        // clean up
        if(m_MoPubView != null)
        {
            m_MoPubView.destroy();
            m_MoPubView = null;
        }

        for(MoPubInterstitialAdUnit ad : m_registeredInterstitials)
        {
            ad.m_ad.destroy();
            ad.m_ad = null;
        }
        m_registeredInterstitials.clear();
        m_registeredRewardedVideos.clear();
    }

    /**
     * This component handles no activity results, so it returns false for every request code.
     */
    public boolean comHandleActivityResult(TfInfo info, int request_code, int result_code, Intent data)
    {
        return false;
    }

    /**
     * Picks the tablet literal when IsTablet is true and MOPUB_BANNER_ID otherwise; ShowBanner_
     * calls this for each new banner view.
     */
    private String GetMoPubBannerID()
    {
        String str ;
        if(info_.activity_.IsTablet())
            str = "a03fc6d41eef43f29ea6150d0b4d24cd";
        else
            str = MOPUB_BANNER_ID;
        return  str;

    }

    /**
     * Calls MyStaticAds.showVideoReward at once on the caller's thread. If comOnCreate has run, it
     * also posts ShowRewardedVideo_ for the named unit to the main handler.
     */
    public static void ShowRewardedVideo(final String adUnitName) {
        MyStaticAds.showVideoReward();

        if(info_ != null)
        {
            TfActivity.main_handler.post(new Runnable() {
                public void run() {
                    if(instance_ != null)
                        instance_.ShowRewardedVideo_(adUnitName);
                }
            });
        }
    }

    /**
     * Copy-on-write lists: each loop iterates a snapshot, so a unit added by a posted register
     * task during a load or find loop does not throw ConcurrentModificationException; it is just
     * missed by that pass.
     */
    private List<MoPubInterstitialAdUnit> m_registeredInterstitials;
    private List<MoPubRewardedAdUnit> m_registeredRewardedVideos;

    /**
     * Current banner view, or null when no banner is shown; ShowBanner_ and HideBanner_ keep at
     * most one.
     */
    private MoPubView m_MoPubView;
    private String m_adIdCurrentlyPlayed;

    /**
     * Hides any existing banner first, so repeated calls replace the view rather than stacking
     * views in the layout. The listener is attached before loadAd so the load callbacks reach this
     * object.
     */
    public void ShowBanner_()
    {
        Log.d(TAG, "ShowBanner");
        HideBanner_();

        m_MoPubView = new MoPubView(info_.activity_.getApplicationContext());
        m_MoPubView.setAdUnitId(GetMoPubBannerID());

        m_MoPubView.setBannerAdListener(this);

        info_.layout_.addView(m_MoPubView);
        m_MoPubView.loadAd();
    }

    /**
     * Removes the view from the layout before destroying it, then nulls the field, so a second
     * call does nothing.
     */
    public void HideBanner_()
    {
        if(m_MoPubView != null)
        {
            info_.layout_.removeView(m_MoPubView);
            m_MoPubView.destroy();
            m_MoPubView = null;
        }
    }


    /**
     * Static flag driven only by the Google listener callbacks: true after
     * onRewardedVideoAdLoaded, false after onRewardedVideoAdFailedToLoad.
     */
    public static boolean  isRewardedVideoLoaded;

    /**
     * Linear search by name that returns the first match or null. If a name was registered twice,
     * the earlier unit always wins.
     */
    private MoPubInterstitialAdUnit FindInterstitialAdUnit(String adUnitName)
    {
        MoPubInterstitialAdUnit rval = null;
        for(MoPubInterstitialAdUnit ad : m_registeredInterstitials)
        {
            if(ad.m_name.equals(adUnitName))
            {
                rval = ad;
                break;
            }
        }
        return rval;
    }

    private MoPubRewardedAdUnit FindRewardedAdUnit(String adUnitName)
    {
        MoPubRewardedAdUnit rval = null;
        for(MoPubRewardedAdUnit ad : m_registeredRewardedVideos)
        {
            if(ad.m_name.equals(adUnitName))
            {
                rval = ad;
                break;
            }
        }
        return rval;
    }
    /**
     * Maps the ad unit ID reported in MoPub callbacks back to a unit. Listed units always have a
     * non-empty m_adID, because registration skips empty IDs.
     */
    private MoPubRewardedAdUnit FindRewardedAdUnitByID(String adID)
    {
        MoPubRewardedAdUnit rval = null;
        for(MoPubRewardedAdUnit ad : m_registeredRewardedVideos)
        {
            if(ad.m_adID.equals(adID))
            {
                rval = ad;
                break;
            }
        }
        return rval;
    }

    /**
     * Chooses the tablet ID on tablets, otherwise the phone ID. For example, with phone "X" and
     * tablet "" on a tablet, adID is empty, so only errors are logged and no unit is added.
     * Registering only creates the interstitial; LoadInterstitials_ requests the ads.
     */
    public void RegisterInterstitial_(String in_name, String in_phoneID, String in_tabletID)
    {
        Log.d(TAG, "Registered Interstitial " + in_name+" PhoneID : "+in_phoneID+" TabletID : "+in_tabletID);

        MoPubInterstitialAdUnit new_ad = new MoPubInterstitialAdUnit(in_name);
        String adID = in_phoneID;
        if(info_.activity_.IsTablet())
        {
            adID = in_tabletID;
        }

        if(!adID.isEmpty())
        {
            new_ad.m_ad = new MoPubInterstitial(info_.activity_, adID);
            new_ad.m_ad.setInterstitialAdListener(this);
            m_registeredInterstitials.add(new_ad);

        }
        else
        {
            Log.e(TAG, "Error registering Interstitial " + in_name+" PhoneID : "+in_phoneID+" TabletID : "+in_tabletID);
            Log.e(TAG, "Ad ID is empty.");
        }
    }

    /**
     * Same device-based ID choice as interstitials, but it stores only the ID; nothing is
     * requested until LoadRewardedVideos_ runs. The new unit starts unloaded.
     */
    public void RegisterRewardedVideo_(String in_name, String in_phoneID, String in_tabletID)
    {
        Log.d(TAG, "Registered Rewarded Video " + in_name+" PhoneID : "+in_phoneID+" TabletID : "+in_tabletID);

        MoPubRewardedAdUnit new_ad = new MoPubRewardedAdUnit(in_name);
        String adID = in_phoneID;
        if(info_.activity_.IsTablet())
        {
            adID = in_tabletID;
        }


        if(!adID.isEmpty())
        {
            new_ad.m_adID = adID;
            m_registeredRewardedVideos.add(new_ad);
        }
        else
        {
            Log.e(TAG, "Error registering Rewarded video " + in_name+" PhoneID : "+in_phoneID+" TabletID : "+in_tabletID);
            Log.e(TAG, "Ad ID is empty.");
        }
    }


    /**
     * Unknown names give false; otherwise the answer comes live from the interstitial's isReady.
     */
    public boolean IsInterstitialLoaded_(String adUnitName)
    {
        Log.d(TAG, "IsInterstitialLoaded");

        MoPubInterstitialAdUnit ad = FindInterstitialAdUnit(adUnitName);
        return ad != null ? ad.m_ad.isReady() : false;
    }

    /**
     * Answers from the cached m_bIsLoaded flag rather than asking MoPub, so it reflects the last
     * load callback or reset.
     */
    public boolean IsRewardedVideoLoaded_(String adUnitName)
    {
        Log.d(TAG, "IsRewardedVideoLoaded");

        MoPubRewardedAdUnit ad = FindRewardedAdUnit(adUnitName);
        return ad != null? ad.m_bIsLoaded: false;

    }

    public void LoadInterstitials_()
    {
        Log.d(TAG, "LoadInterstitials");

        for(MoPubInterstitialAdUnit ad : m_registeredInterstitials)
        {
            if(ad != null)
            {
                Log.d(TAG, "loading interstitial : " + ad.m_name);

                ad.m_ad.load();
            }
        }
    }

    /**
     * Clears each unit's flag before requesting, so IsRewardedVideoLoaded_ reports false until
     * onRewardedVideoLoadSuccess marks that unit again. It also calls MyStaticAds.reLoadVideo
     * first.
     */
    public void LoadRewardedVideos_()
    {
        MyStaticAds.reLoadVideo();
        Log.d(TAG, "LoadRewardedVideos");

        for(MoPubRewardedAdUnit ad : m_registeredRewardedVideos)
        {
            if(ad != null)
            {
                ad.m_bIsLoaded = false;
                Log.d(TAG, "loading Rewarded Videos : " + ad.m_name);

                MoPubRewardedVideos.loadRewardedVideo(ad.m_adID);
            }
        }
    }

    public void ShowInterstitial_(String adUnitName)
    {
        Log.d(TAG, "ShowInterstitial : " + adUnitName);

        FindInterstitialAdUnit(adUnitName);
        MyStaticAds.showInterstitial();
    }


    /**
     * Checks the unit against MoPub.hasRewardedVideo. When the name is unknown or MoPub has no
     * video ready, it logs and resets a known unit's cached flag, so IsRewardedVideoLoaded_ stops
     * reporting a stale true.
     */
    public void ShowRewardedVideo_(String adUnitName)
    {
        Log.d(TAG, "ShowRewardedVideo : " + adUnitName);

        MoPubRewardedAdUnit ad = FindRewardedAdUnit(adUnitName);
        if(ad == null || !MoPub.hasRewardedVideo(ad.m_adID))
        {
            Log.d(TAG, "ShowRewardedVideo : Not loaded : " + adUnitName);

            if(ad != null)
                ad.m_bIsLoaded = false;
        }
    }

    /**
     * Pattern shared by the posting wrappers below: the instance method runs later on the main
     * handler's thread, and the request is silently dropped if comOnCreate has not run or
     * instance_ is null when the task runs.
     */
    public static void RegisterInterstitial(final String in_name, final String in_phoneID, final String in_tabletID)
    {
        if(info_!= null)
        {
            TfActivity.main_handler.post(new Runnable() {
                public void run() {
                    if(instance_ != null)
                        instance_.RegisterInterstitial_(in_name, in_phoneID, in_tabletID);
                }
            });
        }
    }

    public static void RegisterRewardedVideo(final String in_name, final String in_phoneID, final String in_tabletID)
    {
        if(info_!= null)
        {
            TfActivity.main_handler.post(new Runnable() {
                public void run() {
                    if(instance_ != null)
                        instance_.RegisterRewardedVideo_(in_name, in_phoneID, in_tabletID);
                }
            });
        }
    }

    public static void HideBanner()
    {
        if(info_!= null)
        {
            TfActivity.main_handler.post(new Runnable() {
                public void run() {
                    if(instance_ != null)
                        instance_.HideBanner_();
                }
            });
        }
    }

    public static void ShowBanner()
    {
        if(info_!= null)
        {
            TfActivity.main_handler.post(new Runnable() {
                public void run() {
                    if(instance_ != null)
                        instance_.ShowBanner_();
                }
            });
        }
    }

    /**
     * Unlike the posting wrappers, this answers synchronously on the caller's thread by reading
     * instance_ directly.
     */
    public static boolean IsInterstitialLoaded(String adUnitName)
    {
        return  instance_.IsInterstitialLoaded_( adUnitName);
    }


    public static void LoadInterstitials()
    {
        if(info_!= null)
        {
            TfActivity.main_handler.post(new Runnable() {
                public void run() {
                    if(instance_ != null)
                        instance_.LoadInterstitials_();
                }
            });
        }
    }

    public static void ShowInterstitial(final String adUnitName)
    {
        if(info_!= null)
        {
            TfActivity.main_handler.post(new Runnable() {
                public void run() {
                    if(instance_ != null)
                        instance_.ShowInterstitial_( adUnitName);
                }
            });
        }
    }

    public static boolean IsRewardedVideoLoaded(String adUnitName)
    {
        return  instance_.IsRewardedVideoLoaded_( adUnitName);
    }

    public static void LoadRewardedVideos()
    {
        if(info_!= null)
        {
            TfActivity.main_handler.post(new Runnable() {
                public void run() {
                    if(instance_ != null)
                        instance_.LoadRewardedVideos_();
                }
            });
        }
    }


    /**
     * Interstitial callbacks forward to native code without saying which unit fired, so native
     * code sees one combined stream of events.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.d(TAG, "MoPubMediation: onInterstitialLoaded ");

        nativeOnInterstitialLoaded();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.d(TAG, "MoPubMediation: onInterstitialFailed :" + (errorCode != null ? errorCode.toString() : ""));

        nativeOnInterstitialLoadFailed();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        Log.d(TAG, "MoPubMediation: onInterstitialShown ");

        nativeOnInterstitialShown();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        Log.d(TAG, "MoPubMediation: onInterstitialClicked ");

        nativeOnInterstitialClicked();
    }

    /**
     * The dismissed interstitial starts loading again before native code hears of the close.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Log.d(TAG, "MoPubMediation: onInterstitialDismissed ");

        // Preload the next interstitial.
        interstitial.load();

        nativeOnInterstitialClosed();
    }

    /**
     * Banner callbacks only log and forward each event to its native counterpart.
     */
    public void onBannerLoaded(MoPubView banner) {
        Log.d(TAG, "MoPubMediation: onBannerLoaded ");

        nativeOnBannerLoaded();
    }

    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        Log.d(TAG, "MoPubMediation: onBannerFailed :" + (errorCode != null ? errorCode.toString() : ""));

        nativeOnBannerLoadFailed();
    }

    public void onBannerClicked(MoPubView banner) {
        Log.d(TAG, "MoPubMediation: onBannerClicked ");

        nativeOnBannerClicked();
    }

    public void onBannerExpanded(MoPubView banner) {
        Log.d(TAG, "MoPubMediation: onBannerExpanded ");

        nativeOnBannerExpanded();
    }

    public void onBannerCollapsed(MoPubView banner) {
        Log.d(TAG, "MoPubMediation: onBannerCollapsed ");

        nativeOnBannerCollapsed();
    }

    /**
     * Marks the matching unit loaded; native code is notified even when the ID matches no
     * registered unit.
     */
    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        Log.d(TAG, "MoPubMediation: onRewardedVideoLoadSuccess "+adUnitId);
        MoPubRewardedAdUnit ad = FindRewardedAdUnitByID(adUnitId);

        if(ad != null)
        {
            ad.m_bIsLoaded = true;
        }

        nativeOnRewardedVidLoaded();
    }

    /**
     * Leaves the flag alone; it is already false because LoadRewardedVideos_ cleared it before the
     * request.
     */
    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        Log.d(TAG, "MoPubMediation: onRewardedVideoLoadFailure : "+errorCode.toString() + "ad : "+adUnitId);

        nativeOnRewardedVidLoadFailed();
    }

    /**
     * Records which MoPub ad unit is playing before telling native code the video is shown.
     */
    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        Log.d(TAG, "MoPubMediation: onRewardedVideoStarted "+adUnitId);
        m_adIdCurrentlyPlayed = adUnitId;
        nativeOnRewardedVidShown();
    }

    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {
        Log.d(TAG, "MoPubMediation: onRewardedVideoClicked ");

    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        Log.d(TAG, "MoPubMediation: onRewardedVideoPlaybackError ");
        nativeOnRewardedVidPlaybackError();
    }

    /**
     * Notifies native code, then posts a full reload of every MoPub unit. When that posted task
     * runs, LoadRewardedVideos_ calls MyStaticAds.reLoadVideo a second time.
     */
    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        Log.d(TAG, "MoPubMediation: onRewardedVideoClosed ");
        MyStaticAds.reLoadVideo();
        nativeOnRewardedVidClosed();
        LoadRewardedVideos();
    }


    /**
     * Close event from the Google listener attached in comOnCreate. It reloads only that source
     * and does not re-request the MoPub units.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        MyStaticAds.reLoadVideo();
        nativeOnRewardedVidClosed();
    }


    /**
     * MoPub reports success on the reward itself; the unit IDs and reward amount are ignored, and
     * only success or failure reaches native code.
     */
    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
        Log.d(TAG, "MoPubMediation: onRewardedVideoCompleted ");
        if (reward.isSuccessful()) {
            nativeOnRewardedVidRewarded();
        } else {
            nativeOnRewardedVidNotRewarded();
        }
    }

    /**
     * Any Google reward is passed on as a reward; the item's type and amount are ignored.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        nativeOnRewardedVidRewarded();
    }



    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Google source loaded: sets the static flag and uses the same native load event as MoPub
     * units.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        isRewardedVideoLoaded = true;
        nativeOnRewardedVidLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }



    /**
     * No-argument overload from the Google listener, mapped to the same native shown event as the
     * MoPub start.
     */
    @Override
    public void onRewardedVideoStarted() {
        nativeOnRewardedVidShown();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * The Google error code is dropped; only the flag reset and the shared native failure event
     * remain.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        isRewardedVideoLoaded = false;
        nativeOnRewardedVidLoadFailed();
    }








    /**
     * Implemented in native code through JNI. None of them take arguments, so native code cannot
     * tell which unit or ad source raised an event.
     */
    private native static void nativeOnBannerLoaded();
    private native static void nativeOnBannerLoadFailed();
    private native static void nativeOnBannerClicked();
    private native static void nativeOnBannerExpanded();
    private native static void nativeOnBannerCollapsed();
    private native static void nativeOnRewardedVidShown();
    private native static void nativeOnRewardedVidLoaded();
    private native static void nativeOnRewardedVidLoadFailed();
    private native static void nativeOnRewardedVidNotRewarded();
    private native static void nativeOnRewardedVidPlaybackError();
    private native static void nativeOnRewardedVidClosed();
    private native static void nativeOnRewardedVidRewarded();
    private native static void nativeOnInterstitialLoaded();
    private native static void nativeOnInterstitialLoadFailed();
    private native static void nativeOnInterstitialShown();
    private native static void nativeOnInterstitialClicked();
    private native static void nativeOnInterstitialClosed();
}
