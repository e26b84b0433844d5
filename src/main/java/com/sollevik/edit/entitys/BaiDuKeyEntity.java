package com.sollevik.edit.entitys;

/**
 * One speech account from the key service: the pair exchanged for an access token.
 */
public class BaiDuKeyEntity {
    private String apiKey;
    private String secretKey;

    public String getApiKey() {
        return apiKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
