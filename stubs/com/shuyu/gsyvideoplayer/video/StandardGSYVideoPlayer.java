// Stand-in for GSYVideoPlayer (not served by Maven Central): a FrameLayout with a cover, a title and
// back/start/fullscreen buttons. No media is decoded: setUp keeps the URL, startPlayLogic marks the player
// as playing and reports onPrepared to the StandardVideoAllCallBack; fullscreen is only a flag.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

import java.io.File;

public class StandardGSYVideoPlayer extends GSYVideoPlayer implements View.OnClickListener {

    /** The player that is in (flagged) fullscreen, or null. */
    private static StandardGSYVideoPlayer fullscreenPlayer;

    private FrameLayout thumbContainer;
    private TextView titleTextView;
    private ImageView backButton;
    private ImageView startButton;
    private ImageView fullscreenButton;
    private StandardVideoAllCallBack callBack;
    private LockClickListener lockClickListener;
    private boolean ifCurrentIsFullscreen;
    private boolean isTouchWiget;
    private boolean lockLand;
    private boolean looping;
    private boolean needLockFull;
    private boolean rotateViewAuto;
    private boolean showFullAnimation;
    private float seekRatio = 1;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    /**
     * cacheWithPlay and cachePath are ignored, unlike GSYVideoPlayer, which can cache the stream
     * to that path while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        this.url = url;
        this.objects = objects;
        this.playing = false;
        if (objects != null && objects.length > 0 && objects[0] != null) {
            titleTextView.setText(String.valueOf(objects[0]));
        }
        return true;
    }

    public void startPlayLogic() {
        releaseAllVideos();
        playing = true;
        currentPlayer = this;
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        final StandardVideoAllCallBack cb = callBack;
        if (cb != null) {
            // onPrepared is posted to the main looper at once, not after a stream has been
            // prepared as in the library.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    cb.onPrepared(url, objects);
                }
            });
        }
    }

    /** Start/pause toggle, as the start button does. */
    @Override
    public void onClick(View v) {
        if (playing) {
            playing = false;
            startButton.setImageResource(android.R.drawable.ic_media_play);
            return;
        }
        if (url == null || url.length() == 0) {
            if (callBack != null) {
                callBack.onClickStartError(url, objects);
            }
            return;
        }
        if (callBack != null) {
            callBack.onClickStartIcon(url, objects);
        }
        startPlayLogic();
    }

    /**
     * Only flags fullscreen and returns nothing, unlike the library, which builds a fullscreen
     * player in the window's decor view and returns it.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ifCurrentIsFullscreen = true;
        fullscreenPlayer = this;
        if (callBack != null) {
            callBack.onEnterFullscreen(url, objects);
        }
    }

    /** Leaves fullscreen if a player is in it; returns whether one was. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = fullscreenPlayer;
        if (player == null) {
            return false;
        }
        fullscreenPlayer = null;
        player.ifCurrentIsFullscreen = false;
        if (player.callBack != null) {
            player.callBack.onQuitFullscreen(player.url, player.objects);
        }
        return true;
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * This setter and the ones below only store their value, which this stub never reads; the
     * library uses them for the lock button, touch gestures, rotation, looping and seek speed.
     */
    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setSeekRatio(float seekRatio) {
        this.seekRatio = seekRatio;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }
}
