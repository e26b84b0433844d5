// Stand-in for the ad layer's CoreManager (com.viterbi.basecore), which no registry serves:
// plain, with no ads: containers stay empty and scenes show nothing.
package com.viterbi.basecore;

import android.app.Activity;
import android.view.ViewGroup;

public class CoreManager {

    private static final CoreManager INSTANCE = new CoreManager();

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void showInContainer(Activity activity, ViewGroup container) {
    }

    public void showForScene(Activity activity, CoreScene scene) {
    }
}
