package com.dorvelin.dorvelin.presentation.feature.webview.component

import android.webkit.WebView

/**
 * Tracks the WebView whose focus is managed across lifecycle transitions.
 */
interface WebViewFocusGuard {
    fun attach(webView: WebView)

    /**
     * AndroidWebViewFocusGuard ignores a view other than the one attached.
     */
    fun detach(webView: WebView)
}
