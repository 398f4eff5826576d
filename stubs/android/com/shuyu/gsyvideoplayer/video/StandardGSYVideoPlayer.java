/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (see GSYVideoPlayer): thumbnail, title,
 * back and fullscreen buttons; fullscreen shows a copy of the player over the activity's content.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private View thumbImageView;
    private String title;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;
    private StandardGSYVideoPlayer fullWindowPlayer;
    private StandardGSYVideoPlayer smallPlayer;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(96, 24, 24, 24);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        backButton = button(context, Color.WHITE, Gravity.TOP | Gravity.START);
        fullscreenButton = button(context, Color.LTGRAY, Gravity.BOTTOM | Gravity.END);
    }

    private ImageView button(Context context, int color, int gravity) {
        ImageView button = new ImageView(context);
        button.setBackgroundColor(color);
        addView(button, new LayoutParams(64, 64, gravity));
        return button;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public String getTitle() {
        return title;
    }

    /** The player shown over the activity while in fullscreen, else null. */
    public StandardGSYVideoPlayer getFullWindowPlayer() {
        return fullWindowPlayer;
    }

    @Override
    public GSYVideoPlayer getCurrentPlayer() {
        return fullWindowPlayer != null ? fullWindowPlayer : this;
    }

    /** Set up by GSYVideoOptionBuilder.build: the video starts, and the callback hears it. */
    public void setUp(String url, String title, View thumb, GSYSampleCallBack callBack, LockClickListener lock) {
        mUrl = url;
        this.title = title;
        this.callBack = callBack;
        lockClickListener = lock;
        titleTextView.setText(title);
        if (thumb != null) {
            if (thumbImageView != null) removeView(thumbImageView);
            thumbImageView = thumb;
            addView(thumb, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // This stub marks the player playing and posts onPrepared straight away; in
        // GSYVideoPlayer, setUp only readies the source, and onPrepared comes once the decoder has
        // prepared after playback is started.
        mCurrentState = CURRENT_STATE_PLAYING;
        post(() -> {
            if (callBack != null) callBack.onPrepared(url, title, this);
        });
    }

    /**
     * This stub ignores actionBar and statusBar; GSYVideoPlayer hides the action bar and the
     * status bar for fullscreen when they are true.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context, null);
        full.mUrl = mUrl;
        full.title = title;
        full.callBack = callBack;
        full.lockClickListener = lockClickListener;
        full.titleTextView.setText(title);
        full.mCurrentState = mCurrentState;
        full.smallPlayer = this;
        full.backButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(context));
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullWindowPlayer = full;
        GSYVideoManager.fullWindowPlayer = full;
        return full;
    }

    /** Leaves fullscreen: the small player takes the state over again. */
    public void quitFullscreen() {
        StandardGSYVideoPlayer small = smallPlayer;
        ((ViewGroup) getParent()).removeView(this);
        small.mCurrentState = mCurrentState;
        small.fullWindowPlayer = null;
        if (callBack != null) callBack.onQuitFullscreen(mUrl, title, small);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullWindowPlayer == null) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (fullWindowPlayer != null) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }
}
