/*
 * Shows the clips of an audio splice list as rows and lets one row at a time play a preview. Each
 * row shows a name and a length, with buttons that either go back to the owner's
 * BaseAdapterOnClick (move up, delete) or toggle playback here. One AudioPlayerUtil and the row
 * index it belongs to, currentPlayingPosition, are shared by all rows. Starting another row goes
 * through stopCurrentPlaying first, which releases the old player and rebinds its row. While a
 * clip plays, a main-thread Handler polls the player every 100 ms to move that row's seek bar and
 * time text.
 */
package com.sollevik.edit.ui.mime.splicing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaItemAudioSplicingBinding;
import com.sollevik.edit.utils.AudioPlayerUtil;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.AudioItemBaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频拼接适配器
 */
public class AudioSplicingAdapter extends RecyclerView.Adapter<AudioSplicingAdapter.ViewHolder> {
    /**
     * The adapter's own list. The constructor and updateList only copy into it, so it is never the
     * caller's list object, and clearing it in updateList cannot empty the list being copied in.
     */
    private List<AudioItemBaseEntity> mList;
    private Context mContext;
    private BaseAdapterOnClick mListener;

    // 当前播放的位置
    private int currentPlayingPosition = -1;
    // 音频播放器
    private AudioPlayerUtil currentPlayerUtil;
    // 进度轮询
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The one pending poll tick, kept so that each new call to updateSeekBar can cancel it before
     * posting another.
     */
    private Runnable mSeekBarRunnable;

    /**
     * A null list gives an empty adapter. Otherwise the items are copied, so later changes to the
     * caller's list show only after updateList.
     */
    public AudioSplicingAdapter(Context context, List<AudioItemBaseEntity> list, BaseAdapterOnClick listener) {
        this.mContext = context;
        if (list == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = new ArrayList<>(list);
        }
        this.mListener = listener;
    }

