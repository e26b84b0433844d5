/*
 * Shows a bottom sheet of actions for one audio file. Each tool entry closes the sheet and opens a
 * tool screen, passing the file path and a key. Rename and delete first open a second XPopup for
 * input or confirmation. The file work and the record table update then run on the RxJava io
 * scheduler, and the outcome is reported on the main thread through a toast and the listener.
 * Every action reads audioPath, and a successful rename replaces it, so later actions from the
 * same instance target the renamed file.
 */
package com.sollevik.edit.widget.pop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.FileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.sollevik.edit.R;
import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.databinding.PopupAudioMoreBinding;
import com.sollevik.edit.ui.mime.banzou.FadeInActivity;
import com.sollevik.edit.ui.mime.banzou.InvertedActivity;
import com.sollevik.edit.ui.mime.banzou.TransformationActivity;
import com.sollevik.edit.ui.mime.banzou.VariableSpeed2Activity;
import com.sollevik.edit.ui.mime.banzou.VolumeAdjustActivity;
import com.sollevik.edit.ui.mime.cropping.Cropping2Activity;
import com.viterbi.common.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class AudioMorePopup extends BottomPopupView {

    /**
     * Stays null if binding the inflated layout fails, in which case bindEvent wires no click
     * handlers at all.
     */
    PopupAudioMoreBinding binding;

    public interface AudioChangeListener {
        void onDeleted(String path);

        void onRenamed(String oldPath, String newPath);
    }

    private String audioPath;
    private AudioChangeListener onAudioChangedListener;

    public AudioMorePopup(@NonNull Context context, String audioPath, AudioChangeListener onAudioChangedListener) {
        super(context);
        this.audioPath = audioPath;
        this.onAudioChangedListener = onAudioChangedListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_audio_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds the view inflated from getImplLayoutId; this must happen before bindEvent, which
        // returns early on a null binding.
        binding = DataBindingUtil.bind(getPopupImplView());
        bindEvent();
    }

    private void bindEvent() {
        if (binding == null) {
            return;
        }

        binding.tvTransform.setOnClickListener(v -> {
            // Each handler dismisses first, so the sheet is closed before the tool screen or the
            // second popup appears.
            dismiss();
            startToolActivity(TransformationActivity.class, "type_transformation");
        });

        binding.tvCropping.setOnClickListener(v -> {
            dismiss();
            startToolActivity(Cropping2Activity.class, "type_cropping");
        });

        binding.tvVolume.setOnClickListener(v -> {
            dismiss();
            startToolActivity(VolumeAdjustActivity.class, "type_volume");
        });

        binding.tvFadein.setOnClickListener(v -> {
            dismiss();
            startToolActivity(FadeInActivity.class, "type_fadein");
        });

        binding.tvSpeed.setOnClickListener(v -> {
            dismiss();
            startToolActivity(VariableSpeed2Activity.class, "type_volume_adjust");
        });

        binding.tvInverted.setOnClickListener(v -> {
            dismiss();
            startToolActivity(InvertedActivity.class, "type_inverted");
        });

        binding.tvRename.setOnClickListener(v -> {
            dismiss();
            showRenamePopup();
        });

        binding.tvDelete.setOnClickListener(v -> {
            dismiss();
            showDeleteConfirm();
        });
    }

    /**
     * Runs on the io thread and deletes the file, then removes the record row for the same path. A
     * failing database call is swallowed, so only the file's state decides the reported result.
     */
    private void deleteFile() {
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
                    try {
                        String path = audioPath;
                        FileUtils.delete(path);
                        try {
                            DatabaseManager.getInstance(getContext()).getRecordDao().deleteByPath(path);
                        } catch (Exception ignored) {
                        }
                        // Success means the file no longer exists, rather than whatever the delete
                        // call returned, so a path that had no file to begin with is also reported
                        // as deleted.
                        emitter.onNext(!new File(path).exists());
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onNext(false);
                    }
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    // Runs on the main thread; the listener receives the deleted path, and
                    // audioPath itself is left unchanged.
                    if (success) {
                        ToastUtils.showShort("删除成功");
                        if (onAudioChangedListener != null) {
                            onAudioChangedListener.onDeleted(audioPath);
                        }
                    } else {
                        ToastUtils.showShort("删除失败");
                    }
                }, throwable -> ToastUtils.showShort("删除失败"));
    }

    /**
     * An empty path stops here with a toast; deleteFile runs only after the user confirms.
     */
    private void showDeleteConfirm() {
        if (TextUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        new XPopup.Builder(getContext())
                .asConfirm("删除", "确认删除该音频吗？", this::deleteFile) // 点击确认执行删除
                .show();
    }

    /**
     * Emits exactly one string: an empty string for any failure, the unchanged old path when the
     * name is the same, or the new full path on success. The subscriber treats only the empty
     * string as failure.
     */
    private void renameFile(String rawName) {
        Observable.create((ObservableEmitter<String> emitter) -> {
                    String oldPath = audioPath;
                    try {
                        File oldFile = new File(oldPath);
                        if (!oldFile.exists()) {
                            emitter.onNext("");
                            emitter.onComplete();
                            return;
                        }

                        String parent = oldFile.getParent();
                        if (parent == null) {
                            emitter.onNext("");
                            emitter.onComplete();
                            return;
                        }

                        // The comparison uses the full name including the extension, so entering
                        // "song.mp3" for "/a/song.mp3" emits oldPath without touching the disk and
                        // is then reported as a successful rename.
                        String newName = rawName;
                        if (TextUtils.equals(oldFile.getName(), newName)) {
                            emitter.onNext(oldPath);
                            emitter.onComplete();
                            return;
                        }

                        // 如果用户没有带扩展名，自动补上原扩展名
                        if (!newName.contains(".")) {
                            String ext = FileUtils.getFileExtension(oldPath);
                            if (!TextUtils.isEmpty(ext)) {
                                newName = newName + "." + ext;
                            }
                        }

                        // The new path is built from the parent directory and the final name, for
                        // example "/a" plus "take2.mp3" gives "/a/take2.mp3".
                        boolean renamed = FileUtils.rename(oldPath, newName);
                        String newPath = parent + File.separator + newName;
                        // Both the rename result and the existence of the target must hold before
                        // the new path is reported.
                        if (!renamed || !new File(newPath).exists()) {
                            emitter.onNext("");
                            emitter.onComplete();
                            return;
                        }

                        try {
                            // The file is already renamed at this point, so a failed record update
                            // is ignored and success is still emitted.
                            DatabaseManager.getInstance(getContext()).getRecordDao().updatePath(oldPath, newPath, newName);
                        } catch (Exception ignored) {
                        }

                        emitter.onNext(newPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onNext("");
                    }
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newPath -> {
                    if (TextUtils.isEmpty(newPath)) {
                        ToastUtils.showShort("重命名失败");
                        return;
                    }
                    // The old path is captured before audioPath is overwritten, so the listener
                    // receives both the old and new paths.
                    String oldPath = audioPath;
                    audioPath = newPath;
                    ToastUtils.showShort("重命名成功");
                    if (onAudioChangedListener != null) {
                        onAudioChangedListener.onRenamed(oldPath, newPath);
                    }
                }, throwable -> ToastUtils.showShort("重命名失败"));
    }

    /**
     * Pre-fills the input with the current file name including its extension. The input is
     * trimmed, and blank or null input shows a toast without calling renameFile.
     */
    private void showRenamePopup() {
        if (TextUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        String currentName = new File(audioPath).getName();
        new XPopup.Builder(getContext())
                .asInputConfirm("重命名", "", currentName, "请输入文件名称", newName -> {
                    String name = newName == null ? "" : newName.trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort("请输入文件名称");
                        return;
                    }
                    renameFile(name);
                }, null, R.layout.popup_input)
                .show();
    }

    /**
     * Launches cls from the popup's context with the extras "path" and "key"; an empty path shows
     * a toast instead and starts nothing.
     */
    private void startToolActivity(Class<?> cls, String key) {
        if (TextUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        Context context = getContext();
        Intent intent = new Intent(context, cls);
        intent.putExtra("path", audioPath);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }
}
