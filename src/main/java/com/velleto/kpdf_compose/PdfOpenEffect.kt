/*
 * Turns a viewer state's open-document requests into system picker launches and reports each
 * outcome back under the request's id. A collected request stores its id and launches the picker.
 * The picker callback claims that id, reads the chosen content into memory on the IO dispatcher,
 * and answers with Success, Cancelled or Failure.
 */
package com.velleto.kpdf_compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.velleto.kpdf_core.api.KPdfError
import com.velleto.kpdf_core.api.KPdfException
import com.velleto.kpdf_core.api.KPdfOpenDocumentResult
import com.velleto.kpdf_core.api.KPdfSource
import com.velleto.kpdf_core.api.KPdfViewerState
import com.velleto.kpdf_core.api.toKPdfError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Binds [state]'s open-document requests to the system document picker; the chosen file is read
 * and handed back through [KPdfViewerState.onOpenDocumentResult].
 */
@Composable
fun BindPdfOpenEffect(state: KPdfViewerState) {
    val context = LocalContext.current
    // This scope ends when the effect leaves composition, which cancels a read still in progress
    // so that no result is sent for it.
    val scope = rememberCoroutineScope()
    // The picker callback is registered once, so it reads the latest state through this holder
    // instead of the state captured at first composition.
    val currentState = rememberUpdatedState(state)
    // Id of the request the open picker is answering; while it is null, any picker result is
    // dropped.
    val pendingRequestId = remember { mutableStateOf<Long?>(null) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val requestId = pendingRequestId.value ?: return@rememberLauncherForActivityResult
        // Cleared before answering so that one picker result answers its request only once.
        pendingRequestId.value = null
        // A null uri means the picker was dismissed without a choice.
        if (uri == null) {
            currentState.value.onOpenDocumentResult(requestId, KPdfOpenDocumentResult.Cancelled)
            return@rememberLauncherForActivityResult
        }
        scope.launch {
            val read = withContext(Dispatchers.IO) {
                runCatching {
                    // A null stream becomes FileNotFound naming the uri; any other exception is
                    // caught by runCatching and turned into an error by toKPdfError.
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                        ?: throw KPdfException(KPdfError.FileNotFound(uri.toString()))
                }
            }
            // The state accepts this only while it still awaits the same request id; a Success
            // there makes it open the bytes.
            currentState.value.onOpenDocumentResult(
                requestId,
                read.fold(
                    onSuccess = { KPdfOpenDocumentResult.Success(KPdfSource.Bytes(it)) },
                    onFailure = { KPdfOpenDocumentResult.Failure(it.toKPdfError()) },
                ),
            )
        }
    }
    // Keyed on both, so collection restarts with a new state or a new launcher.
    LaunchedEffect(state, picker) {
        state.openDocumentRequests.collect { request ->
            pendingRequestId.value = request.requestId
            picker.launch(request.mimeTypes.toTypedArray())
        }
    }
}
