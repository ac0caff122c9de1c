/*
 * Runs once when the process starts, before any activity: CoreMain is initialised, then ad slots 1
 * to 7 are registered, and UnityPlayerActivity later shows them by number.
 */
package com.tallanex.doublecat;

import android.app.Application;

import com.cnapp.Shell.Core.CoreMain;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        CoreMain.init(this, "", "");
        //开屏
        CoreMain.setAdInInfo(1, "1", "1", "1", "YOUR_AD_SLOT_ID_1");
        //插屏
        CoreMain.setAdInInfo(2, "1", "3", "3", "YOUR_AD_SLOT_ID_2");
        // Slots 3 to 6 repeat slot 2's settings; AdUtil can request any of them by number.
        CoreMain.setAdInInfo(3, "1", "3", "3", "YOUR_AD_SLOT_ID_3");
        CoreMain.setAdInInfo(4, "1", "3", "3", "YOUR_AD_SLOT_ID_4");
        CoreMain.setAdInInfo(5, "1", "3", "3", "YOUR_AD_SLOT_ID_5");
        CoreMain.setAdInInfo(6, "1", "3", "3", "YOUR_AD_SLOT_ID_6");
        //Banner
        CoreMain.setAdInInfo(7, "1", "2", "2", "YOUR_AD_SLOT_ID_7");

    }
}
