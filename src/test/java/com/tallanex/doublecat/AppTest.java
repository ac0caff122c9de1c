/*
 * Robolectric tests launch the app's launcher activity, move the main looper's clock forward to
 * drive its timed ads, and then read the lines that CoreMain and UnityPlayer log for each call to
 * see what happened. launch builds the controller from the launch intent, and runFor advances
 * time. log returns what was captured for one tag and then clears the capture, so each read sees
 * only the lines written since the previous read. A log call whose result is ignored just drains
 * earlier output.
 */
package com.tallanex.doublecat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.*;

import com.tallanex.util.AdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Fails at once if the manifest's launcher intent stops resolving to UnityPlayerActivity; the
     * controller it returns is not yet created.
     */
    private static ActivityController<UnityPlayerActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent);
    }

    private static void runFor(long millis) {
        // The looper is paused, so tasks posted with delays run only here; times add up, so 2900
        // plus 200 reaches 3100 ms after launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String log(String tag) {
        String lines = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines += item.msg + "\n";
        // Clears the logs for every tag, not only the one read, so reading CoreMain also discards
        // pending UnityPlayer lines.
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void startsAndRunsTheAdTimeline() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Slots are registered when the application is created, before any activity exists.
        String registered = log("CoreMain");
        for (int slot = 1; slot <= 7; slot++) assertTrue(registered.contains("slot " + slot + " (YOUR_AD_SLOT_ID_" + slot));

        ActivityController<UnityPlayerActivity> controller = launch().create();
        UnityPlayerActivity activity = controller.get();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Passes because the UnityPlayer constructor makes the view focusable in touch mode.
        assertTrue(activity.mUnityPlayer.isFocused());
        controller.start().postCreate(null).resume().visible();

        // The timed interstitial fires after 2.9 s and by 3.1 s.
        runFor(2900);
        assertFalse(activity.getAdClose());
        runFor(200);
        assertTrue(activity.getAdClose());
        assertTrue(log("CoreMain").contains("interstitial shown and closed: slot 2 (YOUR_AD_SLOT_ID_2)"));
        // The banner comes after 10.9 s (2900+200+7800) and by 11.1 s, as the one view CoreMain
        // adds to the player.
        runFor(7800);
        assertEquals(0, activity.mUnityPlayer.getChildCount());
        runFor(200);
        assertEquals(1, activity.mUnityPlayer.getChildCount());
        assertTrue(log("CoreMain").contains("banner shown: slot 7"));
    }

    @Test
    public void gameInterstitialThroughAdUtil() {
        // With no activity set, the call logs no show.
        UnityPlayerActivity.app = null;
        AdUtil.showGameInterstitialAd("3");
        assertFalse(log("CoreMain").contains("show"));

        launch().setup();
        runFor(3100); // the timed interstitial has used the ready ad up
        log("CoreMain");
        AdUtil.showGameInterstitialAd("3");
        // The timed ad used up the ready ad, so this first request only caches one.
        assertEquals("cacheAd: an ad is ready\n", log("CoreMain"));
        assertFalse(AdUtil.getAdStatus());
        AdUtil.showGameInterstitialAd("3");
        assertTrue(log("CoreMain").contains("interstitial shown and closed: slot 3 (YOUR_AD_SLOT_ID_3)"));
        assertTrue(AdUtil.getAdStatus());

        // The slot string is parsed as an integer, so non-numeric input throws.
        assertThrows(NumberFormatException.class, () -> AdUtil.showGameInterstitialAd("three"));
        // Slot 9 was never registered, so the second call shows nothing and the status turns
        // false.
        AdUtil.showGameInterstitialAd("9"); // asks for an ad
        AdUtil.showGameInterstitialAd("9");
        assertTrue(log("CoreMain").contains("nothing shown: slot 9"));
        assertFalse(AdUtil.getAdStatus());
    }

    @Test
    public void showOpenShowsTheSplashSlot() {
        launch().setup().get().showOpen();
        assertTrue(log("CoreMain").contains("splash shown and closed: slot 1 (YOUR_AD_SLOT_ID_1)"));
    }

    @Test
    public void lifecycleReachesThePlayer() {
        ActivityController<UnityPlayerActivity> controller = launch().setup();
        UnityPlayerActivity activity = controller.get();
        log("UnityPlayer");
        controller.pause().resume();
        activity.onLowMemory();
        // Three memory calls produce only two lowMemory lines.
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_CRITICAL);
        controller.windowFocusChanged(false);
        assertEquals("pause()\nresume()\nlowMemory()\nlowMemory()\nwindowFocusChanged(false)\n", log("UnityPlayer"));

        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        // The same instance survives the orientation change, so the activity is not recreated.
        assertSame(activity, controller.get());
        assertTrue(log("UnityPlayer").startsWith("configurationChanged("));

        Intent intent = new Intent("again");
        controller.newIntent(intent);
        assertSame(intent, activity.getIntent());
        controller.pause().stop().destroy();
        // stop forwards nothing, and destroy ends in quit.
        assertEquals("pause()\nquit()\n", log("UnityPlayer"));
    }

    @Test
    public void inputReachesThePlayer() {
        UnityPlayerActivity activity = launch().setup().get();
        log("UnityPlayer");
        MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
        hover.setSource(InputDevice.SOURCE_MOUSE);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // A multiple-character event, which is also injected.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.dispatchGenericMotionEvent(hover));
        // Splitting on the word and subtracting one counts its occurrences: one for each of the
        // five events.
        assertEquals(5, log("UnityPlayer").split("injectEvent").length - 1);
    }
}
