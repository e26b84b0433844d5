package com.viterbi.common.base;

public interface BasePresenter {
    /**
     * Releases what the presenter holds; the activity calls it when it is destroyed.
     */
    void unsubscribe();
}
