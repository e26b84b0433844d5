/*
 * Robolectric tests of the main screen: the bottom radio buttons moving the pager, the home tab's
 * tool entries and history list, and the mine tab's switch, labels and links. start builds and
 * resumes a fresh activity and drains the main looper. tab finds a page's fragment by the tag "f"
 * plus its index, and list forces a measure and layout so rows can be read with getChildAt.
 * Started activities are read back one at a time through nextStarted, so each click that launches
 * something is followed by exactly one read. This keeps later reads matched to the right click.
 * WorksTabTest reuses these three helpers.
 */
package com.prilania.neweditaudio1929.ui.mime.main;

import static com.sollevik.edit.EditTestSupport.click;
import static com.sollevik.edit.EditTestSupport.nextStarted;
import static com.sollevik.edit.EditTestSupport.saveTone;
import static com.sollevik.edit.EditTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.gysh.qwyyhzji.R;
import com.prilania.neweditaudio1929.common.App;
import com.prilania.neweditaudio1929.ui.mime.infolist.PersonalInformationDetailActivity;
import com.prilania.neweditaudio1929.ui.mime.infolist.PersonalInformationListActivity;
import com.prilania.neweditaudio1929.ui.mime.infolist.PersonalInformationListShareActivity;
import com.sollevik.edit.ui.mime.banzou.AudioShowActivity;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted to the main looper, so the pager's fragments and their
        // views exist before tab() looks them up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The root view of tab i (0 home, 1 works, 2 mine).
     */
    static View tab(MainActivity activity, int i) {
        // requireView throws when the fragment has no view yet, so a page that was never created
        // fails here rather than later.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + i).requireView();
    }

    static RecyclerView list(View tab, int id) {
        RecyclerView rv = tab.findViewById(id);
        // A RecyclerView only creates child rows after measure and layout. The 4000 px exact
        // height leaves room for many rows, so later ones, such as index 9 in the history test,
        // are laid out too.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 4000);
        return rv;
    }

    /**
     * Consumes the next queued started intent; when nothing was started nextStarted gives null and
     * this throws.
     */
    static String startedClass() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void radioButtonsSwitchTheTabs() {
        MainActivity activity = start();
        ViewPager2 pager = activity.findViewById(R.id.main_page);
        click(activity.findViewById(R.id.rb_two));
        assertEquals(1, pager.getCurrentItem());
        click(activity.findViewById(R.id.rb_my));
        assertEquals(2, pager.getCurrentItem());
        click(activity.findViewById(R.id.rb_one));
        // Going back to index 0 last shows that rb_one moves the pager, and that index 0 is not
        // simply left over from the start.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void homeToolsOpenTheirScreensWithTheirKeys() {
        View home = tab(start(), 0);
        // Each row holds the view id name on the home tab, the activity class below
        // com.sollevik.edit.ui.mime, and the value expected in the "key" extra.
        String[][] tools = {
                {"ll_tool_item_01", "splicing.Splicing2Activity", "type_splicing"},
                {"ll_tool_item_02", "banzou.VolumeAdjustActivity", "type_volume"},
                {"ll_tool_item_03", "blend.Blend2Activity", "type_blend"},
                {"ll_tool_item_04", "banzou.VariableSpeed2Activity", "type_volume_adjust"},
                {"ll_tool_item_05", "banzou.FadeInActivity", "type_fadein"},
                {"ll_tool_item_06", "banzou.AudioNoiseActivity", "type_noise"},
                {"ll_tool_item_07", "banzou.AudioCompressActivity", "type_compress"},
                {"ll_tool_item_08", "banzou.InvertedActivity", "type_inverted"},
                {"ll_tool_item_09", "banzou.BlankActivity", "type_blank"},
                {"ll_tool_item_10", "banzou.AddBgmActivity", "type_add_bg"},
                {"ll_tool_item_11", "banzou.VariableSpeedActivity", "type_speed"},
                {"ll_tool_item_12", "banzou.ChannelActivity", "type_channels"},
                {"iv_cut", "cropping.Cropping2Activity", "type_cropping"},
                {"iv_convert", "banzou.TransformationActivity", "type_transformation"},
                {"iv_extract", "extract.VideoToAudioActivity2", "type_extract"},
        };
        for (String[] tool : tools) {
            // Ids are resolved by name in the package that owns R, so the table can name the views
            // as strings.
            click(home.findViewById(home.getResources().getIdentifier(tool[0], "id", "com.gysh.qwyyhzji")));
            Intent intent = nextStarted();
            // The id name is the assertion message, so a failure shows which tool launched the
            // wrong screen or key.
            assertEquals(tool[0], "com.sollevik.edit.ui.mime." + tool[1], intent.getComponent().getClassName());
            assertEquals(tool[0], tool[2], intent.getStringExtra("key"));
        }
    }

    @Test
    public void homeHistoryShowsTheLastTenNewestFirst() throws Exception {
        MainActivity activity = start();
        View home = tab(activity, 0);
        // Before anything is saved the empty label shows. waitFor keeps idling the looper in case
        // the history loads after the view appears.
        waitFor(() -> home.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        List<String> paths = new ArrayList<>();
        // Eleven saves, work0 to work10, are one more than the list shows, so the oldest must drop
        // out.
        for (int i = 0; i < 11; i++) {
            paths.add(saveTone("work" + i + ".wav", "type_cropping"));
        }
        // A second activity is started so the history loads again and sees the new records; the
        // first one loaded before they existed.
        activity = start();
        View home2 = tab(activity, 0);
        RecyclerView rv = list(home2, R.id.rv_history);
        // Waits for 10 items, not 11, because the history keeps only the ten newest.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, home2.findViewById(R.id.tv_empty).getVisibility());
        // Lays rv out again so its child rows match the adapter's current items before they are
        // read.
        list(home2, R.id.rv_history);
        assertEquals("work10.wav", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Row 0 is work10 and row 9 is work1, so the order is newest first and work0 is left out.
        assertEquals("work1.wav", ((TextView) rv.getChildAt(9).findViewById(R.id.tv_name)).getText().toString());

        click(rv.getChildAt(0));
        Intent show = nextStarted();
        assertEquals(AudioShowActivity.class.getName(), show.getComponent().getClassName());
        // paths.get(10) is work10's path, the row clicked. The read defaults to true, so false
        // proves the extra was set.
        assertEquals(paths.get(10), show.getStringExtra("path"));
        assertFalse(show.getBooleanExtra("isEdit", true));
    }

    @Test
    public void mineTab() {
        // App.icp is static and shared by every test, so it is saved here and put back in finally
        // even when an assertion fails.
        String icp = App.icp;
        App.icp = "ICP备00000001号";
        try {
            View mine = tab(start(), 2);
            assertEquals("ICP备00000001号", ((TextView) mine.findViewById(R.id.tx_icp)).getText().toString());
            CompoundButton gxh = mine.findViewById(R.id.st_gxh);
            assertTrue(gxh.isChecked());
            click(gxh);
            // The switch starts on; after one click a newly started activity shows it off, so the
            // setting outlasts the activity.
            assertFalse(((CompoundButton) tab(start(), 2).findViewById(R.id.st_gxh)).isChecked());
        } finally {
            App.icp = icp;
        }
        View mine = tab(start(), 2);

        click(mine.findViewById(R.id.ll_personal_information_list));
        assertEquals(PersonalInformationListActivity.class.getName(), startedClass());
        // Robolectric only records the started intent, so the list screen is built here to test
        // its own clicks.
        Activity list = Robolectric.buildActivity(PersonalInformationListActivity.class).setup().get();
        for (String item : new String[]{"ll_user_base", "ll_user_id", "ll_user_work", "ll_user_device"}) {
            click(list.findViewById(list.getResources().getIdentifier(item, "id", "com.gysh.qwyyhzji")));
            Intent intent = nextStarted();
            Activity detail = Robolectric.buildActivity(PersonalInformationDetailActivity.class, intent).setup().get();
            RecyclerView rv = detail.findViewById(R.id.recycler);
            boolean isId = "USER_ID".equals(intent.getStringExtra("type"));
            assertEquals(item, isId ? 0 : 1, rv.getAdapter().getItemCount());
            // Only the USER_ID detail has no rows and shows its placeholder; every other type
            // shows one row and hides it.
            assertEquals(item, isId ? View.VISIBLE : View.GONE, detail.findViewById(R.id.tv_placeholder).getVisibility());
        }

        click(mine.findViewById(R.id.ll_personal_information_list_share));
        assertEquals(PersonalInformationListShareActivity.class.getName(), startedClass());
        Activity share = Robolectric.buildActivity(PersonalInformationListShareActivity.class).setup().get();
        assertTrue(((RecyclerView) share.findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);

        click(mine.findViewById(R.id.ll_mine_about_us));
        assertEquals(AboutActivity.class.getName(), startedClass());

        click(mine.findViewById(R.id.ll_mine_message));
        assertEquals(FeedbackActivity.class.getName(), startedClass());
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback.findViewById(R.id.tv_feedback_submit));
        assertEquals(feedback.getString(R.string.vtb_feedback_empty), ShadowToast.getTextOfLatestToast());
        // Submitting with no text shows the empty-feedback toast and starts nothing, so the queue
        // is empty.
        assertNull(nextStarted());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("好用");
        click(feedback.findViewById(R.id.tv_feedback_submit));
        // With text entered, submit starts an ACTION_SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());

        click(mine.findViewById(R.id.ll_mine_tiaokuan));
        Intent terms = nextStarted();
        assertEquals(UserPrivacyOrAgreementActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("agreement", terms.getStringExtra("type"));
        click(mine.findViewById(R.id.ll_mine_yinsi));
        // Terms and privacy open the same screen and differ only in the "type" extra.
        assertEquals("privacy", nextStarted().getStringExtra("type"));
    }
}
