/*
 * Connects a native activity to ads and analytics. The cxx_ methods forward to a
 * BannerAdController and an InterstitialAdController, or build Google Analytics event hits sent
 * through the application's shared tracker. onCreate hashes the device's ANDROID_ID with MD5 and
 * uses the uppercase hex both as the analytics label and as the ad unit id for both controllers,
 * then starts loading ads. The lifecycle callbacks pass pause, resume and destroy on to the
 * controllers. Custom dimensions carry level and source in 2, extra parameters in 3 and 4, total
 * XP in 5 and the hint id in 6, with dimension 1 holding either the position or, on screen views,
 * the hashed id.
 */
package com.ixsarex;

import android.app.NativeActivity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class WoUActivity extends NativeActivity
{


    /**
     * Both ad controllers call this. The hit carries only action, category and the hashed id as
     * label, with no value.
     */
    public void sendAction(String action, String category)
    {
        logLevelAction(category, action);
        getTracker().send(new HitBuilders.EventBuilder().setAction(action).setCategory(category).setLabel(hashedDeviceId).build());
    }

    public void cxx_hideBanner()
    {
        bannerController.hide();
    }

    public boolean cxx_isBannerVisible()
    {
        return bannerController.isBannerVisible();
    }

    /**
     * Blocks until the interstitial controller's UI-thread check answers.
     */
    public boolean cxx_isInterstitialCached()
    {
        return interstitialController.isReadyToShow();
    }

    /**
     * Maps to canShow, so it is true once no interstitial is on screen or pending.
     */
    public boolean cxx_isInterstitialFinishedShowing()
    {
        return interstitialController.canShow();
    }

    public boolean cxx_isInterstitialVisible()
    {
        return interstitialController.isDisplayed();
    }

    public void cxx_placeBannerAtBottom()
    {
        bannerController.setPosition(BannerPosition.BOTTOM);
    }

    public void cxx_placeBannerAtTop()
    {
        bannerController.setPosition(BannerPosition.TOP);
    }

    /**
     * The event value is the level id, and total XP goes to dimension 5 as text. Level Temple with
     * source pack gives dimension 2 "Temple (pack)".
     */
    public void cxx_sendLevelAction(String action, String category, int levelId, String levelName, String levelSource, long totalXp)
    {
        logLevelAction(category, action);
        getTracker().send(buildActionEvent(action, category, levelId, levelName, levelSource, totalXp)
                .build());
    }

    public void cxx_sendLevelAction1(String action, String category, int levelId, String levelName, String levelSource, long totalXp, String param3)
    {
        logLevelAction(category, action);
        getTracker().send(buildActionEvent(action, category, levelId, levelName, levelSource, totalXp)
                .setCustomDimension(3, param3)
                .build());
    }

    public void cxx_sendLevelAction2(String action, String category, int levelId, String levelName, String levelSource, long totalXp, String param3, String param4)
    {
        logLevelAction(category, action);
        getTracker().send(buildActionEvent(action, category, levelId, levelName, levelSource, totalXp)
                .setCustomDimension(3, param3)
                .setCustomDimension(4, param4)
                .build());
    }

    /**
     * Adds dimension 1 as x:y:pos | totalXp | "levelName". x 10, y 20, pos 3, XP 500 and level
     * Temple give 10:20:3 | 500 | "Temple".
     */
    public void cxx_sendLevelActionAtPos(String action, String category, int x, int y, int pos, int levelId, String levelName, String levelSource, long totalXp)
    {
        logLevelAction(category, action);
        getTracker().send(buildPositionEvent(action, category, x, y, pos, levelId, levelName, levelSource, totalXp)
                .build());
    }

    public void cxx_sendLevelActionAtPos1(String action, String category, int x, int y, int pos, int levelId, String levelName, String levelSource, long totalXp, String param3)
    {
        logLevelAction(category, action);
        getTracker().send(buildPositionEvent(action, category, x, y, pos, levelId, levelName, levelSource, totalXp)
                .setCustomDimension(3, param3)
                .build());
    }

    public void cxx_sendLevelActionAtPos2(String action, String category, int x, int y, int pos, int levelId, String levelName, String levelSource, long totalXp, String param3, String param4)
    {
        logLevelAction(category, action);
        getTracker().send(buildPositionEvent(action, category, x, y, pos, levelId, levelName, levelSource, totalXp)
                .setCustomDimension(3, param3)
                .setCustomDimension(4, param4)
                .build());
    }

    /**
     * The screen name is set on the shared tracker and stays there for later hits. The view hit
     * carries the hashed id in dimension 1.
     */
    public void cxx_sendScreenView(String screenName)
    {
        Log.d("Pyramid Analytics", "Entering screen: "+screenName);
        getTracker().setScreenName(screenName);
        getTracker().send(new HitBuilders.AppViewBuilder()
                .setCustomDimension(1, hashedDeviceId)
                .build());
    }

    /**
     * Unlike the level actions, the value here is total XP, and the hint id goes to dimension 6.
     */
    public void cxx_sendSpotlight(String desc, int id, String levelName, String levelSource, long totalXp)
    {
        Log.d("Pyramid Analytics", "Closed tutorial hint #"+id+" in level "+levelName);
        getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("Spotlight read")
                        .setCategory(desc)
                        .setValue(totalXp)
                        .setCustomDimension(2, levelName+" ("+levelSource+")")
                        .setLabel(hashedDeviceId)
                        .setCustomDimension(6, Integer.toString(id))
                        .build()
        );
    }

    public void cxx_showBanner()
    {
        bannerController.show();
    }

    public void cxx_showInterstitial()
    {
        interstitialController.show();
    }

    public void cxx_visitFanpage()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fanpage.example/"));
        startActivity(browserIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The hex digits are uppercased with a fixed locale, so the result does not depend on the
        // device language.
        hashedDeviceId = md5Hex(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase(Locale.US);
        Log.d("Pyramid Ads:", "Hashed device id: " + hashedDeviceId);

        // Both ad unit ids must be set before create and loadAd. loadAd returns early when the
        // id is null, and updateState never requests an ad without one.
        interstitialController.setAdUnitId(hashedDeviceId);
        bannerController.setAdUnitId(hashedDeviceId);
        interstitialController.create();
        bannerController.loadAd();
    }

    @Override
    public void onDestroy()
    {
        bannerController.destroy();
        interstitialController.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // The controllers pause before super.onPause and resume after super.onResume.
        bannerController.pause();
        interstitialController.pause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        bannerController.resume();
        interstitialController.resume();
    }

    /**
     * Shared base for every level event; the int level id is widened to long for the value.
     */
    private HitBuilders.EventBuilder buildActionEvent(String action, String category, int levelId, String levelName, String levelSource, long totalXp)
    {
        return (new HitBuilders.EventBuilder())
                .setAction(action)
                .setCategory(category)
                .setValue(levelId)
                .setCustomDimension(2, levelName + " (" + levelSource + ")")
                .setLabel(hashedDeviceId)
                .setCustomDimension(5, Long.toString(totalXp));
    }

    /**
     * Starts from the action event and adds dimension 1 on top.
     */
    private HitBuilders.EventBuilder buildPositionEvent(String action, String category, int x, int y, int pos, int levelId, String levelName, String levelSource, long totalXp)
    {
        return buildActionEvent(action, category, levelId, levelName, levelSource, totalXp)
                .setCustomDimension(1, x+":"+y+":"+pos+" | "+totalXp+" | \""+levelName+"\"");
    }

    /**
     * The cast requires the application object to be a WoUApp; otherwise it throws
     * ClassCastException.
     */
    private Tracker getTracker()
    {
        return ((WoUApp) getApplication()).getTracker();
    }

    /**
     * Hex-encodes the MD5 digest of the text's bytes in the platform default charset. Each byte is
     * masked to 0..255 and padded to two digits, so 0x0A gives 0a and a successful result has 32
     * characters.
     */
    private static String md5Hex (String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] bytes = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i=0;i<bytes.length;i++) {
                String hex=Integer.toHexString(0xFF & bytes[i]);
                while (hex.length() < 2) {
                    hex = '0'+hex;
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "invalid hash";
    }

    private static void logLevelAction(String category, String action) {
        Log.d("Pyramid Analytics", "Level Action: "+category+" / "+action);
    }

    /**
     * Both controllers are built with this activity before onCreate runs, but stay idle until
     * onCreate sets their ids and starts them.
     */
    private final InterstitialAdController interstitialController = new InterstitialAdController(this);
    private final BannerAdController bannerController = new BannerAdController(this);

    /**
     * Set in onCreate and used as the label or dimension 1 on every hit.
     */
    private String hashedDeviceId;
}
