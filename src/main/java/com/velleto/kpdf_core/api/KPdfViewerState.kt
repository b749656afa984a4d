/*
 * Holds one viewer's document, page, zoom, search, save and open state as flows, and runs their
 * work in a scope that close cancels. open swaps documents through the repository and resets page,
 * zoom and search. Save, open and open-with are two-step. A request carrying a process-wide id is
 * emitted for a platform effect, and the answer comes back through onSaveResult or
 * onOpenDocumentResult. That answer is accepted only for the matching pending id.
 */
package com.velleto.kpdf_core.api

import com.velleto.kpdf_core.repository.KPdfRepository
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Runtime state of one viewer: the open document, page, zoom and search, and the save, open and
 * open-with requests that the platform effects carry out.
 */
class KPdfViewerState internal constructor(
    private val repository: KPdfRepository,
    initialSource: KPdfSource,
    val config: KPdfViewerConfig,
) {
    /**
     * SupervisorJob keeps one failed child from cancelling the others; once close cancels this
     * scope, later launches here do not run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var source: KPdfSource = initialSource
    private var document: KPdfDocumentRef? = null
    private var closed = false
    private var searchJob: Job? = null
    /**
     * Id of the last emitted save request; onSaveResult accepts only this id.
     */
    private var pendingSaveRequestId: Long? = null

    private val _loadState = MutableStateFlow<KPdfLoadState>(KPdfLoadState.Idle)
    val loadState: StateFlow<KPdfLoadState> = _loadState.asStateFlow()

    private val _currentPageIndex = MutableStateFlow(0)
    val currentPageIndex: StateFlow<Int> = _currentPageIndex.asStateFlow()

    /**
     * Zoom starts at the configured minimum and is set back to it on every open.
     */
    private val _currentZoom = MutableStateFlow(config.minZoom)
    val currentZoom: StateFlow<Float> = _currentZoom.asStateFlow()

    private val _searchState = MutableStateFlow<KPdfSearchState>(KPdfSearchState.Idle)
    val searchState: StateFlow<KPdfSearchState> = _searchState.asStateFlow()

    /**
     * These flows have no replay and one extra buffer slot. A request reaches only the collectors
     * that are active when it is emitted, and one waiting request does not make the sender
     * suspend.
     */
    private val _saveRequests = MutableSharedFlow<KPdfSaveRequest>(extraBufferCapacity = 1)
    val saveRequests: SharedFlow<KPdfSaveRequest> = _saveRequests.asSharedFlow()

    /**
     * Stays null until the first save finishes or its export fails.
     */
    private val _saveResult = MutableStateFlow<KPdfSaveResult?>(null)
    val saveResult: StateFlow<KPdfSaveResult?> = _saveResult.asStateFlow()

    private val _openDocumentRequests = MutableSharedFlow<KPdfOpenDocumentRequest>(extraBufferCapacity = 1)
    val openDocumentRequests: SharedFlow<KPdfOpenDocumentRequest> = _openDocumentRequests.asSharedFlow()

    private val _openDocumentState = MutableStateFlow<KPdfOpenDocumentState>(KPdfOpenDocumentState.Idle)
    val openDocumentState: StateFlow<KPdfOpenDocumentState> = _openDocumentState.asStateFlow()

    private val _externalOpenRequests = MutableSharedFlow<KPdfSaveRequest>(extraBufferCapacity = 1)
    val externalOpenRequests: SharedFlow<KPdfSaveRequest> = _externalOpenRequests.asSharedFlow()

    /** Opens [source] in place of the current document. */
    suspend fun open(source: KPdfSource) {
        // The old document is detached before its suspending close, so searches and renders
        // started in the meantime find no document instead of one that is closing.
        document?.let { previous ->
            document = null
            repository.close(previous.documentId)
        }
        this.source = source
        searchJob?.cancel()
        _searchState.value = KPdfSearchState.Idle
        // Page, zoom and search belong to the old document, so they are reset before loading.
        _currentPageIndex.value = 0
        _currentZoom.value = config.minZoom
        _loadState.value = KPdfLoadState.Loading
        repository.open(source).fold(
            onSuccess = { opened ->
                if (closed) {
                    // Reached when close ran while the repository was still opening, so the new
                    // document is released instead of kept.
                    repository.close(opened.documentId)
                } else {
                    // Another open may have finished while this one was suspended; its document is
                    // closed so that only the newest one stays held.
                    document?.let { repository.close(it.documentId) }
                    document = opened
                    _loadState.value = KPdfLoadState.Ready(opened.pageCount)
                }
            },
            onFailure = { _loadState.value = KPdfLoadState.Error(it.toKPdfError()) },
        )
    }

    /** Releases the document; the state is not used again. */
    fun close() {
        closed = true
        scope.cancel()
        // A document still loading is not held here; open releases it itself when it sees closed.
        val opened = document ?: return
        document = null
        // closingScope outlives the scope cancelled above, so the repository close still runs.
        closingScope.launch { repository.close(opened.documentId) }
    }

    fun goToPage(pageIndex: Int) {
        // Ignored unless a document is Ready. The index is clamped: with 10 pages, 15 becomes 9
        // and -2 becomes 0, and with 0 pages nothing changes.
        val pageCount = (_loadState.value as? KPdfLoadState.Ready)?.pageCount ?: return
        if (pageCount > 0) _currentPageIndex.value = pageIndex.coerceIn(0, pageCount - 1)
    }

    fun setZoom(zoom: Float) {
        // Clamped to the config limits: with limits 1 to 4 and a step of 0.25, zoomIn from 3.9
        // gives 4.15, which is stored as 4. coerceIn requires that minZoom is not above maxZoom.
        _currentZoom.value = zoom.coerceIn(config.minZoom, config.maxZoom)
    }

    fun zoomIn() = setZoom(_currentZoom.value + config.zoomStep)

    fun zoomOut() = setZoom(_currentZoom.value - config.zoomStep)

    /** Finds every match of [query] and moves to the page of the first. */
    fun searchText(query: String) {
        // Without an open document the call does nothing and the search state stays as it was.
        val opened = document ?: return
        // Cancelling the earlier search keeps its late result from overwriting this query's state.
        searchJob?.cancel()
        _searchState.value = KPdfSearchState.Loading(query)
        searchJob = scope.launch {
            val result = runCatching { opened.search(query) }
            _searchState.value = result.fold(
                onSuccess = { results -> KPdfSearchState.Success(query, results, if (results.isEmpty()) -1 else 0) },
                onFailure = { KPdfSearchState.Error(query, it.toKPdfError()) },
            )
            // Only a successful search with at least one hit changes the page.
            result.getOrNull()?.firstOrNull()?.let { goToPage(it.pageIndex) }
        }
    }

    fun clearSearch() {
        searchJob?.cancel()
        _searchState.value = KPdfSearchState.Idle
    }

    fun nextSearchResult() = moveSearchResult(1)

    fun previousSearchResult() = moveSearchResult(-1)

    private fun moveSearchResult(step: Int) {
        val search = _searchState.value as? KPdfSearchState.Success ?: return
        if (search.results.isEmpty()) return
        // floorMod wraps in both directions: with 3 results, previous from index 0 gives 2 and
        // next from index 2 gives 0.
        val index = Math.floorMod(search.activeResultIndex + step, search.results.size)
        _searchState.value = search.copy(activeResultIndex = index)
        goToPage(search.results[index].pageIndex)
    }

    /** Renders a page of the open document; fails while none is open. */
    suspend fun renderPage(pageIndex: Int, targetWidth: Int, targetHeight: Int, zoom: Float): Result<KPdfPageBitmap> {
        val opened = document ?: return Result.failure(KPdfException(KPdfError.Unknown("No PDF document is open.")))
        // Exceptions from rendering come back as a failed Result instead of being thrown.
        return runCatching { opened.renderPage(pageIndex, targetWidth, targetHeight, zoom) }
    }

    /** The bytes of the current source. */
    suspend fun exportPdf(): Result<ByteArray> = repository.export(source)

    /** Asks the save effect to let the user save the document. */
    fun requestSave() {
        // Exporting runs in the scope. On success a fresh id is recorded as pending and the
        // request is emitted; on failure saveResult is set directly and no request is emitted.
        scope.launch {
            exportPdf().fold(
                onSuccess = { bytes ->
                    val request = KPdfSaveRequest(nextRequestId(), suggestedFileName(), KPdfSaveRequest.DefaultMimeType, bytes)
                    pendingSaveRequestId = request.requestId
                    _saveRequests.emit(request)
                },
                onFailure = { _saveResult.value = KPdfSaveResult.Failure(it.toKPdfError()) },
            )
        }
    }

    /** Result of a save request; results of older requests are ignored. */
    fun onSaveResult(requestId: Long, result: KPdfSaveResult) {
        // Stale ids are dropped, and so is a second result for the same id, because the first one
        // clears the pending id.
        if (requestId != pendingSaveRequestId) return
        pendingSaveRequestId = null
        _saveResult.value = result
    }

    /** Asks the open effect to let the user pick a PDF to show. */
    fun requestOpenDocument() {
        val request = KPdfOpenDocumentRequest(nextRequestId(), listOf(KPdfOpenDocumentRequest.PdfMimeType))
        // The state moves to AwaitingSelection before the emit, so a result arriving straight
        // afterwards still finds its id.
        _openDocumentState.value = KPdfOpenDocumentState.AwaitingSelection(request.requestId, request.mimeTypes)
        _openDocumentRequests.tryEmit(request)
    }

    fun onOpenDocumentResult(requestId: Long, result: KPdfOpenDocumentResult) {
        // Results are accepted only while awaiting and only for that request's id; the first
        // accepted result moves the state out of AwaitingSelection.
        val awaiting = _openDocumentState.value as? KPdfOpenDocumentState.AwaitingSelection ?: return
        if (awaiting.requestId != requestId) return
        _openDocumentState.value = when (result) {
            is KPdfOpenDocumentResult.Success -> KPdfOpenDocumentState.Success(result.source)
            KPdfOpenDocumentResult.Cancelled -> KPdfOpenDocumentState.Cancelled
            is KPdfOpenDocumentResult.Failure -> KPdfOpenDocumentState.Error(result.reason)
        }
        // A picked document replaces the current one through open, run in this state's scope.
        if (result is KPdfOpenDocumentResult.Success) scope.launch { open(result.source) }
    }

    /** Asks the open-with effect to hand the document to another app. */
    fun requestOpenExternally() {
        scope.launch {
            // Only a successful export emits a request; a failed export reports nothing.
            exportPdf().onSuccess { bytes ->
                _externalOpenRequests.emit(
                    KPdfSaveRequest(nextRequestId(), suggestedFileName(), KPdfSaveRequest.DefaultMimeType, bytes),
                )
            }
        }
    }

    private fun suggestedFileName(): String {
        // The name comes from the last path segment of the source. A URL ending in
        // /files/report?v=2 gives report, which becomes report.pdf; byte sources and blank names
        // give document.pdf.
        val name = when (val current = source) {
            is KPdfSource.Url -> current.url.substringBefore("?").substringAfterLast("/")
            is KPdfSource.File -> current.path.substringAfterLast("/")
            is KPdfSource.Bytes -> ""
        }.ifBlank { "document" }
        return if (name.endsWith(".pdf", ignoreCase = true)) name else "$name.pdf"
    }

    private companion object {
        /**
         * Ids come from one counter shared by every viewer state in the process, starting at 1, so
         * viewers do not reuse each other's ids.
         */
        val requestIds = AtomicLong()
        val closingScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        fun nextRequestId(): Long = requestIds.incrementAndGet()
    }
}

/**
 * A KPdfException keeps its own error; any other throwable becomes Unknown with its message, or
 * with a fixed text when it has none.
 */
internal fun Throwable.toKPdfError(): KPdfError =
    (this as? KPdfException)?.error ?: KPdfError.Unknown(message ?: "Unknown PDF error.")
