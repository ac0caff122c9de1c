/*
 * Hosts a UnityPlayer as the whole content view, forwarding lifecycle, memory, focus,
 * configuration and input events to it, and schedules ads through mHandler. One second after
 * onCreate, message 0 runs initAd, which queues the slot 7 banner, asks CoreMain to cache ads and
 * sends message 1 to show interstitial slot 2. The static app reference and adClose let AdUtil
 * request interstitials and poll whether one closed.
 */
package com.tallanex.doublecat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.cnapp.Shell.Core.CoreMain;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    public static Activity app;

    /**
     * Built without a Looper argument, so it runs on the thread creating the activity; what 0
     * starts ad setup, 1 shows interstitial slot 2.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initAd();
                    break;
                case 1:
                    showInterstitial(2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(bundle);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // AdUtil reaches the activity through this static; it holds the most recently created
        // instance until that instance is destroyed.
        app = this;

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public void initAd() {
        showBanner();

        CoreMain.cacheAd();
        // Timeline from onCreate: message 0 at 1000 ms, interstitial at 1000 + 2000 = 3000 ms,
        // banner at 1000 + 10000 = 11000 ms.
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages and the banner Runnable so none run after the player has quit.
        mHandler.removeCallbacksAndMessages(null);
        // Cleared only when it still refers to this instance, so destroying an older activity
        // leaves a newer one reachable.
        if (app == this) app = null;
        mUnityPlayer.quit();
        super.onDestroy();
    }



    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Other trim levels only reach super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multiple-key events go straight to the player; other actions take normal dispatch, which
        // can end in onKeyDown or onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public void showBanner() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mUnityPlayer != null) {
                    CoreMain.showUnityBannerAd(7, mUnityPlayer);
                }
            }
        }, 10000);
    }

    public void showOpen() {
        CoreMain.showOpenAd(1, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
    }

    public void showInterstitial(final int index) {

        // Reset on each request, so getAdClose stays false until the ad shown by this call reports
        // closing, and stays false when nothing is cached.
        adClose = false;

        if (CoreMain.isCacheAd()) {
            // runOnUiThread runs at once on the UI thread, as from mHandler, and posts otherwise.
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CoreMain.showInsertnAd(index, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // what == 3: the ad was closed
                                if (msg.what == 3) {
                                    adClose = true;
                                }
                                return false;
                            }
                        });
                    } catch (Exception e) {
                        // A failed show is printed and swallowed, leaving adClose false.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Nothing is shown this time; caching now means a later call may find an ad ready.
            CoreMain.cacheAd();
        }
    }

    boolean adClose = false;

    public boolean getAdClose() {
        return adClose;
    }
}
