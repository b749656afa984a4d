/*
 * Handles PDFs that are opened in other apps. The composable collects the viewer state's
 * external-open requests and writes each one through store() on the IO dispatcher. It then
 * launches a chooser with read permission on the returned content URI. The provider maps that
 * URI's last path segment back to the cached file for openFile and query, and its insert, update
 * and delete calls change nothing.
 */
package com.velleto.kpdf_compose

import android.content.ActivityNotFoundException
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.velleto.kpdf_core.api.KPdfSaveRequest
import com.velleto.kpdf_core.api.KPdfViewerState
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * MIME type for PDFs opened externally.
 */
internal const val KPdfExternalMimeType = "application/pdf"

/**
 * Directory name for PDFs opened externally.
 */
internal const val KPdfExternalOpenDirectory = "kpdf-external"

/**
 * Serves the PDFs handed to other apps ("open with") from the cache directory
 * [KPdfExternalOpenDirectory], read-only, to apps given a URI grant.
 */
class KPdfExternalOpenContentProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    override fun getType(uri: Uri): String = KPdfExternalMimeType

    /**
     * The mode argument is ignored, so every open is read-only; an unknown name raises
     * FileNotFoundException.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = fileFor(uri) ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        val file = fileFor(uri) ?: return null
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            // The display name drops the request-id prefix added by store(), so a file named
            // 7-report.pdf is shown as report.pdf; later hyphens survive.
            addRow(arrayOf<Any>(file.name.substringAfter('-'), file.length()))
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    private fun fileFor(uri: Uri): File? {
        val name = uri.lastPathSegment ?: return null
        // Only an existing regular file in the cache folder is returned; a null context or a
        // missing file gives null.
        return File(directory(context ?: return null), name).takeIf { it.isFile }
    }

    internal companion object {
        fun authority(context: Context): String = "${context.packageName}.kpdf.external"

        fun directory(context: Context): File = File(context.cacheDir, KPdfExternalOpenDirectory)

        /** Writes [request]'s bytes where the provider serves them and returns their URI. */
        fun store(context: Context, request: KPdfSaveRequest): Uri {
            val directory = directory(context).apply { mkdirs() }
            // Slashes become underscores so the name stays one path segment, and the id prefix
            // keeps requests with different ids from overwriting each other.
            val file = File(directory, "${request.requestId}-${request.suggestedFileName.replace('/', '_')}")
            file.writeBytes(request.bytes)
            return Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority(context))
                .appendPath(file.name)
                .build()
        }
    }
}

/**
 * Binds [state]'s open-with requests: the document is stored for
 * [KPdfExternalOpenContentProvider] and offered to other apps through the system chooser.
 */
@Composable
fun BindPdfExternalOpenEffect(state: KPdfViewerState) {
    val context = LocalContext.current
    LaunchedEffect(state) {
        state.externalOpenRequests.collect { request ->
            val uri = withContext(Dispatchers.IO) { KPdfExternalOpenContentProvider.store(context, request) }
            val view = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, request.mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(view, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // If no installed app can handle the chooser intent, the request is dropped
                // silently and collection goes on.
                context.startActivity(chooser)
            } catch (_: ActivityNotFoundException) {
            }
        }
    }
}
