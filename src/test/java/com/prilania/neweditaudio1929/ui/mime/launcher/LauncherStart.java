/*
 * Finds the launcher through the manifest's launch intent, runs it, and presses agree in its
 * consent dialog. The test then follows the started intent into MainActivity and checks that a
 * tool item exists. Native graphics mode lets the decor view draw real pixels into the bitmap, and
 * LauncherActivityTest reuses launch() for its own paths.
 */
package com.prilania.neweditaudio1929.ui.mime.launcher;

import static com.sollevik.edit.EditTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.gysh.qwyyhzji.R;
import com.prilania.neweditaudio1929.ui.mime.main.MainActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.widget.dialog.PermissionsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the launcher intent, consent given, the main screen. With -Dstart.png=FILE it
 * also writes the main screen as a PNG (see the README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    /**
     * The launcher activity built from the manifest's MAIN/LAUNCHER intent.
     */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving through the package manager proves that the manifest declares LauncherActivity
        // as the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        // Runs the work the launcher posted to the main thread before callers look for its dialog
        // or started intents.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    @Test
    public void consentLeadsToTheMainScreen() throws Exception {
        Activity launcher = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionsDialog && dialog.isShowing());

        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // Agreeing must store consent before the main screen starts.
        assertTrue(SharedPreferencesUtil.getArgeePrivacy(launcher));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Builds MainActivity from the intent the launcher sent, then idles the looper again so
        // its posted work completes.
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.ll_tool_item_01));

        String png = System.getProperty("start.png");
        if (png != null) {
            View root = activity.getWindow().getDecorView();
            // The decor view must already be laid out, because a zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is made absolute so a bare file name still has a parent folder for mkdirs.
            File out = new File(png).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        }
    }
}
