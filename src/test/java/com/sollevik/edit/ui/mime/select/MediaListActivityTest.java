/*
 * Checks the media picker against an in-memory media store: MediaStoreProvider is registered under
 * the "media" authority, so the activity's queries read the rows that addAudio puts in a static
 * list. The test lists three audio rows and checks the first row's name and its time and size
 * label. It then checks that confirming with nothing chosen only shows a toast. Last, it taps
 * three selection buttons under a maximum of two and checks that the result holds just the first
 * two chosen paths, in the order they were tapped.
 */
package com.sollevik.edit.ui.mime.select;

import static com.sollevik.edit.EditTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevik.edit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MediaListActivityTest {
    /** The device's media store, holding the rows a test puts in. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so every query sees it and it outlives a single test; each test clears it after
         * registering the provider, as the test below does.
         */
        static final List<Map<String, Object>> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has exactly the requested columns; selection, args and sortOrder are
            // ignored, so rows come back in insertion order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : rows) {
                // A numeric last segment is read as a row id, so an item URI returns only the row
                // whose _id matches; any other URI, such as a collection URI, returns every row.
                String id = uri.getLastPathSegment();
                if (!id.matches("\\d+") || id.equals(String.valueOf(row.get("_id")))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Columns the row lacks come back as null, because Map.get returns null
                        // for a missing key.
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds one row keyed by media store column names: an MP3 in one bucket with a size of 2048
     * and a duration of 2000. The display name is the part after the last slash, e.g. song1.mp3
     * from /sdcard/Music/song1.mp3.
     */
    private static void addAudio(long id, String path, long dateAdded) {
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("_data", path);
        row.put("mime_type", "audio/mpeg");
        row.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        row.put("bucket_display_name", "Music");
        row.put("bucket_id", 7L);
        row.put("duration", 2000L);
        row.put("_size", 2048L);
        row.put("date_added", dateAdded);
        row.put("width", 0);
        row.put("height", 0);
        row.put("orientation", 0);
        MediaStoreProvider.rows.add(row);
    }

    @Test
    public void deviceAudioIsListedAndTheChosenPathsReturnWithinTheMax() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.rows.clear();
        for (int i = 1; i <= 3; i++) {
            // dateAdded is in seconds; adding i gives each row a distinct time, starting at
            // 1700000001.
            addAudio(i, "/sdcard/Music/song" + i + ".mp3", 1_700_000_000L + i);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MediaListActivity.class)
                .putExtra("mediaType", MediaListActivity.AUDIO).putExtra("max", 2);
        MediaListActivity a = Robolectric.buildActivity(MediaListActivity.class, start).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Rows load asynchronously, so wait until all three are laid out before reading them.
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals(3, rv.getChildCount());
        assertEquals("song1.mp3", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // date added 1700000001 (seconds) is 11-14 22:13 at UTC: the row shows month-day hour:minute
        String time = ((TextView) rv.getChildAt(0).findViewById(R.id.tv_time)).getText().toString();
        // Either day is accepted because the local time zone can move 22:13 UTC into the 15th;
        // 2048 bytes show as 2.00KB.
        assertTrue(time, time.matches("11-1[45] \\d\\d:\\d\\d  2\\.00KB"));

        a.findViewById(R.id.tv_confirm).performClick();
        // Confirming with nothing selected shows a prompt toast.
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());
        // Taps song3, then song1, then song2; with max 2, the last tap must not add song2.
        for (int i : new int[]{2, 0, 1}) {
            rv.getChildAt(i).findViewById(R.id.iv_select).performClick();
            // Runs posted UI work so the next tap sees the updated rows.
            idle();
        }
        a.findViewById(R.id.tv_confirm).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result keeps tap order, not list order.
        assertEquals(Arrays.asList("/sdcard/Music/song3.mp3", "/sdcard/Music/song1.mp3"),
                shadowOf(a).getResultIntent().getStringArrayListExtra("pathList"));
    }
}
