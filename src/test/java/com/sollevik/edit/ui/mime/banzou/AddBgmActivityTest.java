/*
 * Runs the add-background-music screen end to end. Confirming before an import is refused; then
 * both inputs are picked, the origin is auditioned, and the mix is saved and recorded under the
 * intent's key. A second test makes the mix fail with a non-audio background file while a file of
 * the same name already exists. It expects the failure toast, the screen still open, and the
 * earlier file kept.
 */
package com.sollevik.edit.ui.mime.banzou;

import static com.sollevik.edit.EditTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.sollevik.edit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AddBgmActivityTest {
    @Test
    public void originAndBackgroundAreAuditionedAndMixed() throws Exception {
        grantStorage();
        // The key extra becomes the function of the saved record.
        AddBgmActivity a = Robolectric.buildActivity(AddBgmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBgmActivity.class).putExtra("key", "type_add_bg")).setup().get();
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先导入原音音频", ShadowToast.getTextOfLatestToast());

        // The origin is a 2 s 440 Hz tone and the background a 3 s 220 Hz tone; the 3 is passed to
        // pick as it stands.
        pick(a, R.id.card_import_origin, 3, tone(cache("voice.wav"), 440, 2));
        pick(a, R.id.card_import_bgm, 3, tone(cache("bgm.wav"), 220, 3));
        ImageView play = a.findViewById(R.id.layout_player_origin).findViewById(R.id.iv_play);
        play.performClick();
        idle();
        // The stop2 icon on the origin player shows it is playing.
        assertEquals(R.mipmap.vba_ic_stop2, shadowOf(play.getDrawable()).getCreatedFromResId());

        a.findViewById(R.id.tv_confirm).performClick();
        // The output is expected as bgm.m4a in the save path, and name supplies "bgm" as the
        // output name after confirm.
        String out = known(savePath("bgm.m4a"), 2);
        name("bgm");
        assertEquals("type_add_bg", waitForRecord(out).getFunction());
        // The mix lasts as long as the 2 s origin, not the 3 s background.
        assertEquals(2.0, seconds(out), 0.1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailedMixOverAnEarlierSaveIsReportedAsFailed() throws Exception {
        // An earlier save under the same name, which must survive the failed mix.
        String earlier = saveTone("bgm.m4a", "type_add_bg");
        File broken = new File(cache("broken.mp3"));
        Files.write(broken.toPath(), "not audio".getBytes());
        AddBgmActivity a = Robolectric.buildActivity(AddBgmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBgmActivity.class).putExtra("key", "type_add_bg")).setup().get();
        pick(a, R.id.card_import_origin, 3, tone(cache("voice.wav"), 440, 2));
        pick(a, R.id.card_import_bgm, 3, known(broken.getPath(), 2));
        a.findViewById(R.id.tv_confirm).performClick();
        name("bgm");
        // Waits for a toast starting with the save prefix, so the assertion reads the result of
        // the save and not the earlier import state.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存"));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(new File(earlier).exists());
    }
}
