/*
 * Four speech operations: looking up keys by type, getting a token from a key pair, turning audio
 * into text and text into audio.
 */
package com.sollevik.edit.ui.mime.text;

import android.content.Context;

public interface SpeechService {

    void queryBaiduKey(String types);

    void requestAccessToken(String baiduApiKey, String baiduSecretKey);

    void recognizeSpeech(Context context, String token, String audioPath);

    void synthesizeSpeech(Context context, String token, String content, int speed, String person, boolean isPlayer);
}
