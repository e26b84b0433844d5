package com.sollevik.edit.ui.mime.text;

import com.sollevik.edit.entitys.BaiDuKeyEntity;
import com.viterbi.common.base.BaseView;

import java.util.List;

/**
 * The answers of {@link BaiduSpeechPresenter}.
 */
public interface SpeechView extends BaseView {

    void queryBaiduKeySuccess(List<BaiDuKeyEntity> baiDuKeyEntities);

    void getTokenSuccess(String token);

    /**
     * @param result the recognised text; null when recognition failed
     */
    void getTextSuccess(List<String> result);

    /**
     * @param path the saved audio; null when saving failed
     */
    void downloadAudioSuccess(String path, boolean isPlayer);
}
