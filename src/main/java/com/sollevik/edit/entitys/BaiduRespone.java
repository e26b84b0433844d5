package com.sollevik.edit.entitys;

import java.util.List;

/**
 * The recognition answer; result is absent when recognition failed.
 */
public class BaiduRespone {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
