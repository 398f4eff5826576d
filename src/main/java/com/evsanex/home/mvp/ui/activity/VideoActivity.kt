/*
 * Plays a video in the GSY player above a WebView that loads the page from the "url" extra.
 * initViews reads the video, thumbnail and name extras, configures the player and then loads the
 * page. OrientationUtils handles rotation. It stays disabled until onPrepared, and configuration
 * changes reach the player only while isPlaying is set and isPaused is clear. The lifecycle
 * callbacks pause and resume whichever player is active, the fullscreen window if it is open,
 * along with the WebView. onDestroy releases the player only if it was prepared.
 */
package com.evsanex.home.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ktx.immersionBar
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.home.R
import kotlinx.android.synthetic.main.module_home_activity_video.*

class VideoActivity : BaseActivity() {
    private var orientationUtils: OrientationUtils? = null
    // Set to true only in the onPrepared callback. onDestroy and onConfigurationChanged rely on it to skip
    // a player that never started.
    private var isPlaying: Boolean = false
    // Set true in onPause and false in onResume, so rotations during a pause are not forwarded to
    // the player.
    private var isPaused: Boolean = false

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        videoWeb.webViewClient = WebViewClient()
        videoWeb.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            allowFileAccess = false
            // Serves a cached copy even when it has expired and uses the network only when there
            // is no cached copy.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        videoWeb.loadUrl(intent.getStringExtra("url"))
    }

    override fun onBackPressed() {
        orientationUtils?.backToProtVideo()
        // When backFromWindowFull(this) returns true, the press is consumed and the activity stays open.
        // backToProtVideo runs first in either case.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }

        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPlaying && !isPaused) {
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.module_home_activity_video)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isPlaying) {
            videoPlayer.currentPlayer.release()
        }
        // Stops the orientation listener so it does not outlive the activity.
        orientationUtils?.releaseListener()
        videoWeb.destroy()
    }

    override fun onPause() {
        // Uses activePlayer so that the fullscreen window is the one paused when it is showing.
        activePlayer.onVideoPause()
        super.onPause()
        isPaused = true
        videoWeb.onPause()
    }

    override fun onResume() {
        activePlayer.onVideoResume()
        super.onResume()
        isPaused = false
        videoWeb.onResume()
    }

    override fun initViews() {
        // titleBar(videoPlayer) keeps the player clear of the status bar, and the false flag keeps
        // the status-bar icons light.
        immersionBar {
            titleBar(videoPlayer)
            statusBarDarkFont(false, 0.2f)
        }
        val videoUrl = intent.getStringExtra("video_url")
        val thumbUrl = intent.getStringExtra("thumbnail_url")
        val videoName = intent.getStringExtra("video_name")
        initVideoPlayer(videoUrl, thumbUrl, videoName)
        initWebView()
    }

    // fullWindowPlayer is non-null while the fullscreen window exists; otherwise this returns the
    // inline player.
    private val activePlayer: GSYVideoPlayer
        get() = if (videoPlayer.fullWindowPlayer != null) {
            videoPlayer.fullWindowPlayer
        } else videoPlayer

    private fun initVideoPlayer(videoUrl: String?, thumbUrl: String?, videoName: String?) {
        // Center-cropped thumbnail loaded by Glide, shown in the player before playback starts.
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(this).load(thumbUrl).into(imageView)
        videoPlayer.titleTextView.visibility = View.VISIBLE
        videoPlayer.backButton.visibility = View.VISIBLE
        videoPlayer.backButton.setOnClickListener {
            finish()
        }
        orientationUtils = OrientationUtils(this, videoPlayer)
        // Auto-rotation stays off until the onPrepared callback marks playback started. After that, the
        // lock listener keeps it equal to the opposite of the lock state.
        orientationUtils!!.isEnable = false
        // Turns off automatic view rotation and shows the fullscreen lock button. The lock
        // listener turns OrientationUtils on or off to match the lock. Playback does not cache the
        // stream.
        val option = GSYVideoOptionBuilder()
            .setThumbImageView(imageView)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(videoUrl)
            .setCacheWithPlay(false)
            .setVideoTitle(videoName)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    orientationUtils?.isEnable = true
                    isPlaying = true
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    // Leaving fullscreen returns the screen to portrait.
                    orientationUtils?.backToProtVideo()
                }
            })
            .setLockClickListener { _, lock ->
                orientationUtils?.isEnable = !lock
            }
        // Applies the configured options and callbacks to videoPlayer.
        option.build(videoPlayer)
        videoPlayer.fullscreenButton
            .setOnClickListener {
                // OrientationUtils rotates the screen first, and then the player opens its
                // fullscreen window.
                orientationUtils?.resolveByClick()
                videoPlayer.startWindowFullscreen(this, true, true)
            }
    }
}
