/*
 * Runs VideoActivity under Robolectric with MainActivity.currentVideo set beforehand, because the
 * screen takes its video from that static field. The tests check the text display, the stored text
 * size, resuming and saving the playback position, the ways back to the list, and the stub ads.
 * Robolectric's ShadowVideoView plays nothing, so the tests call the listeners the activity
 * registered on the player and then read the position and state it recorded.
 */
package com.melvibex.almasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.melvibex.almasa.models.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Each call replaces currentVideo with a fresh Video at position 0. The URL is never fetched,
     * since the shadow player does not play.
     */
    private VideoActivity open(String content) {
        MainActivity.currentVideo = new Video("Title", content, "https://example.com/videos/a.mp4");
        return Robolectric.buildActivity(VideoActivity.class).setup().get();
    }

    /**
     * Every screen change here both starts the next activity and finishes the current one, so both
     * are checked together.
     */
    private static void assertOpened(Class<?> expected, VideoActivity video) {
        assertEquals(expected.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        assertTrue(video.isFinishing());
    }

    @Test
    public void showsTitleAndTextAndHidesEmptyText() {
        VideoActivity video = open("Text");
        assertEquals("Title", ((TextView) video.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Text", ((TextView) video.findViewById(R.id.tvContent)).getText().toString());
        // A second activity with empty text. The test expects its content view to be GONE rather
        // than shown as an empty box.
        assertEquals(View.GONE, open("").findViewById(R.id.tvContent).getVisibility());
    }

    @Test
    public void formatButtonSwitchesAndStoresTheTextSize() {
        VideoActivity video = open("Text");
        TextView content = video.findViewById(R.id.tvContent);
        // getTextSize() returns pixels. 18 and 22 match sp values because Robolectric's default
        // density is mdpi, where one sp is one pixel at the default font scale.
        assertEquals(18f, content.getTextSize(), 0f);
        video.findViewById(R.id.ibFormat).performClick();
        assertEquals(22f, content.getTextSize(), 0f);
        // A newly opened activity also shows 22, so the choice is stored beyond the first screen
        // rather than held in it.
        assertEquals(22f, ((TextView) open("Text").findViewById(R.id.tvContent)).getTextSize(), 0f);
        video.findViewById(R.id.ibFormat).performClick();
        assertEquals(18f, content.getTextSize(), 0f);
    }

    @Test
    public void preparedSeeksToTheSavedPositionAndFullscreenSavesIt() {
        VideoActivity video = open("Text");
        VideoView player = video.findViewById(R.id.vvPlayer);
        // Set after setup but before onPrepared, so the test shows that the position is read when
        // the player is prepared, not when the screen is created.
        MainActivity.currentVideo.setPlaybackPosition(1500);
        // Robolectric never prepares the shadow player, so the test calls the activity's listener
        // itself; null stands for the MediaPlayer argument.
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertEquals(1500, player.getCurrentPosition());
        // START means onPrepared also began playback after seeking.
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());

        // The shadow records seekTo as the current position. 4000 differs from the 1500 above, so
        // the check below proves the fullscreen button copied the player's position into
        // currentVideo before leaving.
        player.seekTo(4000);
        video.findViewById(R.id.ibFullscreen).performClick();
        assertEquals(4000, MainActivity.currentVideo.getPlaybackPosition());
        assertOpened(VideoFullscreenActivity.class, video);
    }

    @Test
    public void backErrorAndNoVideoReturnToTheList() {
        VideoActivity video = open("Text");
        video.onBackPressed();
        // Back clears the shared video, so the list starts without one.
        assertNull(MainActivity.currentVideo);
        assertOpened(MainActivity.class, video);

        video = open("Text");
        // what 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN and extra is 0; the test expects the online
        // error toast for it.
        shadowOf((VideoView) video.findViewById(R.id.vvPlayer)).getOnErrorListener().onError(null, 1, 0);
        assertEquals(video.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.currentVideo);
        assertOpened(MainActivity.class, video);

        // currentVideo is already null after the error path, so this checks that a screen opened
        // with no video goes straight back to the list.
        assertOpened(MainActivity.class, Robolectric.buildActivity(VideoActivity.class).setup().get());
    }

    @Test
    public void loadedAdsShowTheBannerAndTheInterstitialOnCompletion() {
        VideoActivity video = open("Text");
        assertEquals(View.VISIBLE, video.findViewById(R.id.containerAds).getVisibility());
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.vvPlayer));
        int shown = ShadowDialog.getShownDialogs().size();
        // The stub interstitial shows a dialog only once it has loaded, so one more shown dialog
        // means the activity showed the ad when playback completed.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        // Only created, then destroyed. Destroying drops the stub banner's pending load, so idling
        // the looper fires no onAdLoaded and the container stays GONE.
        ActivityController<VideoActivity> closed = Robolectric.buildActivity(VideoActivity.class).create();
        closed.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, closed.get().findViewById(R.id.containerAds).getVisibility());
    }
}
