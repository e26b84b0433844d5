/*
 * Carries the access_token field of a token request's answer.
 */
package com.sollevik.edit.entitys;

public class BaiDuTokenResponeEntity {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
