package com.viterbi.common.entitys;

/**
 * A failed request, as handed to {@link com.viterbi.common.api.SimpleMyCallBack#onError}.
 */
public class APIException extends Exception {

    public APIException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
