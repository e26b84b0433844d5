/*
 * Shows a stored song's title and its lyrics as one scrollable text block. initView looks up the
 * song by the "songId" extra in the local database and passes it to initData. initData parses the
 * song's content as a JSON array of objects and joins each object's "content" string into the
 * lyric text. When nothing usable is found, it shows a hint string instead.
 */
package com.sollevik.edit.ui.mime.song;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.sollevik.edit.R;
import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.databinding.VbaActivitySongLrcBinding;
import com.sollevik.edit.entitys.SongEntity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongLrcActivity extends WrapperBaseActivity<VbaActivitySongLrcBinding, BasePresenter> {
    private void initData(SongEntity songEntity) {
        // 设置歌曲标题
        binding.tvTitle.setText(songEntity.getTitle());

        List<String> list = new ArrayList<>();
        String content = songEntity.getContent();

        if (!TextUtils.isEmpty(content)) {
            try {
                // If the content is not valid JSON or an element lacks "content", the exception
                // stops parsing, and lines gathered before the failure are still shown.
                JSONArray jsonArray = new JSONArray(content);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject contentObject = jsonArray.getJSONObject(i);
                    String contentText = contentObject.getString("content");
                    if (!TextUtils.isEmpty(contentText)) {
                        // Commas mark line breaks, so "a,b" becomes two lines; each entry then
                        // gets its own trailing newline when joined below.
                        contentText = contentText.replaceAll(",", "\n");
                        list.add(contentText);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (list.size() > 0) {
            SpannableStringBuilder lrc = new SpannableStringBuilder();

            for (String str : list) {
                lrc.append(str).append("\n");
            }
            binding.tvLrc.setText(lrc.toString());
        } else {
            binding.tvLrc.setText(getString(R.string.vba_hint_34));
        }
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this);
    }

    @Override
    public void initView() {
        binding.ivBack.setColorFilter(ContextCompat.getColor(mContext, R.color.colorWhiteFFF));
        // Lets the lyric view scroll on its own when the text is taller than the view.
        binding.tvLrc.setMovementMethod(ScrollingMovementMethod.getInstance());


        int songId = getIntent().getIntExtra("songId", -1);
        // Without a songId extra the screen keeps its layout defaults and shows no song.
        if (songId != -1) {
            DatabaseManager databaseManager = DatabaseManager.getInstance(getApplicationContext());
            SongEntity songEntity = databaseManager.getSongDao().getSongById(songId);
            initData(songEntity);
        }
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_song_lrc);

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }
}
