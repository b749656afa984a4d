/*
 * Shows a PDF in a viewer, loading it from an http URL or, for any other string, from bytes read
 * by FileSaver.readFile. The caller sets triggerSave or triggerOpenWith to true to ask for an
 * action. Each flag is the key of its own LaunchedEffect. Every path, including failures and a
 * missing source, calls the matching done callback so the caller can reset the flag. Both actions
 * first export bytes from the viewer state. Saving then passes them to PublicFileSaver, and
 * open-with writes them to the cache and starts a chooser.
 */
package com.dorvelin.dorvelin.presentation.component

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import com.dorvelin.dorvelin.R
import com.dorvelin.dorvelin.util.PublicFileSaver
import com.dorvelin.dorvelin.util.expect.FileSaver
import com.dorvelin.dorvelin.util.expect.showToast
import com.dorvelin.dorvelin.util.isHttpUrl
import com.velleto.kpdf_compose.KPdfViewer
import com.velleto.kpdf_compose.rememberPdfViewerState
import com.velleto.kpdf_core.api.KPdfSource
import org.koin.compose.koinInject
import java.io.File

@Composable
fun PlatformPdfViewer(
    url: String,
    triggerSave: Boolean,
    onSaveDone: () -> Unit,
    triggerOpenWith: Boolean,
    onOpenWithDone: () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val saver = koinInject<PublicFileSaver>()

    // Keyed on url, so the file is read only once per url and not on every recomposition. The
    // result is null when readFile returns null.
    val source = remember(url) {
        if (url.isHttpUrl()) {
            KPdfSource.Url(url)
        } else {
            FileSaver.readFile(url)?.let { KPdfSource.Bytes(it) }
        }
    }

    if (source == null) {
        // Make sure the side-effects still run so the caller is not left waiting.
        LaunchedEffect(triggerSave) { if (triggerSave) onSaveDone() }
        LaunchedEffect(triggerOpenWith) { if (triggerOpenWith) onOpenWithDone() }
        MissingPdfFileMessage(modifier)
        return
    }

    val viewerState = rememberPdfViewerState(source)
    viewerState.loadState.collectAsState()

    // The effect restarts whenever the flag changes, and it does nothing while the flag is false.
    LaunchedEffect(triggerSave) {
        if (triggerSave) {
            val rawName = url.substringAfterLast("/").substringBefore("?")
            val name = if (rawName.endsWith(".pdf", true)) rawName else "$rawName.pdf"

            val result = viewerState.exportPdf()
            // On export failure, onSaveDone is still called before leaving the effect.
            val bytes = result.getOrElse { e ->
                showToast("خطا در استخراج فایل: ${e.message}")
                onSaveDone()
                return@LaunchedEffect
            }
            val success = saver.saveFile(bytes, name)
            if (success) showToast("فایل با موفقیت ذخیره شد")
            else showToast("خطا در ذخیره فایل")
            onSaveDone()
        }
    }

    LaunchedEffect(triggerOpenWith) {
        if (triggerOpenWith) {
            val rawName = url.substringAfterLast("/").substringBefore("?")
            val name = if (rawName.endsWith(".pdf", true)) rawName else "$rawName.pdf"
            val result = viewerState.exportPdf()
            result.fold(
                onSuccess = { bytes -> openPdfWithExternalApp(context, bytes, name) },
                onFailure = { e -> showToast("خطا در استخراج فایل: ${e.message}") },
            )
            // This runs after both success and failure, so the flag always gets reset.
            onOpenWithDone()
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        KPdfViewer(
            state = viewerState,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * A cached file with the same name is overwritten. Any exception, including one from getUriForFile
 * when no matching provider exists, is only printed, and the user sees no message.
 */
private fun openPdfWithExternalApp(context: Context, bytes: ByteArray, fileName: String) {
    try {
        val cacheFile = File(context.cacheDir, fileName)
        cacheFile.writeBytes(bytes)
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", cacheFile)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            // The read grant lets the chosen app open the content URI. NEW_TASK is needed because
            // the context may not be an Activity.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val chooser = Intent.createChooser(intent, context.getString(R.string.cd_open_with_chooser))
        chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(chooser)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
