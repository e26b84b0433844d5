/*
 * Presenter whose goToMain just calls the view's toMain; unsubscribe does nothing, since it holds
 * no subscriptions.
 */
package com.prilania.neweditaudio1929.ui.mime.launcher;

public class LauncherPresenterImpl implements LauncherPresenter {

    private final LauncherView view;

    public LauncherPresenterImpl(LauncherView view) {
        this.view = view;
    }

    @Override
    public void goToMain() {
        view.toMain();
    }

    @Override
    public void unsubscribe() {
    }
}
