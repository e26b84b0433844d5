/*
 * Presenter contract; the launcher calls goToMain once privacy consent is settled.
 */
package com.prilania.neweditaudio1929.ui.mime.launcher;

import com.viterbi.common.base.BasePresenter;

public interface LauncherPresenter extends BasePresenter {
    void goToMain();
}
