/*
 * Shows a titled screen with an announcement area for a URL and picks one of three paths.
 * Non-http(s) URLs get the header alone. Web targets open the URL in a new tab and go back. Other
 * platforms embed a WebView with pull-to-refresh. Effects tied to the WebView state send loading
 * changes to onLoadingChanged and new main-frame errors to onPageError. After each finished load
 * they run a diagnostics script every ten seconds and pass parsed reports to onJsDiagnostics.
 */
package com.dorvelin.dorvelin.presentation.feature.webview.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.PageLoadingWithPercentage
import com.dorvelin.dorvelin.presentation.feature.webview.WEBVIEW_DIAGNOSTICS_SCRIPT
import com.dorvelin.dorvelin.presentation.feature.webview.WebviewJsReport
import com.dorvelin.dorvelin.presentation.feature.webview.WebviewUiState
import com.dorvelin.dorvelin.presentation.feature.webview.parseWebviewJsReport
import com.dorvelin.dorvelin.presentation.feature.webview.toSafePagePath
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.PlatformType
import com.dorvelin.dorvelin.util.isHttpUrl
import com.dorvelin.dorvelin.util.openUrlInNewTab
import com.dorvelin.dorvelin.util.platformType
import com.multiplatform.webview.web.LoadingState
import com.multiplatform.webview.web.WebView
import com.multiplatform.webview.web.rememberWebViewNavigator
import com.multiplatform.webview.web.rememberWebViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun WebviewContent(
    url: String,
    title: String,
    state: WebviewUiState,
    onAnnouncementIntent: (AnnouncementUiIntent) -> Unit,
    onLoadingChanged: (Boolean) -> Unit,
    onPageError: (String) -> Unit,
    onJsDiagnostics: (WebviewJsReport) -> Unit,
    onBack: () -> Unit
) {
    // Remembered without a key, because the platform cannot change while the screen is shown, so
    // it is computed once.
    val isWebPlatform = remember {
        platformType == PlatformType.WEB_JS || platformType == PlatformType.WEB_WASM
    }

    // http(s)가 아닌 URL은 WebView 없이 헤더만 표시
    val isHttp = remember(url) { url.isHttpUrl() }
    // Returning here means no WebView state, navigator, focus guard or effect below is created for
    // such URLs.
    if (!isHttp) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                Column {
                    WebviewHeader(title = title, onBack = onBack)
                    AnnouncementPageWrapper(state = state, onIntent = onAnnouncementIntent)
                }
            },
            containerColor = LocalAppColorScheme.current.background,
        ) { }
        return
    }

    // wasm/web: 플랫폼 WebView 대신 새 탭으로 열고 자동 뒤로가기
    if (isWebPlatform) {
        // Keyed on url, so the tab opens once per URL. onBack then leaves the screen, while the
        // Scaffold below shows PageLoading until it does.
        LaunchedEffect(url) {
            openUrlInNewTab(url)
            onBack()
        }
    }

    val webViewState = rememberWebViewState(url)
    val webViewNavigator = rememberWebViewNavigator()
    val webviewFocusGuard = rememberWebViewFocusGuard()

    // WebSettings 구성
    LaunchedEffect(webViewState) {
        // Runs once per WebView state instance, before any reload changes these settings.
        webViewState.webSettings.apply {
            isJavaScriptEnabled = true
            supportZoom = true
            androidWebSettings.apply {
                isDomStorageEnabled = true
                allowFileAccess = false
            }
        }
    }

    var isPullToRefreshing by remember { mutableStateOf(false) }

    // 로딩 상태는 loadingState로만 판단
    val loadingState = webViewState.loadingState
    // Keyed on the state's class rather than the value, so progress updates that produce new
    // Loading objects don't re-run it. Only moves between Initializing, Loading and Finished do.
    LaunchedEffect(loadingState::class) {
        when (webViewState.loadingState) {
            is LoadingState.Loading -> {
                onLoadingChanged(true)
            }
            LoadingState.Finished -> {
                // Clearing the flag here is what stops the pull-to-refresh spinner that onRefresh
                // started.
                isPullToRefreshing = false
                onLoadingChanged(false)
            }
            LoadingState.Initializing -> Unit
        }
    }

    // 메인 프레임 에러만 전달
    // - 이미지/트래커/광고 같은 서브리소스 에러는 무시
    // - 중복 전송 방지를 위해 리스트 길이 증가분만 처리
    LaunchedEffect(webViewState) {
        // Count of errors in the current list that have already been checked, so each error is
        // sent at most once.
        var reported = 0
        snapshotFlow { webViewState.errorsForCurrentRequest.toList() }
            .collect { errors ->
                if (errors.size < reported) {
                    // A shorter list means a new request replaced the errors. For example, if 3
                    // were reported and the list now holds 1, the count restarts at 0 and that one
                    // error is checked.
                    reported = 0
                }
                val urlForLog = (webViewState.lastLoadedUrl ?: url).toSafePagePath()
                // Only the new tail is checked. With reported = 2 and 4 errors, indices 2 and 3
                // are looked at, and only main-frame ones are sent.
                errors.drop(reported)
                    .filter { it.isFromMainFrame }
                    .forEach { error ->
                        onPageError("[$urlForLog] ${error.code}: ${error.description}")
                    }
                // Set to the full size, sub-resource errors included, so skipped errors are not
                // checked again.
                reported = errors.size
            }
    }

    // 페이지 로딩이 끝나면 JS 진단 스크립트를 10초 간격으로 실행 (웹 플랫폼 제외)
    val isFinished = webViewState.loadingState is LoadingState.Finished
    val currentUrl = webViewState.lastLoadedUrl
    // A new load makes isFinished false, which cancels the running loop. A finished load or a new
    // URL starts a fresh one.
    LaunchedEffect(isFinished, currentUrl) {
        if (isWebPlatform || !isFinished) return@LaunchedEffect
        while (isActive) {
            // The script's result comes back through the callback. Results that parse to null are
            // dropped.
            webViewNavigator.evaluateJavaScript(WEBVIEW_DIAGNOSTICS_SCRIPT) { result ->
                parseWebviewJsReport(result)?.let(onJsDiagnostics)
            }
            delay(10_000)
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column {
                WebviewHeader(title = title) {
                    // Back first walks the page history and leaves the screen only when there is
                    // nothing to go back to.
                    if (webViewNavigator.canGoBack) webViewNavigator.navigateBack() else onBack()
                }
                AnnouncementPageWrapper(state = state, onIntent = onAnnouncementIntent)
            }
        },
        containerColor = LocalAppColorScheme.current.background,
    ) { paddingValues ->
        Column(modifier = Modifier.navigationBarsPadding()) {
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                if (!isWebPlatform) {
                    // onRefresh sets the flag before reloading. The Finished branch of the loading
                    // effect clears it.
                    PullToRefreshBox(
                        isRefreshing = isPullToRefreshing,
                        onRefresh = {
                            isPullToRefreshing = true
                            webViewNavigator.reload()
                        },
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            WebView(
                                state = webViewState,
                                modifier = Modifier.fillMaxSize().padding(top = 85.dp),
                                navigator = webViewNavigator,
                                onCreated = webviewFocusGuard::attach,
                                onDispose = webviewFocusGuard::detach,
                            )
                        }
                    }
                    // 당겨서 새로고침 중에는 진행률 표시 생략
                    val currentLoadingState = webViewState.loadingState
                    // Copying the state to a local lets the smart cast to Loading give access to
                    // progress, which the lambda reads.
                    if (currentLoadingState is LoadingState.Loading && !isPullToRefreshing) {
                        PageLoadingWithPercentage(progress = { currentLoadingState.progress })
                    }
                } else {
                    // On web targets the page is never embedded, so a plain spinner fills the
                    // space.
                    PageLoading()
                }
            }
        }
    }
}
