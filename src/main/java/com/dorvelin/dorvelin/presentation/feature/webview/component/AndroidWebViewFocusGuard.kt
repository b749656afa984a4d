/*
 * Saves a WebView's focus flags on release, blocks the view and its descendants from taking focus,
 * and puts the saved flags back on restore. If the view had focus before release, restore also
 * requests focus again. At most one view and one saved snapshot are held, and both attach and a
 * matching detach discard the snapshot.
 */
package com.dorvelin.dorvelin.presentation.feature.webview.component

import android.view.ViewGroup
import android.webkit.WebView

/**
 * Drops the attached WebView's focusability while released and puts the saved
 * focus settings back on restore.
 */
internal class AndroidWebViewFocusGuard : WebViewFocusGuard {

    private var webView: WebView? = null
    private var released: ReleasedFocus? = null

    override fun attach(webView: WebView) {
        this.webView = webView
        this.released = null
    }

    override fun detach(webView: WebView) {
        // Identity check, so detaching a view other than the attached one leaves state untouched.
        if (this.webView === webView) {
            this.webView = null
            this.released = null
        }
    }

    fun release() {
        val view = webView ?: return
        // A second release before restore is ignored, so the snapshot keeps the original settings
        // rather than the blocked ones.
        if (released != null) return
        released = ReleasedFocus(
            focusable = view.isFocusable,
            focusableInTouchMode = view.isFocusableInTouchMode,
            descendantFocusability = view.descendantFocusability,
            hadFocus = view.hasFocus(),
        )
        view.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        view.clearFocus()
    }

    fun restore() {
        val view = webView ?: return
        // Restore without a prior release does nothing.
        val saved = released ?: return
        released = null
        view.descendantFocusability = saved.descendantFocusability
        view.isFocusable = saved.focusable
        view.isFocusableInTouchMode = saved.focusableInTouchMode
        if (saved.hadFocus) {
            view.requestFocus()
        }
    }

    private class ReleasedFocus(
        val focusable: Boolean,
        val focusableInTouchMode: Boolean,
        val descendantFocusability: Int,
        val hadFocus: Boolean,
    )
}
