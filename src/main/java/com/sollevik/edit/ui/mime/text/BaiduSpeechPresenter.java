/*
 * Wraps the Baidu speech web services for a SpeechView: it fetches Baidu account keys from the
 * app's own backend, exchanges a key pair for an access token, sends a local audio file for
 * recognition, and downloads synthesized speech into a saved file. Each request goes through
 * newMyConsumer on mApiWrapper and reports back only through view callbacks. The steps chain
 * through the view: keys from queryBaiduKey feed requestAccessToken, and the token from
 * getTokenSuccess is the token argument of recognizeSpeech and synthesizeSpeech. Untyped results
 * are converted with mGson, and speech synthesis streams the raw response body straight to disk.
 */
package com.sollevik.edit.ui.mime.text;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.sollevik.edit.R;
import com.sollevik.edit.entitys.BaiDuAudioEntity;
import com.sollevik.edit.entitys.BaiDuKeyEntity;
import com.sollevik.edit.entitys.BaiDuTokenResponeEntity;
import com.sollevik.edit.entitys.BaiduRespone;
import com.sollevik.edit.entitys.VtbBaseRespone;
import com.sollevik.edit.utils.Base64Util;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.VTBTimeUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;
import com.viterbi.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

/**
 * 百度语音实现
 */
public class BaiduSpeechPresenter extends BaseCommonPresenter<SpeechView> implements SpeechService {
    public BaiduSpeechPresenter(SpeechView view){
        super(view);
    }

    @Override
    public void queryBaiduKey(String types) {
        view.showLoadingDialog();
        // The types value is appended to the query without encoding, so it must already be
        // URL-safe.
        String url="https://resource.appvendor.example/app/list?types="+types;
        newMyConsumer(mApiWrapper.commonRequest_get_object(url), new SimpleMyCallBack() {
            @Override
            public void onError(APIException e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                // The callback receives a plain Object, so Gson writes it back to JSON and parses
                // it again to get the typed response class.
                VtbBaseRespone respone=mGson.fromJson(mGson.toJson(o),VtbBaseRespone.class);
                // Only code 10000 counts as success; any other code, or a data list that parses to
                // null, shows the same failure toast and calls no view method.
                if(respone.getCode()==10000){
                    // The TypeToken keeps the List element type, which a plain class literal would
                    // lose, so each item becomes a BaiDuKeyEntity.
                    List<BaiDuKeyEntity> baiDuKeyEntities=mGson.fromJson(mGson.toJson(respone.getData()),new TypeToken<List<BaiDuKeyEntity>>(){}.getType());
                    if(baiDuKeyEntities!=null){
                        view.queryBaiduKeySuccess(baiDuKeyEntities);
                    }else{
                        ToastUtils.showShort("百度账号信息查询失败");
                    }
                }else{
                    ToastUtils.showShort("百度账号信息查询失败");
                }
            }
        });
    }

    @Override
    public void requestAccessToken(String baiduApiKey,String baiduSecretKey) {
        view.showLoadingDialog();
        // Key and secret go into the query string unencoded, exactly as passed in.
        String url="https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id="+baiduApiKey+"&client_secret="+baiduSecretKey;

        newMyConsumer(mApiWrapper.commonRequest_get_object(url), new SimpleMyCallBack() {
            @Override
            public void onError(APIException e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                BaiDuTokenResponeEntity baiDuTokenResponeEntity=mGson.fromJson(mGson.toJson(o),BaiDuTokenResponeEntity.class);
                // A null or empty access_token reports nothing to the view, so the caller only
                // ever sees a non-empty token.
                if(!StringUtils.isEmpty(baiDuTokenResponeEntity.getAccess_token())){
                    view.getTokenSuccess(baiDuTokenResponeEntity.getAccess_token());
                }

            }
        });
    }

    @Override
    public void recognizeSpeech(Context context,String token,String audioPath) {
        view.showLoadingDialog();
        // The recognition request declares PCM audio at 16000 Hz on one channel; the cuid is a new
        // random UUID on every call, not a fixed device id.
        BaiDuAudioEntity baiduAudioEntity=new BaiDuAudioEntity();
        baiduAudioEntity.setFormat("pcm");
        baiduAudioEntity.setRate(16000);
        baiduAudioEntity.setChannel(1);
        baiduAudioEntity.setCuid(UUID.randomUUID().toString());
        baiduAudioEntity.setToken(token);
        baiduAudioEntity.setDev_pid(1537);
        try {
            // The whole file is read into memory; len is the raw byte count, not the Base64
            // length, so a 3000-byte file gives len 3000 and a speech string of 4000 characters.
            byte[] audioData = FileUtils.readFileByBytes(new File(audioPath));
            baiduAudioEntity.setSpeech(Base64Util.encode(audioData));
            baiduAudioEntity.setLen(audioData.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

        newMyConsumer(mApiWrapper.commonRequest_post_object("https://vop.baidu.com/server_api",baiduAudioEntity), new SimpleMyCallBack() {
            @Override
            public void onError(APIException e) {
                super.onError(e);
                // A failed request still calls getTextSuccess, with null, so the view can end its
                // waiting state and tell failure from a result.
                view.getTextSuccess(null);
            }

            @Override
            public void onNext(Object o) {
                BaiduRespone baiduRespone= mGson.fromJson(mGson.toJson(o),BaiduRespone.class);
                view.getTextSuccess(baiduRespone.getResult());
            }
        });
    }


    @Override
    public void synthesizeSpeech(Context context, String token,String content,int speed,String person,boolean isPlayer) {
        view.showLoadingDialog();

        // The text is percent-encoded twice, so a space becomes %20 and then %2520 inside tex;
        // speed and person are inserted as given, with a fresh random cuid per request.
        String url="https://tsn.baidu.com/text2audio?tex="+Uri.encode(Uri.encode(content))+"&tok="+token+"&aue="+ 6+"&lan=zh&ctp=1&cuid="+UUID.randomUUID()+"&spd="+speed+"&per="+person;
        newMyConsumer(mApiWrapper.commonRequest_get_responseBody(url), new SimpleMyCallBack<ResponseBody>() {
            @Override
            public void onError(APIException e) {
                super.onError(e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    // The output name joins the app save directory, a name built from a string
                    // resource and the current time, then the .wav suffix.
                    String fileName=FileUtils.getSavePath(context)+"/"+ VTBVbaStringUtils.getSaveFileName(context.getString(R.string.vba_title_48))+ VTBTimeUtils.currentDateParserLong()+".wav";
                    File  audioFile = new File(fileName);
                    inputStream = responseBody.byteStream();
                    outputStream = new FileOutputStream(audioFile);

                    byte[] buffer = new byte[8192];

                    // The body is copied in 8 KB chunks until read returns -1, which flushes the
                    // stream and ends the loop.
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            outputStream.flush();
                            break;
                        } else{
                            outputStream.write(buffer,0, read);
                        }
                    }

                    // The file path is reported only after the whole body has been written.
                    view.downloadAudioSuccess(audioFile.getPath(),isPlayer);
                } catch (IOException e) {
                    e.printStackTrace();
                    view.downloadAudioSuccess(null,isPlayer);
                }finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        view.downloadAudioSuccess(null,isPlayer);
                    }
                }
            }
        });
    }

}
