/*
 * Lets the user extract a video's audio track into a chosen audio format and save it under a
 * chosen name. A video path comes either from the launching intent or from the media picker. The
 * player preview and the format buttons set `videoPath` and `currentFormat`, and `startFfmpeg`
 * later reads both from an io thread. On confirm, a name popup leads to `startFfmpeg`, which
 * builds an ffmpeg argument list and runs it synchronously off the main thread. The saved path is
 * then recorded under `mKey`, and the screen finishes. `initView` must run before any export,
 * since it creates the progress dialog and sets the sample-rate and bitrate entities that
 * `startFfmpeg` reads.
 */
package com.sollevik.edit.ui.mime.extract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.dialog.FFmepgProgressDialog;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbvActivityToAudio2Binding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.sollevik.edit.utils.VideoPlayer;
import com.viterbi.basecore.ActionGuard;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.utils.VtbLogUtil;
import com.viterbi.common.utils.XXPermissionManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class VideoToAudioActivity2 extends WrapperBaseActivity<VbvActivityToAudio2Binding, BasePresenter> {
    /**
     * Created once in `initView`. `startFfmpeg` sets its title before showing `dialog`, and
     * `onProgress` pushes progress values into it.
     */
    private FFmepgProgressDialog.Builder builder;
    private FFmepgProgressDialog dialog;
    /**
     * Sample rate and bitrate are fixed at 16000 and 256 in `initView` and nothing in this class
     * changes them. Their keys become the -ar value and, with "k" appended, the -b:a value.
     */
    private SingleSelectedEntity selectedSampleRate;
    private SingleSelectedEntity selectedBitrate;
    /**
     * An empty value makes the confirm button show a toast instead of starting an export.
     */
    private String videoPath;
    /**
     * Passed to `VTBVbaStringUtils.insert` with the saved path. It falls back to "type_extract"
     * when the intent gives none.
     */
    private String mKey;

    /**
     * Must equal one of the switch cases in `startFfmpeg`. Any other value throws there, is caught
     * and ends in the failure toast.
     */
    private String currentFormat = "mp3";

    private VideoPlayer mVideoPlayer;
    private boolean isVideoPlaying;

    private TextView tvMp3;
    private TextView tvAac;
    private TextView tvWav;
    private TextView tvFlac;
    private TextView tvM4a;
    private TextView tvMov;
    /**
     * All six buttons share one listener. It marks exactly the clicked view as selected, so only
     * one format shows as chosen at a time.
     */
    private TextView[] formatViews;

    private boolean isUpdatingFormatUi;


    /**
     * Registered as a field initializer so registration happens during construction, before the
     * activity is started, as `registerForActivityResult` requires.
     */
    private final ActivityResultLauncher<Intent> mediaLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleMediaResult);

    /**
     * Ignores a cancelled pick or missing data. Otherwise it takes only the first entry of the
     * "pathList" extra, swaps the import card for the preview and builds a new player for that
     * path.
     */
    private void handleMediaResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) return;

        ArrayList<String> pathList = result.getData().getStringArrayListExtra("pathList");
        if (pathList == null || pathList.isEmpty() || StringUtils.isEmpty(pathList.get(0))) return;

        videoPath = pathList.get(0);
        updateSelectedVideoUi(videoPath);

        binding.cardImport.setVisibility(View.GONE);
        binding.layoutPreview.setVisibility(View.VISIBLE);

        initVideo();
    }

    private void initFormatSelector() {
        tvMp3 = binding.tvMp3;
        tvAac = binding.tvAac;
        tvWav = binding.tvWav;
        tvFlac = binding.tvFlac;
        tvM4a = binding.tvM4a;
        tvMov = binding.tvMov;
        formatViews = new TextView[]{tvMp3, tvAac, tvWav, tvFlac, tvM4a, tvMov};

        // Selection state and `currentFormat` are set together here, so the highlighted button and
        // the exported format stay in step.
        View.OnClickListener formatSwitchListener = v -> {
            for (TextView formatView : formatViews) {
                formatView.setSelected(formatView == v);
            }
            if (v.getId() == R.id.tv_mp3) {
                currentFormat = "mp3";
            } else if (v.getId() == R.id.tv_aac) {
                currentFormat = "aac";
            } else if (v.getId() == R.id.tv_wav) {
                currentFormat = "wav";
            } else if (v.getId() == R.id.tv_flac) {
                currentFormat = "flac";
            } else if (v.getId() == R.id.tv_m4a) {
                currentFormat = "m4a";
            } else if (v.getId() == R.id.tv_mov) {
                currentFormat = "mov";
            }
        };

        for (TextView formatView : formatViews) {
            formatView.setOnClickListener(formatSwitchListener);
        }
        // Runs the listener at once, so mp3 starts out highlighted as well as set in
        // `currentFormat`.
        tvMp3.performClick();
    }

    /**
     * Builds a fresh player for `videoPath` and wires it to the player view, the time bar and the
     * time labels. It resets the play icon and both labels to "00:00".
     */
    private void initVideo() {
        // A player that is still playing is paused and released before it is replaced by the new
        // one.
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            mVideoPlayer.play(false);
            mVideoPlayer.release();
            mVideoPlayer = null;
        }

        mVideoPlayer = new VideoPlayer(this);
        binding.playerView.setPlayer(mVideoPlayer.getPlayer());

        mVideoPlayer.initMediaSource(this, videoPath);
        // The built-in controller is hidden, so playback is driven only by `ivPlay` and the custom
        // time bar.
        binding.playerView.setUseController(false);

        // The player listens to the time bar, so user scrubbing reaches it.
        binding.timeBar.addListener(mVideoPlayer);
        mVideoPlayer.setUpdateListener(new VideoPlayer.OnProgressUpdateListener() {
            @Override
            public void onFirstTimeUpdate(long durationMsTime, long curMsTime) {
                // Negative durations are clamped to 0 before reaching the bar and label. For
                // example, -1 shows as "00:00" via `formatDuration(0)`.
                long allTime = durationMsTime > 0L ? durationMsTime : 0L;
                binding.timeBar.setDuration(allTime);
                binding.timeBar.setPosition(curMsTime);
                binding.tvCurrentTime.setText(VTBVbaStringUtils.formatDuration(curMsTime));
                binding.tvDuration.setText(VTBVbaStringUtils.formatDuration(allTime));
            }

            @Override
            public void onProgressUpdate(long position, long duration, long bufferedPosition) {
                long allTime = duration > 0L ? duration : 0L;
                binding.timeBar.setDuration(allTime);
                binding.timeBar.setPosition(position);
                binding.timeBar.setBufferedPosition(bufferedPosition);
                binding.tvCurrentTime.setText(VTBVbaStringUtils.formatDuration(position));
                binding.tvDuration.setText(VTBVbaStringUtils.formatDuration(allTime));
            }
        });
        binding.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.tvCurrentTime.setText("00:00");
        binding.tvDuration.setText("00:00");
    }

    /**
     * Does nothing until a video has been loaded.
     */
    private void playPause() {
        if (mVideoPlayer == null) return;
        isVideoPlaying = !mVideoPlayer.isPlaying();
        // If playing, `play(!true)` pauses and the play icon returns. Otherwise it seeks to the
        // current position, then `play(!false)` resumes and the icon switches to stop.
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.play(!mVideoPlayer.isPlaying());
            binding.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        } else {
            mVideoPlayer.seekTo(mVideoPlayer.getPlayer().getCurrentPosition());
            mVideoPlayer.play(!mVideoPlayer.isPlaying());
            binding.ivPlay.setImageResource(R.mipmap.vba_ic_stop2);
        }
    }


    @Override
    public void bindEvent() {
        // Clicks wired in the layout's binding all arrive at `onClickCallback`.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.card_import) {
            // Shows a confirm popup with permission prompt texts, then requests storage read and
            // write. Only when granted does it open the picker for a video, with the choice
            // returning through `mediaLauncher` to `handleMediaResult`.
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this,
                    true,
                    true,
                    getString(R.string.vba_hint_163),
                    getString(R.string.vba_hint_164),
                    true,
                    VTBVbaStringUtils.getPersmissionsPrompt(mContext),
                    new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean granted) {
                            if (granted) {
                                MediaListActivity.startForResult(mContext, mediaLauncher, MediaListActivity.VIDEO, 1);
                            }
                        }
                    },
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            );
        } else if (view.getId() == R.id.iv_play) {
            playPause();
        } else if (view.getId() == R.id.tv_confirm) {
            if (StringUtils.isEmpty(videoPath)) {
                ToastUtils.showShort("请选择视频");
                return;
            }
            // The name popup opens only through `ActionGuard`'s `onProceed` callback, after it has
            // been given this activity.
            ActionGuard.getInstance().execute(this, new ActionGuard.Callback() {
                @Override
                public void onProceed() {
                    showInputName();
                }
            });
        }
    }

    /**
     * Asks for the output file name in an input popup using the `popup_input` layout. An empty
     * entry only shows a toast and starts no export, and cancel does nothing.
     */
    private void showInputName() {
        new XPopup.Builder(mContext)
                .asInputConfirm("文件命名", "",
                        "", "请输入文件名称", new OnInputConfirmListener() {

                            @Override
                            public void onConfirm(String content) {
                                if (TextUtils.isEmpty(content)) {
                                    showToast("请输入文件名称");
                                    return;
                                }
                                startFfmpeg(content);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, R.layout.popup_input).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the data-binding layout after the base `onCreate`, so `binding` refers to
        // `vbv_activity_to_audio2`.
        setDataBindingLayout(R.layout.vbv_activity_to_audio2);
    }

    @Override
    public void initView() {
        initToolBar(getString(R.string.vba_text_audio_extract));
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);
        builder = new FFmepgProgressDialog.Builder(mContext);
        // One dialog instance is reused for every export on this screen.
        dialog = builder.create();

        selectedSampleRate = new SingleSelectedEntity("16000", "16000");
        selectedBitrate = new SingleSelectedEntity("256", "256");
        // Sets up the format buttons before any video is loaded, so `currentFormat` is already
        // "mp3" whichever way a path arrives.
        initFormatSelector();

        // "videoPath" is filled by the first `startActivity` overload and "key" by the second, so
        // normally only one of them is present.
        videoPath = getIntent().getStringExtra("videoPath");
        mKey = getIntent().getStringExtra("key");
        if (StringUtils.isEmpty(mKey)) {
            mKey = "type_extract";
        }

        // With a path from the intent, the import card is skipped and the preview starts at once.
        // Otherwise the user must import first.
        if (!StringUtils.isEmpty(videoPath)) {
            updateSelectedVideoUi(videoPath);
            binding.cardImport.setVisibility(View.GONE);
            binding.layoutPreview.setVisibility(View.VISIBLE);
            initVideo();
        } else {
            binding.cardImport.setVisibility(View.VISIBLE);
            binding.layoutPreview.setVisibility(View.GONE);
            binding.tvImportLabel.setText(getString(R.string.vba_hint_import_video));
        }

        ActionGuard.getInstance().attach(this);
    }

    /**
     * The path argument is not used; only the label text changes.
     */
    private void updateSelectedVideoUi(String path) {
        binding.tvImportLabel.setText(getString(R.string.vba_hint_selected_video));
    }

    /**
     * Pauses the preview and shows the progress dialog. It then does file and ffmpeg work on an io
     * thread and handles the outcome on the main thread. `currentFormat`, `videoPath` and the name
     * are read when the io task runs.
     */
    private void startFfmpeg(String fileName) {
        if (mVideoPlayer != null) {
            mVideoPlayer.play(false);
        }
        builder.setTitle(getString(R.string.vba_text_audio_extract));
        dialog.show();
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                        try {
                            // The output folder is derived from the app's file-name string. A
                            // failure to create it throws, which the catch below turns into an
                            // empty result.
                            String baseOutputDir = VtbFileUtil.getBaseFilePath(mContext, getString(R.string.vba_file_name));
                            File outputDir = new File(baseOutputDir);
                            if (!outputDir.exists() && !outputDir.mkdirs()) {
                                throw new IllegalStateException("Failed to create output dir: " + baseOutputDir);
                            }

                            // Example: a base dir of /x/out, name "song" and format "mp3" give
                            // /x/out/song.mp3. Only the name's last path part is used, so the file
                            // stays in the base dir.
                            String outputPath = baseOutputDir + File.separator + new File(fileName).getName() + "." + currentFormat;
                            String sampleRate = selectedSampleRate.getKey();
                            String bitRate = selectedBitrate.getKey();

                            // For example, with "wav" the list carries -ac 1, -ar 16000, -b:a 256k
                            // and -f wav before -y and the output path.
                            String[] cmds;
                            // Each command is an argument list, input after -i and output last,
                            // one argument each whatever they hold. wav is forced to mono with
                            // -ac 1. flac gets no bitrate. Every command carries -y, so a name
                            // already used is written anew.
                            switch (currentFormat) {
                                case "wav":
                                    cmds = new String[]{"ffmpeg", "-i", videoPath, "-ac", "1", "-ar", sampleRate, "-b:a", bitRate + "k", "-f", "wav", "-y", outputPath};
                                    break;
                                case "mp3":
                                    cmds = new String[]{"ffmpeg", "-i", videoPath, "-f", "mp3", "-acodec", "libmp3lame", "-ar", sampleRate, "-b:a", bitRate + "k", "-y", outputPath};
                                    break;
                                case "aac":
                                    cmds = new String[]{"ffmpeg", "-i", videoPath, "-acodec", "aac", "-strict", "experimental", "-ar", sampleRate, "-b:a", bitRate + "k", "-y", outputPath};
                                    break;
                                case "m4a":
                                    cmds = new String[]{"ffmpeg", "-i", videoPath, "-ar", sampleRate, "-b:a", bitRate + "k", "-y", outputPath};
                                    break;
                                case "flac":
                                    cmds = new String[]{"ffmpeg", "-i", videoPath, "-c:a", "flac", "-ar", sampleRate, "-y", outputPath};
                                    break;
                                case "mov":
                                    cmds = new String[]{"ffmpeg", "-i", videoPath, "-acodec", "aac", "-ar", sampleRate, "-b:a", bitRate + "k", "-f", "mov", "-y", outputPath};
                                    break;
                                default:
                                    throw new IllegalStateException("Unsupported format: " + currentFormat);
                            }

                            // The checks below rely on this call returning only after the ffmpeg
                            // run has ended, with its result code from onEnd.
                            final int[] code = {-1};
                            // Runs on the io thread. `onBegin` and `onMsg` are left empty, so only
                            // the end code and progress are used.
                            new FFmpegHandler(null).executeSync(cmds, new OnHandleListener() {
                                @Override
                                public void onBegin() {
                                }

                                @Override
                                public void onEnd(int resultCode, @NonNull String resultMsg) {
                                    VtbLogUtil.e("--------------------", "onEnd");
                                    code[0] = resultCode;
                                }

                                @Override
                                public void onProgress(int progress, int duration) {
                                    VtbLogUtil.e("--------------------", progress + "onProgress" + duration);
                                    // This work runs off the main thread, so progress is posted to
                                    // the UI thread before touching the dialog builder.
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            builder.setProgress(progress);
                                        }
                                    });
                                }

                                @Override
                                public void onMsg(@NonNull String message) {
                                }
                            });

                            // Success means ffmpeg ended with 0 and the output file exists and is
                            // non-empty. Any other outcome, including exceptions, emits "" instead
                            // of onError, so the subscriber always gets exactly one string.
                            File f = new File(outputPath);
                            if (code[0] == 0 && f.exists() && f.length() > 0) {
                                emitter.onNext(outputPath);
                            } else {
                                emitter.onNext("");
                            }
                        } catch (Exception e) {
                            // Exceptions from folder creation, an unknown format or the ffmpeg
                            // call all land here and become the same empty-string failure.
                            e.printStackTrace();
                            emitter.onNext("");
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String savedPath) throws Exception {
                        // The dialog is dismissed first, on success and failure alike.
                        dialog.dismiss();
                        // A non-empty path is checked on disk again before it is recorded.
                        if (StringUtils.isEmpty(savedPath) || !new File(savedPath).exists()) {
                            ToastUtils.showShort(String.format(getString(R.string.vba_toast_warn_error_05), getString(R.string.vba_text_audio_extract)));
                            return;
                        }

                        // Only a confirmed file is recorded, under `mKey`. The screen then toasts
                        // success and closes.
                        VTBVbaStringUtils.insert(mContext, savedPath, mKey);

                        ToastUtils.showShort(getString(R.string.vba_toast_warn_success_save));
                        VtbLogUtil.e("------------------", savedPath);
                        finish();
                    }
                });
    }


    /**
     * Opens straight into preview with the given video. The duration is stored as an intent extra,
     * and `mKey` falls back to "type_extract".
     */
    public static void startActivity(Context context, String videoPath, long duration) {
        Intent intent = new Intent(context, VideoToAudioActivity2.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("duration", duration);
        context.startActivity(intent);
    }

    /**
     * Opens with the import card showing, since no video path is passed, and tags saved results
     * with the given key.
     */
    public static void startActivity(Context context, String key) {
        Intent intent = new Intent(context, VideoToAudioActivity2.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player if one was ever built. It stays null when no video was chosen.
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is swallowed on this screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the event as consumed, so the activity's default back handling
            // never runs for this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
