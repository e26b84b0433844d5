/*
 * Robolectric tests of the works tab. They cover listing records saved by saveTone, filtering them
 * by function tab, sharing a file, and the row's "more" sheet for opening a tool, renaming and
 * deleting. Each test saves its tones first and then calls open, because the tab reads the records
 * when the activity starts. open also sets works and rv, which every other helper reads, so it
 * must run before them. Changes made through the sheet are checked against both the file on disk
 * and the records in the database.
 */
package com.prilania.neweditaudio1929.ui.mime.main;

import static com.sollevik.edit.EditTestSupport.click;
import static com.sollevik.edit.EditTestSupport.name;
import static com.sollevik.edit.EditTestSupport.nextStarted;
import static com.sollevik.edit.EditTestSupport.saveTone;
import static com.sollevik.edit.EditTestSupport.waitFor;
import static com.sollevik.edit.EditTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.gysh.qwyyhzji.R;
import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.ui.mime.cropping.Cropping2Activity;
import com.sollevik.edit.utils.VtbFunctionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorksTabTest {

    private View works;
    private RecyclerView rv;

    /**
     * Switches the pager to index 1, then keeps the page view and its laid-out list for the
     * helpers below.
     */
    private void open() {
        MainActivity activity = MainActivityTest.start();
        click(activity.findViewById(R.id.rb_two));
        works = MainActivityTest.tab(activity, 1);
        rv = MainActivityTest.list(works, R.id.rv_work);
    }

    /**
     * Lays the list out again first, so row views match the adapter after filtering or renaming.
     */
    private String title(int row) {
        MainActivityTest.list(works, R.id.rv_work);
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Tab positions follow the order of buildWorkTabs, so the key's index there is the tab to
     * select. A key not in the list selects nothing.
     */
    private void selectTab(String key) {
        TabLayout tabs = works.findViewById(R.id.tab_layout);
        List<VtbFunctionUtils.FunctionTab> keys = VtbFunctionUtils.buildWorkTabs();
        for (int i = 0; i < keys.size(); i++) {
            if (key.equals(keys.get(i).getFunctionKey())) {
                tabs.getTabAt(i).select();
            }
        }
    }

    /**
     * Opens the "more" sheet of row 0 and clicks the action id in it.
     */
    private void more(int id) {
        // Acts on row 0 only; the sheet it opens is taken as the latest dialog shown.
        click(rv.getChildAt(0).findViewById(R.id.iv_more));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(id));
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Finds the OK button by the platform's OK string, searching the dialog's whole view tree
        // with withText.
        click(withText(dialog.getWindow().getDecorView(), dialog.getContext().getString(android.R.string.ok)));
    }

    private List<RecordEntity> records() {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRecordDao().getAllRecords();
    }

    @Test
    public void tabsFilterAndShareHandsTheFileToAChooser() throws Exception {
        String cut = saveTone("cut.wav", "type_cropping");
        saveTone("joined.wav", "type_splicing");
        open();
        // Two records with different keys are both listed on the first tab before any filter is
        // chosen.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        selectTab("type_cropping");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("cut.wav", title(0));

        selectTab("type_blend");
        waitFor(() -> works.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // type_blend has no records, so the empty label shows and the adapter is empty.
        assertEquals(0, rv.getAdapter().getItemCount());

        selectTab("type_cropping");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Relayout after filtering, so child 0 is the row of cut.wav before its share button is
        // clicked.
        MainActivityTest.list(works, R.id.rv_work);
        click(rv.getChildAt(0).findViewById(R.id.iv_share));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.gysh.qwyyhzji.fileProvider", uri.getAuthority());
        // The expected URI comes from FileProvider with the same authority and file, so the saved
        // path must map to the shared URI.
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), uri.getAuthority(), new File(cut)), uri);
    }

    @Test
    public void moreOpensAToolRenamesAndDeletes() throws Exception {
        String path = saveTone("song.wav", "type_cropping");
        open();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);

        more(R.id.tv_cropping);
        Intent tool = nextStarted();
        assertEquals(Cropping2Activity.class.getName(), tool.getComponent().getClassName());
        assertEquals(path, tool.getStringExtra("path"));
        // The tool gets both the file path and the record's function key.
        assertEquals("type_cropping", tool.getStringExtra("key"));

        more(R.id.tv_rename);
        name("tune");
        File renamed = new File(new File(path).getParent(), "tune.wav");
        waitFor(() -> "tune.wav".equals(title(0)));
        assertTrue(renamed.exists());
        assertFalse(new File(path).exists());
        // Renaming to "tune" keeps the folder and the .wav ending, moves the file and updates the
        // stored record path.
        assertEquals(renamed.getPath(), records().get(0).getPath());

        more(R.id.tv_delete);
        confirm();
        waitFor(() -> works.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // Deleting removes both the renamed file and its only record.
        assertFalse(renamed.exists());
        assertTrue(records().isEmpty());
    }

    @Test
    public void renameOfAVanishedFileFailsAndDeleteClearsItsRecord() throws Exception {
        String path = saveTone("gone.wav", "type_cropping");
        open();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The file is removed behind the tab's back while its record stays.
        assertTrue(new File(path).delete());

        more(R.id.tv_rename);
        name("other");
        waitFor(() -> "重命名失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed rename shows its toast and leaves the record's path as it was.
        assertEquals(path, records().get(0).getPath());

        more(R.id.tv_delete);
        confirm();
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        // Delete still clears the record even though its file is already gone.
        assertTrue(records().isEmpty());
    }
}
