/*
 * Keeps one video's title, text and URL, fixed at construction. The playback position is its only
 * mutable field, which the screens write so that playback can resume where it stopped.
 */
package com.melvibex.almasa.models;

/**
 * One video of the list, with the position that playback reached.
 */
public class Video {
    private final String title;
    private final String content;
    private final String videoUrl;
    /**
     * Starts at 0, the start of the video. Values are in VideoView milliseconds, as the tests pass
     * them to seekTo and read them back.
     */
    private int playbackPosition = 0;

    public Video(String title, String content, String videoUrl) {
        this.title = title;
        this.content = content;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getPlaybackPosition() {
        return playbackPosition;
    }

    public void setPlaybackPosition(int playbackPosition) {
        this.playbackPosition = playbackPosition;
    }
}
