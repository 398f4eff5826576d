/*
 * Plays one video in an inline player that can go fullscreen, with a web page for the same item
 * shown below it. The video URL, thumbnail, title and page URL all come from intent extras.
 * Rotation handling stays off until the player reports that it is prepared, which also sets
 * started. From then on, started and paused gate configuration changes, and started alone gates
 * release on destroy. Lifecycle pauses and resumes go to whichever player is on screen and to the
 * web view.
 */
package com.evsanex.firm.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.shuyu.gsyvideoplayer.GSYVideoManager

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.firm.R

class VideoActivity : BaseActivity() {
    private var orientationUtils : OrientationUtils ? = null
    private var started: Boolean = false
    private var paused: Boolean = false

    /**
     * Returns the fullscreen window player while one exists and otherwise the inline player, so
     * pause and resume reach the one actually showing.
     */
    private val activePlayer: GSYVideoPlayer
        get() = if (findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).fullWindowPlayer != null) {
            findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).fullWindowPlayer
        } else findViewById(R.id.videoPlayer)

    override fun onBackPressed(){
        // Returns to portrait first; if backFromWindowFull then returns true, the activity stays open.
        orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes are only forwarded to the player once playback has started and
        // while the activity is in the foreground.
        if (started && !paused) {
            findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_firm_activity_firm_video)
    }

    override fun onPause() {
        // Video is paused before the superclass call and the web view after it, mirroring
        // onResume.
        activePlayer.onVideoPause()
        super.onPause()
        paused = true
        findViewById<WebView>(R.id.videoWeb).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a prepared player is released; before onPrepared, started is still false and
        // nothing is released here.
        if (started) {
            findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).currentPlayer.release()
        }
        orientationUtils?.releaseListener()
        findViewById<WebView>(R.id.videoWeb).destroy()
    }

    override fun onResume() {
        activePlayer.onVideoResume()
        super.onResume()
        paused = false
        findViewById<WebView>(R.id.videoWeb).onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(){
        findViewById<WebView>(R.id.videoWeb).webViewClient = WebViewClient()
        findViewById<WebView>(R.id.videoWeb).settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            allowFileAccess = true
            // Cached content is used whenever present, even if stale, and the network only on a
            // miss.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        // The url extra is required here; a missing one throws at the non-null assertion.
        findViewById<WebView>(R.id.videoWeb).loadUrl(intent.getStringExtra("url")!!)
    }

    override fun initViews() {
        ImmersionBar.with(this).titleBar(findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)).statusBarDarkFont(false,0.2f).init();
        val url = intent.getStringExtra("video_url")
        val thumbnailUrl = intent.getStringExtra("thumbnail_url")
        val title = intent.getStringExtra("video_name")
        // All three extras must be present, or the non-null assertions throw before the player is
        // built.
        setupPlayer(url!!, thumbnailUrl!!, title!!)
        initWebView()
    }

    private fun setupPlayer(url : String,img : String,name : String){
        // Thumbnail view shown in the player before playback, filled asynchronously by Glide.
        val thumbImageView = ImageView(this@VideoActivity)
        thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(this).load(img).into(thumbImageView)
        //设置title
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).titleTextView.visibility = View.VISIBLE
        //设置返回键
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).backButton.visibility = View.VISIBLE
        //设置返回按键功能
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).backButton.setOnClickListener { finish() }
        // Orientation helper is tied to the inline player and kept so that later callbacks and
        // onDestroy can reach it.
        orientationUtils = OrientationUtils(this, findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer))
        //初始化不打开外部的旋转
        orientationUtils?.isEnable = false
        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption.setThumbImageView(thumbImageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle(name)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    // From here on, rotation may follow the device, and the started flag unlocks
                    // configuration handling and release.
                    override fun onPrepared(url: String, vararg objects: Any) {
                        super.onPrepared(url, *objects)
                        //开始播放了才能旋转和全屏
                        orientationUtils?.isEnable = true
                        started = true
                    }

                    override fun onQuitFullscreen(url: String, vararg objects: Any) {
                        super.onQuitFullscreen(url, *objects)
                        // Leaving fullscreen puts the screen back to portrait.
                        orientationUtils?.backToProtVideo()
                    }
                })
                .setLockClickListener { _, lock ->
                    if (orientationUtils != null) {
                        // Locking the screen freezes automatic rotation, and unlocking re-enables
                        // it.
                        orientationUtils?.isEnable = !lock
                    }
                }.build(findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer))
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.setOnClickListener {
            //直接横屏
            orientationUtils?.resolveByClick()
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).startWindowFullscreen(this@VideoActivity, true, true)
        }
    }
}
