/*
 * Runs MainActivity under Robolectric and checks that the adapter holds every title in resource
 * order. It then clicks the second row and checks that the static currentVideo was filled from
 * index 1 of the arrays, that VideoActivity was started and that the list finished itself.
 */
package com.melvibex.almasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsEveryVideoAndATapOpensIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] titles = main.getResources().getStringArray(R.array.video_titles);
        ListView videoList = main.findViewById(R.id.lvVideos);
        assertEquals(titles.length, videoList.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], videoList.getAdapter().getItem(i));

        // performItemClick with a null view, at position 1 and id 1. The arrays must hold at least
        // two videos, or titles[1] below throws.
        videoList.performItemClick(null, 1, 1);
        assertEquals(titles[1], MainActivity.currentVideo.getTitle());
        assertEquals(main.getResources().getStringArray(R.array.video_urls)[1], MainActivity.currentVideo.getVideoUrl());
        assertEquals(VideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // True because onItemClick called finish(), which keeps the list off the back stack.
        assertTrue(main.isFinishing());
    }
}
