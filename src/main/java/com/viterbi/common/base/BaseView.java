/*
 * Lets a presenter drive its view's loading indicator; network changes default to doing nothing.
 */
package com.viterbi.common.base;

public interface BaseView {

    void showLoadingDialog();

    void hideLoading();

    default void networkstateChange(boolean isNetworkConned) {
    }
}
