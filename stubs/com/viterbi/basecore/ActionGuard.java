// Stand-in for the ad layer's ActionGuard (com.viterbi.basecore), which no registry serves:
// plain, with no ads: init and splash finish at once, containers stay empty, the gate lets every
// action through, touches are never blocked; the personalised-ads switch is kept in preferences.
package com.viterbi.basecore;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ActionGuard {

    public interface InitCallback {
        void onInitFinished();
    }

    public interface SplashCallback {
        void onSplashFinished();
    }

    /**
     * Called when the gated action may go on.
     */
    public interface Callback {
        void onProceed();
    }

    private static final String PREFS = "action_guard";
    private static final String KEY_PERSONALIZED = "personalized_enabled";
    private static final ActionGuard INSTANCE = new ActionGuard();

    public static ActionGuard getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String channel, InitCallback callback) {
        callback.onInitFinished();
    }

    public void showSplash(Activity activity, ViewGroup container, View skipView, SplashCallback callback) {
        callback.onSplashFinished();
    }

    public boolean shouldBlockTouch() {
        return false;
    }

    public void showInContainer(Activity activity, ViewGroup container) {
    }

    public void onPageResume(Activity activity, PageType pageType) {
    }

    public void onMainReady(Activity activity) {
    }

    /**
     * The lifecycle hook of a screen that has gated actions.
     */
    public void attach(Activity activity) {
    }

    /**
     * The gate before an action.
     */
    public void execute(Activity activity, Callback callback) {
        callback.onProceed();
    }

    public boolean isPersonalizedEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PERSONALIZED, true);
    }

    public void setPersonalizedEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PERSONALIZED, enabled).apply();
    }
}
