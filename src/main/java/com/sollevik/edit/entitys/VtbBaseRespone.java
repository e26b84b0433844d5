package com.sollevik.edit.entitys;

/**
 * The key service's answer: code 10000 is success, data carries the payload.
 */
public class VtbBaseRespone {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
