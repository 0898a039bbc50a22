/*
 * Fills the window with one WebView, the only child of android.R.id.content, and loads the URL
 * passed in the "loadurl" extra.
 */
package com.dalvario.app.webview

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

class WhiteWebviewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("loadurl").orEmpty())
    }
}
