/*
 * Inserts song rows straight into the app database and opens the lyric screen for each id. It
 * checks that the title is shown and that lyric lines are split on commas with empty entries
 * dropped. It also checks that null content shows the no-lyrics hint and that the back button
 * finishes the activity.
 */
package com.sollevik.edit.ui.mime.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sollevik.edit.R;
import com.sollevik.edit.dao.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongLrcActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The row is written before the activity is built, because setup reads the song through the
     * songId extra.
     */
    private Activity open(int id, String title, String content) {
        DatabaseManager.getInstance(app).getWritableDatabase().execSQL(
                "INSERT INTO song (id, title, content) VALUES (?, ?, ?)", new Object[]{id, title, content});
        return Robolectric.buildActivity(SongLrcActivity.class,
                new Intent(app, SongLrcActivity.class).putExtra("songId", id)).setup().get();
    }

    private static String text(Activity a, int id) {
        // Reads the current text of the TextView with the given id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleAndLyricLinesOrTheHintAndGoesBack() {
        Activity song = open(7, "晴天", "[{\"content\":\"一行,二行\"},{\"content\":\"\"},{\"content\":\"三行\"}]");
        assertEquals("晴天", text(song, R.id.tv_title));
        // Every kept line ends with a newline: "一行,二行" gives two lines, the empty entry gives none
        // and "三行" gives the third.
        assertEquals("一行\n二行\n三行\n", text(song, R.id.tv_lrc));

        Activity none = open(8, "无词", null);
        assertEquals("无词", text(none, R.id.tv_title));
        // With null content the lyric view shows the hint text instead of lines.
        assertEquals("暂无歌词", text(none, R.id.tv_lrc));

        none.findViewById(R.id.iv_back).performClick();
        assertTrue(none.isFinishing());
    }
}
