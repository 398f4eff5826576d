/*
 * Shows a web page whose address comes from the "url" extra. BaseActivity.onCreate calls
 * validateExtras, which stores the address and finishes the activity when it is empty.
 * setContentView then triggers initViews, which wires the toolbar and loads the page. The WebView
 * follows the activity's pause, resume and destroy calls. The back key and the toolbar arrow step
 * back through web history before closing, and the inner chrome client drives the progress bar and
 * toolbar title.
 */
package com.evsanex.base.mvp.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evsanex.base.R
import kotlinx.android.synthetic.main.lib_base_activity_webview.*

class WebViewActivity : BaseActivity() {

    // Set by validateExtras during super.onCreate, before setContentView leads to initWebView.
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lib_base_activity_webview)
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed while web history exists; otherwise the normal back handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun validateExtras(extras: Bundle?): Boolean {
        url = extras?.getString("url")
        // Both a missing extra and an empty string give false.
        return !TextUtils.isEmpty(url)
    }

    override fun initViews() {
        toolbar.setNavigationOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = ProgressChromeClient()
        webView.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            allowFileAccess = true
            // Cached resources are used even when expired; the network is used only when nothing
            // is cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        webView.loadUrl(url)
    }

    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // For example, 40 shows the bar at 40; 100 hides it.
            if (newProgress >= 100) {
                progressBar.visibility = View.GONE
            } else {
                progressBar.visibility = View.VISIBLE
                progressBar.progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The toolbar title follows each page title the WebView reports.
            toolbar.title = title
        }
    }

}
