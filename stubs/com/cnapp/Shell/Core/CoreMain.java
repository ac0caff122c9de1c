/*
 * Stand-in for the ad SDK, which no registry serves; ads are not rebuilt. It keeps the slots
 * that setAdInInfo registers and one ready ad; an ad shown on a registered slot reports closing
 * at once (what == 3), an unregistered index shows nothing. Each call logs one line.
 */
package com.cnapp.Shell.Core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CoreMain {
    private static final String TAG = "CoreMain";
    private static final Map<Integer, String> slots = new HashMap<>();
    private static boolean adReady;

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init(" + context.getPackageName() + ")");
    }

    public static void setAdInInfo(int index, String a, String b, String c, String slotId) {
        slots.put(index, slotId);
        Log.i(TAG, "setAdInInfo: slot " + index + " (" + slotId + ")");
    }

    public static void cacheAd() {
        adReady = true;
        Log.i(TAG, "cacheAd: an ad is ready");
    }

    public static boolean isCacheAd() {
        return adReady;
    }

    public static void showInsertnAd(int index, Handler.Callback callback) {
        if (show(index, "interstitial shown and closed", adReady)) {
            adReady = false;
            callback.handleMessage(Message.obtain(null, 3));
        }
    }

    public static void showOpenAd(int index, Handler.Callback callback) {
        if (show(index, "splash shown and closed", true)) {
            callback.handleMessage(Message.obtain(null, 3));
        }
    }

    public static void showUnityBannerAd(int index, FrameLayout player) {
        if (show(index, "banner shown", true)) {
            View banner = new View(player.getContext());
            banner.setBackgroundColor(Color.rgb(255, 140, 0));
            player.addView(banner, new FrameLayout.LayoutParams(-1, 150, Gravity.BOTTOM));
        }
    }

    private static boolean show(int index, String what, boolean ready) {
        boolean shown = ready && slots.containsKey(index);
        Log.i(TAG, (shown ? what : "nothing shown") + ": slot " + index + " (" + slots.get(index) + ")");
        return shown;
    }
}
