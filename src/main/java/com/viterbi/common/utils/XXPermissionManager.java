package com.viterbi.common.utils;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permissions with an explaining prompt: permissions already granted answer true at
 * once; otherwise the prompt (a confirm dialog) comes first, then the system request, then the
 * result. Declining the prompt answers false.
 */
public class XXPermissionManager {

    public interface PermissionListener {
        void requestResult(boolean granted);
    }

    private static final AtomicInteger REQUEST_KEYS = new AtomicInteger();

    /**
     * @param isPrompt           show the explaining prompt before the system request
     * @param isAll              the result is true only when every permission is granted (else when any is)
     * @param isPermissionPrompt add to the content the texts that prompts gives for the permissions asked
     */
    public static void requestPersmissionsOnConfirmPopupPrompt(ComponentActivity activity, boolean isPrompt, boolean isAll,
                                                               String title, String content, boolean isPermissionPrompt,
                                                               Map<String, String> prompts, PermissionListener listener,
                                                               String... permissions) {
        if (isGranted(activity, isAll, permissions)) {
            listener.requestResult(true);
            return;
        }
        if (!isPrompt) {
            request(activity, isAll, listener, permissions);
            return;
        }
        StringBuilder message = new StringBuilder(content);
        if (isPermissionPrompt && prompts != null) {
            Set<String> texts = new LinkedHashSet<>();
            for (String permission : permissions) {
                if (prompts.get(permission) != null) {
                    texts.add(prompts.get(permission));
                }
            }
            for (String text : texts) {
                message.append("\n\n").append(text.trim());
            }
        }
        DialogUtil.showConfirmRreceiptDialog(activity, title, message.toString(), new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirm() {
                request(activity, isAll, listener, permissions);
            }

            @Override
            public void cancel() {
                listener.requestResult(false);
            }
        });
    }

    private static boolean isGranted(ComponentActivity activity, boolean isAll, String... permissions) {
        int granted = 0;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted++;
            }
        }
        return isAll ? granted == permissions.length : granted > 0;
    }

    private static void request(ComponentActivity activity, boolean isAll, PermissionListener listener, String... permissions) {
        // Registered on the registry itself, not through registerForActivityResult, so it can be
        // made after the activity has started; it is dropped once the answer is in.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("XXPermissionManager#" + REQUEST_KEYS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    // An interrupted request answers with no permissions at all.
                    listener.requestResult(!result.isEmpty()
                            && (isAll ? !result.containsValue(false) : result.containsValue(true)));
                });
        launcher[0].launch(permissions);
    }
}
