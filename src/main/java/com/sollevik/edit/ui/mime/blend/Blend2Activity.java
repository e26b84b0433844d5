/*
 * Collects audio tracks, lets each one be previewed, and mixes them with FFmpeg into one m4a in
 * the app's save folder. Tracks come from the optional "path" extra and from MediaListActivity
 * results, and all are kept in mAudioList, which both the adapter and the mix command read. The
 * mix runs on an io thread and reports back on the main thread. On success the file is stored with
 * the "key" extra and the screen closes. Only one track plays at a time: mPlayer and mPlayingItem
 * are set together and cleared together by stopPlaying.
 */
package com.sollevik.edit.ui.mime.blend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.lxj.xpopup.XPopup;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivityBlend2Binding;
import com.sollevik.edit.databinding.VbaItemAudioBlendBinding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.AudioPlayerUtil;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.entitys.AudioItemBaseEntity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频混合: mixes every listed track into one m4a.
 */
public class Blend2Activity extends WrapperBaseActivity<VbaActivityBlend2Binding, BasePresenter> {
    private final List<AudioItemBaseEntity> mAudioList = new ArrayList<>();
    /**
     * Registered in the constructor because the Activity Result API requires registration before
     * the activity is started.
     */
    private final ActivityResultLauncher<Intent> mediaLauncher;
    private final BlendAdapter mAdapter = new BlendAdapter();
    private AudioPlayerUtil mPlayer;
    private AudioItemBaseEntity mPlayingItem;
    /**
     * Holds the "key" extra, which is handed to VTBVbaStringUtils.insert along with the saved
     * path.
     */
    private String mKey;

