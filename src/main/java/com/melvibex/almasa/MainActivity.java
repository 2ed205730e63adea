/*
 * Fills a ListView with the titles from the video_titles resource array and turns a tap into the
 * video the other screens read. onCreate loads three string arrays. onItemClick then indexes all
 * three arrays with the tapped row and stores the resulting Video in a static field, which
 * outlives this activity after it finishes.
 */
package com.melvibex.almasa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvibex.almasa.models.Video;

/**
 * The list of the bundled videos. A tap sets currentVideo, which the video screens play, and opens
 * VideoActivity.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Static, so it lives for the whole process rather than for one screen. It is null until the
     * first tap. The tests set it directly before opening the video screens.
     */
    public static Video currentVideo;
    /**
     * Parallel arrays: index i of each describes the same video. The three resource arrays must
     * keep the same length and order, or a tap mixes videos or throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] titles, contents, videoUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        titles = getResources().getStringArray(R.array.video_titles);
        contents = getResources().getStringArray(R.array.video_contents);
        videoUrls = getResources().getStringArray(R.array.video_urls);
        ListView videoList = findViewById(R.id.lvVideos);
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        videoList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is also the array index, because the adapter shows titles in order. For
        // example, tapping the second row reads titles[1], contents[1] and videoUrls[1].
        currentVideo = new Video(titles[position], contents[position], videoUrls[position]);
        // finish() keeps the list off the back stack: the video screens start a fresh one.
        startActivity(new Intent(this, VideoActivity.class));
        finish();
    }
}
