/*
 * Lets the user build an ordered list of audio clips, preview and arrange them, then join them
 * into one MP3 with ffmpeg. mAudioList is the working list. Picked files (through
 * MediaListActivity and mediaLauncher), generated 5-second silences and an optional starting path
 * are appended to it, and after every change it is copied into AudioSplicingAdapter with
 * updateList and the empty view is refreshed. Row buttons come back through baseOnClick to move or
 * delete entries. Silence creation and the join run on an io thread with RxJava and report on the
 * main thread; a successful join is recorded under the key extra and closes the screen.
 */
package com.sollevik.edit.ui.mime.splicing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivitySplicing2Binding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.sollevik.edit.widget.dialog.WaveLoadingDialog;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.AudioItemBaseEntity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.view.ItemDecorationPading;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音频拼接2
 */
public class Splicing2Activity extends WrapperBaseActivity<VbaActivitySplicing2Binding, BasePresenter> implements BaseAdapterOnClick {
    /**
     * Holds the order and contents of the clips; the adapter only ever gets copies of this list.
     */
    private List<AudioItemBaseEntity> mAudioList = new ArrayList<>();
    private AudioSplicingAdapter mAdapter;
    //媒体结果
    private final ActivityResultLauncher<Intent> mediaLauncher;
    /**
     * Created in initView; executeSplicing calls it, so it must exist before a join starts.
     */
    private FFmpegHandler ffmpegHandler = null;
    /**
     * The key from the launching intent, passed to VTBVbaStringUtils.insert together with the
     * output path.
     */
    private String mKey;
    /**
     * Created on first use by showWaveLoadingDialog; the other dialog helpers do nothing while it
     * is null.
     */
    WaveLoadingDialog mWaveLoadingDialog;

