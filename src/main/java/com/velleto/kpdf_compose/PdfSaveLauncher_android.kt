/*
 * Supplies a save launcher that stores a request and its callback, opens the system
 * create-document picker with the suggested file name, writes the request bytes to the chosen
 * location on the IO dispatcher and calls the callback with Success, Cancelled or Failure. Only
 * one request is held at a time. A second call before the picker returns replaces the first, and
 * the first callback is then not called.
 */
package com.velleto.kpdf_compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.velleto.kpdf_core.api.KPdfError
import com.velleto.kpdf_core.api.KPdfException
import com.velleto.kpdf_core.api.KPdfSaveRequest
import com.velleto.kpdf_core.api.KPdfSaveResult
import com.velleto.kpdf_core.api.toKPdfError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Android save flow: the system "create document" picker, then the bytes are written to the
 * chosen location.
 */
@Composable
internal fun rememberPdfSaveLauncher(): PdfSaveLauncher {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Request and callback waiting for the picker; while this is null, a picker result is dropped.
    val pending = remember { mutableStateOf<Pair<KPdfSaveRequest, (KPdfSaveResult) -> Unit>?>(null) }
    val picker = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument(KPdfSaveRequest.DefaultMimeType),
    ) { uri ->
        val (request, onResult) = pending.value ?: return@rememberLauncherForActivityResult
        // Cleared first so that one picker result reaches its callback only once.
        pending.value = null
        if (uri == null) {
            onResult(KPdfSaveResult.Cancelled)
            return@rememberLauncherForActivityResult
        }
        scope.launch {
            val written = withContext(Dispatchers.IO) {
                runCatching {
                    // A null output stream becomes an Unknown error naming the uri; otherwise the
                    // whole byte array is written and use closes the stream.
                    context.contentResolver.openOutputStream(uri)?.use { it.write(request.bytes) }
                        ?: throw KPdfException(KPdfError.Unknown("Unable to write to $uri"))
                }
            }
            onResult(
                written.fold(
                    onSuccess = { KPdfSaveResult.Success(uri.toString()) },
                    onFailure = { KPdfSaveResult.Failure(it.toKPdfError()) },
                ),
            )
        }
    }
    // Keyed on picker so the same launcher object is returned across recompositions until the
    // picker changes.
    return remember(picker) {
        PdfSaveLauncher { request, onResult ->
            pending.value = request to onResult
            picker.launch(request.suggestedFileName)
        }
    }
}
