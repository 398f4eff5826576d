/*
 * Stand-in for GSYVideoPlayer's player view (com.shuyu.gsyvideoplayer, not served; it decodes
 * through native IJK/ExoPlayer code). No frames are decoded here: the view shows the thumbnail and
 * title and keeps the player's state (prepared and playing, paused, released) as the app drives it.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) mCurrentState = CURRENT_STATE_PAUSE;
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) mCurrentState = CURRENT_STATE_PLAYING;
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mUrl = null;
    }
}
