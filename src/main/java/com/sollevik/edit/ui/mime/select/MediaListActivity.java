/*
 * Lets the user pick local images, videos or audio files and returns their paths to the caller. A
 * caller starts it through startForResult with a media type and a selection cap, and initView
 * reads both back from the intent. initView then builds a three-column grid, or a single-column
 * list for audio, backed by SelectedMediaAdapter, and loads device media through PictureSelector.
 * On confirm, each selected item becomes a path string returned in the "pathList" extra with
 * RESULT_OK.
 */
package com.sollevik.edit.ui.mime.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.interfaces.OnQueryDataSourceListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbvActivityMediaListBinding;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.ArrayList;
import java.util.List;

public class MediaListActivity extends WrapperBaseActivity<VbvActivityMediaListBinding, BasePresenter> {
    /**
     * Media type codes carried in the "mediaType" extra; any value other than IMAGE or VIDEO makes
     * loadData query audio.
     */
    public static final int IMAGE = 1, VIDEO = 2, AUDIO = 3;
    private SelectedMediaAdapter adapter;
    private int mediaType;
    /**
     * Selection cap handed to the adapter, where 1 switches it to single-choice behaviour.
     */
    private int max;

    private void loadData() {
        // Paging is turned off, so the whole matching media set arrives in one callback and
        // replaces the adapter's contents; the adapter must already exist, which initView ensures
        // by building it before calling this.
        PictureSelector.create(this)
                .dataSource(mediaType == IMAGE ? SelectMimeType.ofImage() : mediaType == VIDEO ? SelectMimeType.ofVideo() : SelectMimeType.ofAudio())
                .isPageStrategy(false)
                .obtainMediaData(new OnQueryDataSourceListener<LocalMedia>() {
                    @Override
                    public void onComplete(List<LocalMedia> result) {
                        // 刷新适配器
                        adapter.addAllAndClear(result);
                    }
                });
    }

    /**
     * The caller reads the picked paths from the result intent's "pathList" string-list extra.
     */
    public static void startForResult(Activity activity, ActivityResultLauncher<Intent> launcher, int mediaType, int max) {
        Intent intent = new Intent(activity, MediaListActivity.class);
        intent.putExtra("mediaType", mediaType);
        intent.putExtra("max", max);
        launcher.launch(intent);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }


    @Override
    public void initView() {
        // Missing extras fall back to images and a cap of nine.
        mediaType = getIntent().getIntExtra("mediaType", IMAGE);
        max = getIntent().getIntExtra("max", 9);
        initToolBar("选择文件");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);
        if (mediaType == AUDIO) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            adapter = new SelectedMediaAdapter(mContext, new ArrayList<>(), R.layout.vbv_item_media_list2, max);
        } else {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
            adapter = new SelectedMediaAdapter(mContext, new ArrayList<>(), R.layout.vbv_item_media_list, max);
        }
        binding.recyclerView.addItemDecoration(new ItemDecorationPading(10));
        // Tells the adapter which views to bind, since the audio row shows name, date and size
        // instead of a thumbnail and duration.
        adapter.setAudio(mediaType == AUDIO);
        binding.recyclerView.setAdapter(adapter);

        loadData();
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // 确认选择
            if (adapter.getSelectedMediaList().size() == 0) {
                showToast("请选择文件");
                return;
            }
            ArrayList<String> pathList = new ArrayList<>();
            // Paths keep the order in which items were ticked, because the adapter appends to its
            // selected list on each tick.
            for (LocalMedia localMedia : adapter.getSelectedMediaList()) {
                pathList.add(VTBVbaStringUtils.getPictureSelectorPath(this, localMedia));
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("pathList", pathList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vbv_activity_media_list);
    }
}
