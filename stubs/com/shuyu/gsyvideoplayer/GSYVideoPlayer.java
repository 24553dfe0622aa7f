// Stand-in for GSYVideoPlayer (not served by Maven Central): base player view; no media is decoded here,
// the player only keeps its URL and a playing flag.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSYVideoPlayer extends FrameLayout {
    /** The player whose startPlayLogic ran last, until releaseAllVideos. */
    protected static GSYVideoPlayer currentPlayer;

    protected String url;
    protected Object[] objects;
    protected boolean playing;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.playing = false;
            currentPlayer = null;
        }
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }
}
