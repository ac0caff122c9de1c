package com.tallanex.util;

import com.tallanex.doublecat.UnityPlayerActivity;

public class AdUtil {

    /**
     * Non-numeric index throws NumberFormatException.
     */
    public static void showGameInterstitialAd(String index){
        if (UnityPlayerActivity.app != null){
            ((UnityPlayerActivity) UnityPlayerActivity.app).showInterstitial(Integer.parseInt(index));
        }
    }

    /**
     * True only after the latest interstitial reported closing; false with no live activity.
     */
    public static boolean getAdStatus(){
        return UnityPlayerActivity.app != null && ((UnityPlayerActivity) UnityPlayerActivity.app).getAdClose();
    }
}