    /**
     * 添加5秒静音
     */
    private void addSilenceAudio() {
        // A timestamp goes into the name, so repeated additions write separate files.
        String filePath = FileUtils.getSavePath(mContext) + File.separator + "silence_" + System.currentTimeMillis() + ".wav";
        //创建静音音频
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Any exception is turned into false, so the stream emits one value and completes.
                // The subscriber, which has no error handler, decides success from that value
                // alone.
                try {
                    ensureParentDir(filePath);
                    emitter.onNext(VTBVbaStringUtils.createSilenceWav(filePath, 5, 44100, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(created -> {
            if (created) {
                AudioItemBaseEntity audioItemBaseEntity = new AudioItemBaseEntity();
                audioItemBaseEntity.setUrl(filePath);
                audioItemBaseEntity.setTitle("静音片段");
                // Stored as the text 5000 to match the 5 seconds passed above; the adapter parses
                // it as a long for display.
                audioItemBaseEntity.setDuration("5000");
                mAudioList.add(audioItemBaseEntity);
                mAdapter.updateList(mAudioList);
                updateEmptyState();
                ToastUtils.showShort("已添加5秒静音");
            } else {
                ToastUtils.showShort("添加静音失败");
            }
        });
    }

    /**
     * Sets only the key extra, so initView adds no starting clip when the screen is opened this
     * way.
     */
    public static void startActivity(Context context, String key) {
        Intent intent = new Intent(context, Splicing2Activity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }


    /**
     * Creates any missing parent folders of the path. A failure here is ignored and left for the
     * write that follows to report.
     */
    private void ensureParentDir(String filePath) {
        try {
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 开始拼接
     */
    private void startSplicing() {
        // Fewer than two clips are refused before the user is asked for a name.
        if (mAudioList.size() < 2) {
            ToastUtils.showShort("请添加至少2个音频进行拼接");
            return;
        }

        //文件命名
        new XPopup.Builder(mContext).asInputConfirm("文件命名", "", "", "请输入文件名称", new OnInputConfirmListener() {
            @Override
            public void onConfirm(String content) {
                // An empty name is rejected. Otherwise the name's last path part names the .mp3
                // output, so the file stays in the save folder.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入文件名称");
                    return;
                }
                executeSplicing(content);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        }, R.layout.popup_input).show();


    }

    /**
     * 执行拼接
     */
    private void executeSplicing(String fileName) {
        // The dialog is shown on the calling main thread before the work moves to an io thread.
        showWaveLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    //构建输入文件列表
                    List<String> inputFiles = new ArrayList<>();
                    // Inputs follow mAudioList's current order, which becomes the order of the
                    // joined output.
                    for (AudioItemBaseEntity item : mAudioList) {
                        inputFiles.add(item.getUrl());
                    }

                    //构建输出文件路径
                    String savePath = FileUtils.getSavePath(mContext) + File.separator + new File(fileName).getName() + ".mp3";

                    //使用concat滤镜拼接音频
                    // An argument list: each path and the filter are one argument each, whatever
                    // spaces or quotes they hold.
                    List<String> cmd = new ArrayList<>();
                    // For two inputs a.mp3 and b.wav the finished list reads: ffmpeg -i a.mp3 -i
                    // b.wav -filter_complex [0:0][1:0]concat=n=2:v=0:a=1[out] -map [out] followed
                    // by the save path ending in name.mp3.
                    cmd.add("ffmpeg");
                    for (String inputFile : inputFiles) {
                        cmd.add("-i");
                        cmd.add(inputFile);
                    }

                    // 构建过滤器字符串，例如：[0:0][1:0]concat=n=2:v=0:a=1[out]
                    cmd.add("-filter_complex");
                    StringBuilder filter = new StringBuilder();
                    for (int i = 0; i < inputFiles.size(); i++) {
                        // [i:0] picks the first stream of input i, so each file's audio must be
                        // its stream 0.
                        filter.append("[").append(i).append(":0]");
                    }
                    // n must equal the number of labels added above. v=0:a=1 asks concat for no
                    // video and one audio output, labelled [out] so that -map can select it.
                    filter.append("concat=n=").append(inputFiles.size()).append(":v=0:a=1[out]");
                    cmd.add(filter.toString());
                    cmd.add("-map");
                    cmd.add("[out]");
                    cmd.add(savePath);
                    // An array so the anonymous listener can write the exit code. It stays -1
                    // unless onEnd has run by the time executeSync returns, and any value but 0
                    // counts as failure.
                    final int[] code = {-1};
                    ffmpegHandler.executeSync(cmd.toArray(new String[0]), new OnHandleListener() {
                        @Override
                        public void onBegin() {

                        }

                        @Override
                        public void onProgress(int progress, int duration) {
                            // The surrounding work runs on an io thread, so dialog updates are
                            // moved onto the main thread.
                            runOnUiThread(() -> {
                                updateDialogProgress(progress);
                            });
                        }

                        private void updateDialogProgress(int progress) {
                            setWaveLoadingDialogProgress(progress);
                        }

                        @Override
                        public void onEnd(int resultCode, @NonNull String result) {
                            code[0] = resultCode;
                        }

                        @Override
                        public void onMsg(@NonNull String message) {

                        }
                    });
                    // The output path is emitted as the success value when ffmpeg ended with 0.
                    emitter.onNext(code[0] == 0 ? savePath : "");
                } catch (Exception e) {
                    // Any exception maps to an empty string, the same failure signal as a non-zero
                    // exit code.
                    e.printStackTrace();
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            hideLoadingDialog();
            // Any non-empty value is the output path; it is recorded under mKey before the screen
            // closes.
            if (!StringUtils.isEmpty(s)) {
                setWaveLoadingDialogProgress(100);
                setWaveLoadingDialogResult(WaveLoadingDialog.RESULT_SUCCESS);
                VTBVbaStringUtils.insert(mContext, s, mKey);
                ToastUtils.showShort("拼接成功");
                finish();
            } else {
                ToastUtils.showShort("拼接失败");
                setWaveLoadingDialogResult(2);
            }
        });
    }


    public Splicing2Activity() {
        // Registered in the constructor because registerForActivityResult must be called before
        // the activity reaches STARTED; the final field is set here.
        mediaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleMediaResult);
    }

    /**
     * 处理媒体结果
     */
    private void handleMediaResult(ActivityResult result) {
        // Only a RESULT_OK answer that carries data is used, and of its pathList only the first
        // entry is added, and only when it is not empty.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            ArrayList<String> pathList = result.getData().getStringArrayListExtra("pathList");
            if (pathList != null && !pathList.isEmpty()) {
                if (!StringUtils.isEmpty(pathList.get(0))) {
                    addAudio(pathList.get(0));
                }
            }
        }
    }

    private void addAudio(String url) {
        // The length is read from the file when the clip is added and kept as text in the entity,
        // the form the adapter parses.
        long duration = VTBVbaStringUtils.getLocalVideoDuration(url);
        String name = new File(url).getName();

        AudioItemBaseEntity item = new AudioItemBaseEntity();
        item.setUrl(url);
        item.setTitle(name);
        item.setDuration(duration + "");
        mAudioList.add(item);
        mAdapter.updateList(mAudioList);
        updateEmptyState();
    }

    /**
     * 更新空状态显示
     */
    private void updateEmptyState() {
        // Shows either the empty hint or the list, never both, based on mAudioList alone.
        if (mAudioList.isEmpty()) {
            binding.tvEmpty.setVisibility(View.VISIBLE);
            binding.rvAudioList.setVisibility(View.GONE);
        } else {
            binding.tvEmpty.setVisibility(View.GONE);
            binding.rvAudioList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void baseOnClick(View view, int position, Object obj) {
        if (view.getId() == R.id.iv_move_up) {
            // Move-up swaps an entry with the one before it; the first row has nowhere to go and
            // is left as it is. For example, clicking row 2 of [A, B, C] gives [A, C, B].
            if (position > 0) {
                // 向上移动项目
                Collections.swap(mAudioList, position, position - 1);
                mAdapter.updateList(mAudioList);
                updateEmptyState();
            }
        } else if (view.getId() == R.id.iv_del) {
            //删除
            if (position >= 0 && position < mAudioList.size()) {
                // Playback is stopped before removal, because removing an entry shifts positions
                // and currentPlayingPosition would then point at a different clip.
                mAdapter.stopCurrentPlaying();
                mAudioList.remove(position);
                mAdapter.updateList(mAudioList);
                updateEmptyState();
            }
        }
    }

    private void setWaveLoadingDialogProgress(int progress) {
        if (mWaveLoadingDialog != null) {
            mWaveLoadingDialog.updateProgress(progress);
        }
    }

    private void showWaveLoadingDialog() {
        // The dialog is made on first use and reused for later joins.
        if (mWaveLoadingDialog == null) {
            mWaveLoadingDialog = new WaveLoadingDialog(this);
        }
        mWaveLoadingDialog.show();
    }

    private void setWaveLoadingDialogResult(int result) {
        if (mWaveLoadingDialog != null) {
            mWaveLoadingDialog.showResult(result);
        }
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void initView() {
        initToolBar("音频拼接");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);
        mKey = getIntent().getStringExtra("key");
        ffmpegHandler = new FFmpegHandler(null);
        //设置recyclerview属性
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        binding.rvAudioList.setLayoutManager(layoutManager);
        // The adapter gets a copy of mAudioList, so every later change here is followed by a call
        // to updateList.
        mAdapter = new AudioSplicingAdapter(mContext, mAudioList, Splicing2Activity.this);
        binding.rvAudioList.setAdapter(mAdapter);
        binding.rvAudioList.addItemDecoration(new ItemDecorationPading(SizeUtils.dp2px(10)));
        updateEmptyState();
        // Opened from the record detail, the record's file is the first clip.
        String path = getIntent().getStringExtra("path");
        if (!StringUtils.isEmpty(path)) {
            addAudio(path);
        }
    }

    @Override
    public void onClickCallback(View view) {
        // Routes the screen's clicks by id. Adding audio first asks for the storage permissions
        // and opens the picker only if they are granted; the picker's result arrives in
        // handleMediaResult.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_add_audio) {
            //添加音频
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(Splicing2Activity.this, true, true, getString(R.string.vba_hint_163), getString(R.string.vba_hint_164), true, VTBVbaStringUtils.getPersmissionsPrompt(mContext),
                    new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean isSuccess) {
                            //判断权限
                            if (isSuccess) {
                                //打开媒体选择页面
                                MediaListActivity.startForResult(mContext, mediaLauncher, MediaListActivity.AUDIO, 1);
                            }
                        }
                    }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (id == R.id.tv_add_silence) {
            addSilenceAudio();
        } else if (id == R.id.tv_confirm) {
            startSplicing();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_splicing2);
    }

    @Override
    protected void onDestroy() {
        // 页面销毁时停止播放
        if (mAdapter != null) {
            // mAdapter is set only in initView, hence the null check above. Stopping releases the
            // preview player so it does not keep playing after the screen is gone.
            mAdapter.stopCurrentPlaying();
        }
        if (mWaveLoadingDialog != null) {
            mWaveLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