    public Blend2Activity() {
        mediaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleMediaResult);
    }

    public static void startActivity(Context context, String key) {
        Intent intent = new Intent(context, Blend2Activity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_blend2);
    }

    @Override
    public void initView() {
        initToolBar("音频混合");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);
        mKey = getIntent().getStringExtra("key");
        binding.rvAudioList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvAudioList.setAdapter(mAdapter);
        updateEmptyState();
        // Opened from the record detail, the record's file is the first track.
        String path = getIntent().getStringExtra("path");
        if (!StringUtils.isEmpty(path)) {
            addAudio(path);
        }
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tv_add_audio) {
            // Asks for both storage permissions behind a confirm prompt and opens the audio picker
            // only when they are granted.
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, getString(R.string.vba_hint_163), getString(R.string.vba_hint_164), true, VTBVbaStringUtils.getPersmissionsPrompt(mContext),
                    isSuccess -> {
                        if (isSuccess) {
                            MediaListActivity.startForResult(mContext, mediaLauncher, MediaListActivity.AUDIO, 1);
                        }
                    }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (view.getId() == R.id.tv_confirm) {
            // With fewer than two tracks, a hint is shown and no naming dialog opens.
            if (mAudioList.size() < 2) {
                ToastUtils.showShort("请添加至少2个音频进行混合");
                return;
            }
            new XPopup.Builder(mContext).asInputConfirm("文件命名", "", "", "请输入文件名称", content -> {
                // An empty name shows a hint and nothing is mixed; otherwise the name is trimmed
                // before use.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入文件名称");
                    return;
                }
                executeBlend(content.trim());
            }, () -> {
            }, R.layout.popup_input).show();
        }
    }

    private void handleMediaResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            ArrayList<String> pathList = result.getData().getStringArrayListExtra("pathList");
            // Adds only the first path. A null list, an empty list or an empty first path adds
            // nothing.
            if (pathList != null && !pathList.isEmpty() && !StringUtils.isEmpty(pathList.get(0))) {
                addAudio(pathList.get(0));
            }
        }
    }

    private void addAudio(String url) {
        AudioItemBaseEntity item = new AudioItemBaseEntity();
        item.setUrl(url);
        item.setTitle(new File(url).getName());
        // Stores the duration as a decimal string, which onBindViewHolder parses back with
        // Long.parseLong for display.
        item.setDuration(VTBVbaStringUtils.getLocalVideoDuration(url) + "");
        mAudioList.add(item);
        // Refreshes every row, then swaps the visibility of the empty label and the list.
        mAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void updateEmptyState() {
        binding.tvEmpty.setVisibility(mAudioList.isEmpty() ? View.VISIBLE : View.GONE);
        binding.rvAudioList.setVisibility(mAudioList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Every track goes into one amix; the result lasts as long as the longest track.
     */
    private void executeBlend(String fileName) {
        // Stops preview playback first, so the player is released before the mix starts.
        stopPlaying();
        showLoadingDialog();
        Observable.create(emitter -> {
            // The name's last path part names the file, so it stays in the save folder.
            String target = FileUtils.getSavePath(mContext) + File.separator + new File(fileName).getName() + ".m4a";
            List<String> cmd = new ArrayList<>();
            cmd.add("ffmpeg");
            StringBuilder filter = new StringBuilder();
            for (int i = 0; i < mAudioList.size(); i++) {
                cmd.add("-i");
                cmd.add(mAudioList.get(i).getUrl());
                // Input i becomes stream label [i:a]. With two tracks the filter reads
                // [0:a][1:a]amix=inputs=2:duration=longest.
                filter.append("[").append(i).append(":a]");
            }
            filter.append("amix=inputs=").append(mAudioList.size()).append(":duration=longest");
            // Encodes AAC at 192k, and -y overwrites any file already at the target path.
            String[] args = {"-filter_complex", filter.toString(), "-c:a", "aac", "-b:a", "192k", "-y", target};
            for (String arg : args) {
                cmd.add(arg);
            }
            // Starts at -1, so the run counts as a success only when onEnd reports 0.
            final int[] code = {-1};
            new FFmpegHandler(null).executeSync(cmd.toArray(new String[0]), new OnHandleListener() {
                @Override
                public void onBegin() {
                }

                @Override
                public void onProgress(int progress, int duration) {
                }

                @Override
                public void onEnd(int resultCode, String resultMsg) {
                    code[0] = resultCode;
                }

                @Override
                public void onMsg(String msg) {
                }
            });
            // An empty string tells the subscriber the mix failed; success also requires the
            // output file to exist.
            emitter.onNext(code[0] == 0 && new File(target).exists() ? target : "");
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            hideLoadingDialog();
            if (!StringUtils.isEmpty((String) s)) {
                // Stores the output path with mKey, then leaves the screen.
                VTBVbaStringUtils.insert(mContext, (String) s, mKey);
                ToastUtils.showShort("保存成功");
                finish();
            } else {
                ToastUtils.showShort("混合失败");
            }
        });
    }

    /**
     * One track plays at a time; tapping the playing row stops it.
     */
    private void togglePlay(AudioItemBaseEntity item, VbaItemAudioBlendBinding row) {
        // Read before stopPlaying, because stopPlaying clears mPlayingItem.
        boolean wasPlaying = mPlayingItem == item;
        stopPlaying();
        if (wasPlaying) {
            return;
        }
        mPlayer = new AudioPlayerUtil();
        mPlayingItem = item;
        // Sets the icon at once. The refresh triggered by stopPlaying also rebinds this row as
        // playing, because mPlayingItem is already item by then.
        row.ivPlayPause.setImageResource(R.mipmap.vba_ic_stop2);
        mPlayer.setDataSource(mContext, item.getUrl());
        mPlayer.setOnPreparedListener(mp -> {
            row.seekBar.setMax(mp.getDuration());
            mp.start();
            // Updates the seek bar and the time every 100 ms, and stops rescheduling once the
            // player is released or no longer playing.
            row.seekBar.post(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        row.seekBar.setProgress(mPlayer.getCurrentPosition());
                        row.tvCurrentTime.setText(VTBVbaStringUtils.formatDuration(mPlayer.getCurrentPosition()));
                        row.seekBar.postDelayed(this, 100);
                    }
                }
            });
        });
        // Finishing a track resets the player and every row, just like tapping stop.
        mPlayer.setOnCompletionListener(mp -> stopPlaying());
        try {
            mPlayer.prepare();
        } catch (Exception e) {
            // A failed prepare leaves nothing playing and resets the rows.
            stopPlaying();
        }
    }

    private void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayingItem = null;
        // Rebinds every row, which restores the play icon and resets progress on rows that are not
        // playing.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity is torn down.
        stopPlaying();
        super.onDestroy();
    }

    private class BlendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VbaItemAudioBlendBinding row = VbaItemAudioBlendBinding.inflate(LayoutInflater.from(mContext), parent, false);
            // Stores the row binding on its root view, using the tv_audio_name id as the tag key,
            // so onBindViewHolder can fetch it from any holder.
            row.getRoot().setTag(R.id.tv_audio_name, row);
            // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is
            // abstract.
            return new RecyclerView.ViewHolder(row.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VbaItemAudioBlendBinding row = (VbaItemAudioBlendBinding) holder.itemView.getTag(R.id.tv_audio_name);
            AudioItemBaseEntity item = mAudioList.get(position);
            // Compares by identity, so only the exact entry being played counts.
            boolean playing = mPlayingItem == item;
            row.tvAudioName.setText(item.getTitle());
            row.tvDuration.setText(VTBVbaStringUtils.formatDuration(Long.parseLong(item.getDuration())));
            row.ivPlayPause.setImageResource(playing ? R.mipmap.vba_ic_stop2 : R.mipmap.vba_ic_play2);
            if (!playing) {
                row.seekBar.setProgress(0);
                row.tvCurrentTime.setText("00:00");
            }
            // One listener serves the whole row: the delete icon removes the track, and any other
            // clicked view toggles its playback.
            row.setOnClickListener(v -> {
                if (v.getId() == R.id.iv_del) {
                    // Stops whatever is playing before the track is removed.
                    stopPlaying();
                    mAudioList.remove(item);
                    notifyDataSetChanged();
                    updateEmptyState();
                } else {
                    togglePlay(item, row);
                }
            });
            // Applies the new listener immediately instead of waiting for the next frame.
            row.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mAudioList.size();
        }
    }
}
