/*
 * Focus guard whose attach and detach ignore the WebView and change nothing.
 */
package com.dorvelin.dorvelin.presentation.feature.webview.component

import android.webkit.WebView

object NoOpWebViewFocusGuard : WebViewFocusGuard {
    override fun attach(webView: WebView) = Unit
    override fun detach(webView: WebView) = Unit
}
