// Stand-in for compose-webview-multiplatform (com.multiplatform.webview.web), which is served only
// as a desktop build: the members the app calls, over android.webkit.WebView in an AndroidView.
package com.multiplatform.webview.web

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

sealed class LoadingState {
    data object Initializing : LoadingState()
    data class Loading(val progress: Float) : LoadingState()
    data object Finished : LoadingState()
}

class WebViewError(val code: Int, val description: String, val isFromMainFrame: Boolean)

class WebSettings {
    var isJavaScriptEnabled by mutableStateOf(true)
    var supportZoom by mutableStateOf(true)
    val androidWebSettings = AndroidWebSettings()

    class AndroidWebSettings {
        var isDomStorageEnabled by mutableStateOf(false)
        var allowFileAccess by mutableStateOf(false)
    }
}

class WebViewState(val url: String) {
    var lastLoadedUrl: String? by mutableStateOf(null)
        internal set
    var loadingState: LoadingState by mutableStateOf(LoadingState.Initializing)
        internal set
    val errorsForCurrentRequest = mutableStateListOf<WebViewError>()
    val webSettings = WebSettings()
    internal var loadRequested = false
}

class WebViewNavigator {
    internal var webView: android.webkit.WebView? = null
    var canGoBack by mutableStateOf(false)
        internal set

    fun navigateBack() {
        webView?.goBack()
    }

    fun reload() {
        webView?.reload()
    }

    /**
     * [callback] receives the script's result as JSON text.
     */
    fun evaluateJavaScript(script: String, callback: ((String) -> Unit)? = null) {
        webView?.evaluateJavascript(script) { result -> callback?.invoke(result) }
    }
}

@Composable
fun rememberWebViewState(url: String): WebViewState = remember(url) { WebViewState(url) }

@Composable
fun rememberWebViewNavigator(): WebViewNavigator = remember { WebViewNavigator() }

/**
 * Loads [state]'s url once, keeps [state] and [navigator] in step with the page, and takes the
 * back press for the page history while there is one.
 */
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    captureBackPresses: Boolean = true,
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    onCreated: (android.webkit.WebView) -> Unit = {},
    onDispose: (android.webkit.WebView) -> Unit = {},
) {
    BackHandler(enabled = captureBackPresses && navigator.canGoBack) { navigator.navigateBack() }

    AndroidView(
        modifier = modifier,
        factory = { context ->
            android.webkit.WebView(context).apply {
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: android.webkit.WebView, url: String?, favicon: Bitmap?) {
                        state.errorsForCurrentRequest.clear()
                        state.loadingState = LoadingState.Loading(0f)
                    }

                    override fun onPageFinished(view: android.webkit.WebView, url: String?) {
                        state.lastLoadedUrl = url
                        state.loadingState = LoadingState.Finished
                        navigator.canGoBack = view.canGoBack()
                    }

                    override fun onReceivedError(
                        view: android.webkit.WebView,
                        request: WebResourceRequest,
                        error: WebResourceError,
                    ) {
                        state.errorsForCurrentRequest +=
                            WebViewError(error.errorCode, error.description.toString(), request.isForMainFrame)
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: android.webkit.WebView, newProgress: Int) {
                        if (state.loadingState !is LoadingState.Finished) {
                            state.loadingState = LoadingState.Loading(newProgress / 100f)
                        }
                    }
                }
                navigator.webView = this
                onCreated(this)
            }
        },
        update = { view ->
            view.settings.javaScriptEnabled = state.webSettings.isJavaScriptEnabled
            view.settings.setSupportZoom(state.webSettings.supportZoom)
            view.settings.domStorageEnabled = state.webSettings.androidWebSettings.isDomStorageEnabled
            view.settings.allowFileAccess = state.webSettings.androidWebSettings.allowFileAccess
            // The first load waits for the settings above.
            if (!state.loadRequested) {
                state.loadRequested = true
                // This stub loads the state's fixed url a single time, at the first update. The
                // library's state holds changeable content and loads again whenever that content
                // changes.
                view.loadUrl(state.url)
            }
        },
        onRelease = { view ->
            if (navigator.webView === view) navigator.webView = null
            onDispose(view)
            view.destroy()
        },
    )
}
