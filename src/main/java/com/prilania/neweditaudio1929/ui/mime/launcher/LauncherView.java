/*
 * View contract; toMain starts ActionGuard and the splash that leads to MainActivity.
 */
package com.prilania.neweditaudio1929.ui.mime.launcher;

import com.viterbi.common.base.BaseView;

public interface LauncherView extends BaseView {
    void toMain();
}
