/*
 * Makes a 2 s, 160x120 test video with ffmpeg and opens VideoShowActivity on its path. It checks
 * that the view with id iv is hidden and that the player behind the PlayerView is set to play when
 * ready. It also checks that the player reaches the ready state with a duration near 2000 ms and
 * that destroying the activity returns it to idle.
 */
package com.sollevik.edit.ui.mime.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sollevik.edit.R;
import com.sollevik.edit.EditTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoShowActivityTest {

    @Test
    public void playsTheVideoFullScreenAndReleasesOnClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = EditTestSupport.ffmpeg(EditTestSupport.cache("clip.mp4"),
                "testsrc=size=160x120:rate=10:duration=2", "-pix_fmt", "yuv420p");
        ActivityController<VideoShowActivity> controller = Robolectric.buildActivity(VideoShowActivity.class,
                new Intent(app, VideoShowActivity.class).putExtra("videoPath", video.getPath())).setup();
        VideoShowActivity activity = controller.get();

        PlayerView playerView = activity.findViewById(R.id.player_view);
        assertEquals(View.GONE, activity.findViewById(R.id.iv).getVisibility());
        Player player = playerView.getPlayer();
        // Playback is requested as soon as setup ends, before the player is ready.
        assertTrue(player.getPlayWhenReady());
        // Preparation is asynchronous, so poll until the ready state before reading the duration.
        EditTestSupport.waitFor(() -> player.getPlaybackState() == Player.STATE_READY, 50);
        // Duration in ms, within 100 ms of the 2 s source.
        assertEquals(2000, player.getDuration(), 100);

        // The player reference was taken before destroy, so its state can still be read
        // afterwards.
        controller.destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }
}
