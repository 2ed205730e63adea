/*
 * Runs VideoFullscreenActivity under Robolectric with currentVideo preset to 3000 ms. It checks
 * that preparing the player seeks there and starts playback, and that back saves the player's
 * position into currentVideo and returns to VideoActivity. It also checks that a playback error
 * clears currentVideo and returns to the list.
 */
package com.melvibex.almasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.melvibex.almasa.models.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoFullscreenActivityTest {
    private VideoFullscreenActivity open() {
        MainActivity.currentVideo = new Video("Title", "Text", "https://example.com/videos/a.mp4");
        MainActivity.currentVideo.setPlaybackPosition(3000);
        return Robolectric.buildActivity(VideoFullscreenActivity.class).setup().get();
    }

    @Test
    public void resumesAtTheSavedPositionAndBackReturnsToTheVideo() {
        VideoFullscreenActivity fullscreen = open();
        VideoView player = fullscreen.findViewById(R.id.vvPlayer);
        // Moves the shadow player away from 3000 first, so the check below passes only if
        // onPrepared itself seeks to the saved position.
        player.seekTo(0);
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertEquals(3000, player.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());

        // 4500 differs from the 3000 saved at open, so the check after back proves that the
        // player's current position was copied, not the old value kept.
        player.seekTo(4500);
        fullscreen.onBackPressed();
        assertEquals(4500, MainActivity.currentVideo.getPlaybackPosition());
        assertEquals(VideoActivity.class.getName(), shadowOf(fullscreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fullscreen.isFinishing());
    }

    @Test
    public void playbackErrorReturnsToTheList() {
        VideoFullscreenActivity fullscreen = open();
        // what 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN, with extra 0.
        shadowOf((VideoView) fullscreen.findViewById(R.id.vvPlayer)).getOnErrorListener().onError(null, 1, 0);
        assertNull(MainActivity.currentVideo);
        assertEquals(MainActivity.class.getName(), shadowOf(fullscreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fullscreen.isFinishing());
    }
}