    /**
     * Re-posts itself every 100 ms while audio plays. Each call replaces the pending one, so a
     * single chain runs, on the views given last. Once the player pauses or is released, or the
     * seek bar's row is rebound to another clip, the check fails and polling stops.
     */
    private void updateSeekBar(SeekBar seekBar, TextView tvCurrentTime, TextView tvDuration) {
        mHandler.removeCallbacks(mSeekBarRunnable);
        // Integer.valueOf boxes the index so that equals compares it with the boxed tag by value;
        // a missing tag gives false.
        if (currentPlayerUtil != null && currentPlayerUtil.isPlaying() && Integer.valueOf(currentPlayingPosition).equals(seekBar.getTag(R.id.seekBar))) {
            seekBar.setProgress(currentPlayerUtil.getCurrentPosition());
            tvCurrentTime.setText(VTBVbaStringUtils.formatDuration(currentPlayerUtil.getCurrentPosition()));
            mSeekBarRunnable = () -> updateSeekBar(seekBar, tvCurrentTime, tvDuration);
            mHandler.postDelayed(mSeekBarRunnable, 100);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Releases the player and clears the playing row. notifyItemChanged only queues a rebind,
     * which runs after currentPlayingPosition has been reset or moved to another row, so the old
     * row redraws with the play icon, zero progress and 00:00.
     */
    public void stopCurrentPlaying() {
        if (currentPlayerUtil != null) {
            currentPlayerUtil.release();
            currentPlayerUtil = null;
        }
        if (currentPlayingPosition != -1) {
            notifyItemChanged(currentPlayingPosition);
            currentPlayingPosition = -1;
        }
    }

    /**
     * Replaces the contents and redraws every row, which also renews each row's captured position
     * and click handlers. Null or empty input leaves the adapter empty.
     */
    public void updateList(List<AudioItemBaseEntity> list) {
        mList.clear();
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AudioItemBaseEntity item = mList.get(position);
        holder.binding.tvAudioName.setText(item.getTitle());
        // The stored duration must be a decimal long. The activity stores either the measured
        // length or 5000 for silence; any other text makes parseLong throw.
        holder.binding.tvDuration.setText(VTBVbaStringUtils.formatDuration(Long.parseLong(item.getDuration())));

        // 设置点击事件
        holder.binding.setOnClickListener(v -> {
            if (v.getId() == R.id.iv_move_up) {
                if (mListener != null) {
                    mListener.baseOnClick(v, position, item);
                }
            } else if (v.getId() == R.id.iv_play_pause) {
                Log.e("TAG", "onBindViewHolder: 点击；1" + position);
                //判断当前状态是否是播放
                if (currentPlayingPosition == position) {
                    if (currentPlayerUtil != null && currentPlayerUtil.isPlaying()) {
                        //正在播放
                        currentPlayerUtil.pause();
                        holder.binding.ivPlayPause.setImageResource(R.mipmap.vba_ic_play2);
                    } else if (currentPlayerUtil != null && currentPlayerUtil.isPaused()) {
                        //暂停状态
                        currentPlayerUtil.start();
                        holder.binding.ivPlayPause.setImageResource(R.mipmap.vba_ic_stop2);
                        // Polling stopped when the player paused, so it is started again after
                        // resuming.
                        updateSeekBar(holder.binding.seekBar, holder.binding.tvCurrentTime, holder.binding.tvDuration);
                    }
                } else {
                    // Must run before currentPlayingPosition is set, because stopCurrentPlaying
                    // resets it to -1.
                    stopCurrentPlaying();
                    currentPlayingPosition = position;
                    //切换播放图标
                    holder.binding.ivPlayPause.setImageResource(R.mipmap.vba_ic_stop2);
                    playAudio(item.getUrl(), holder.binding.ivPlayPause, holder.binding.seekBar, holder.binding.tvCurrentTime, holder.binding.tvDuration);
                }
            }
        });
        // Applies pending binding changes, such as the click handler set above, right away instead
        // of on the next frame.
        holder.binding.executePendingBindings();
        // The row a seek bar shows, read by the polling.
        holder.binding.seekBar.setTag(R.id.seekBar, position);

        // Rows are recycled, so their look is rebuilt on every bind. Only the row matching
        // currentPlayingPosition with a live player shows a playing or paused state; every other
        // case falls back to the play icon, zero progress and 00:00.
        if (currentPlayingPosition == position && currentPlayerUtil != null) {
            if (currentPlayerUtil.isPlaying()) {
                //正在播放
                holder.binding.ivPlayPause.setImageResource(R.mipmap.vba_ic_stop2);
                // Points the polling at this holder's views, which may differ from the views it
                // followed before the rebind.
                updateSeekBar(holder.binding.seekBar, holder.binding.tvCurrentTime, holder.binding.tvDuration);
            } else if (currentPlayerUtil.isPaused()) {
                //暂停状态
                holder.binding.ivPlayPause.setImageResource(R.mipmap.vba_ic_play2);
                // Clamped at zero so that a negative position from the player never reaches the
                // seek bar or the time text.
                int currentPosition = Math.max(0, currentPlayerUtil.getCurrentPosition());
                holder.binding.seekBar.setProgress(currentPosition);
                holder.binding.tvCurrentTime.setText(VTBVbaStringUtils.formatDuration(currentPosition));
            } else {
                holder.binding.ivPlayPause.setImageResource(R.mipmap.vba_ic_play2);
                holder.binding.seekBar.setProgress(0);
                holder.binding.tvCurrentTime.setText("00:00");
            }

        } else {
            holder.binding.ivPlayPause.setImageResource(R.mipmap.vba_ic_play2);
            holder.binding.seekBar.setProgress(0);
            holder.binding.tvCurrentTime.setText("00:00");
        }

        // Delete goes straight to the owner, which stops playback before removing the row.
        holder.binding.ivDel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.baseOnClick(v, position, item);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VbaItemAudioSplicingBinding binding = VbaItemAudioSplicingBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(binding);
    }

    /**
     * 播放音频
     */
    private void playAudio(String url, ImageView playPause, SeekBar seekBar, TextView tvCurrentTime, TextView tvDuration) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Any earlier player is released before it is replaced, so the field holds at most one.
        if (currentPlayerUtil != null) {
            currentPlayerUtil.release();
        }
        currentPlayerUtil = new AudioPlayerUtil();
        currentPlayerUtil.setDataSource(mContext, url);
        // All three listeners are set before prepare is called, so they are in place when it
        // reports back.
        currentPlayerUtil.setOnErrorListener((mp, what, extra) -> {
            //播放错误
            stopCurrentPlaying();
            if (playPause != null) {
                // Posted through the view, so the icon change runs on the main thread whatever
                // thread reported the error.
                playPause.post(() -> playPause.setImageResource(R.mipmap.vba_ic_play2));
            }
        });
        currentPlayerUtil.setOnPreparedListener(mp -> {
            //准备完成
            seekBar.setMax(mp.getDuration());
            tvDuration.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
            mp.start();
            if (playPause != null) {
                playPause.setImageResource(R.mipmap.vba_ic_stop2);
            }
            updateSeekBar(seekBar, tvCurrentTime, tvDuration);
        });
        // On completion the row is reset through the rebind that stopCurrentPlaying queues, not
        // here.
        currentPlayerUtil.setOnCompletionListener(mp -> {
            //播放完成
            stopCurrentPlaying();
        });
        // A failure to prepare is logged and handled like a playback error: the player is
        // released, the row is cleared and the play icon is restored.
        try {
            currentPlayerUtil.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            stopCurrentPlaying();
            if (playPause != null) {
                playPause.setImageResource(R.mipmap.vba_ic_play2);
            }
        }
    }

    /**
     * Holds the row's generated binding; all view access goes through it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        VbaItemAudioSplicingBinding binding;

        public ViewHolder(@NonNull VbaItemAudioSplicingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
