/* Stand-in for GSYVideoPlayer's GSYVideoManager (see GSYVideoPlayer): knows the fullscreen player. */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    public static StandardGSYVideoPlayer fullWindowPlayer;

    /** Leaves fullscreen if a player is in it: true when it did. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer full = fullWindowPlayer;
        if (full == null || full.getParent() == null) return false;
        fullWindowPlayer = null;
        full.quitFullscreen();
        return true;
    }
}
