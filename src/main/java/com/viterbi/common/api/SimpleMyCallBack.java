package com.viterbi.common.api;

import com.viterbi.common.entitys.APIException;
import com.viterbi.common.utils.ToastUtils;

/**
 * The answer of one request made through BaseCommonPresenter.newMyConsumer.
 */
public abstract class SimpleMyCallBack<T> {

    public abstract void onNext(T t);

    /**
     * Tells the user the request failed.
     */
    public void onError(APIException e) {
        ToastUtils.showShort(e.getMessage());
    }
}
