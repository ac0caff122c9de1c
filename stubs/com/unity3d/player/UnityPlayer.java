/*
 * Stand-in for Unity's player view, which no registry serves; the engine is not rebuilt. Each
 * call logs one line naming the call and what it was handed; injectEvent handles every event.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        Log.i(TAG, "UnityPlayer(" + context + ")");
    }

    public void quit() {
        Log.i(TAG, "quit()");
    }

    public void pause() {
        Log.i(TAG, "pause()");
    }

    public void resume() {
        Log.i(TAG, "resume()");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory()");
    }

    public void configurationChanged(Configuration config) {
        Log.i(TAG, "configurationChanged(" + config + ")");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged(" + hasFocus + ")");
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent(" + event + ")");
        return true;
    }
}
