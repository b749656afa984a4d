/*
 * Fetches an image's bytes, stores them through ImageSaver under a timestamped file name, and
 * reports the outcome in a snackbar. Remote URLs are downloaded with the shared HttpClient, and
 * any other value is read from local storage through FileSaver. Each failure path logs to
 * analytics before the user sees a message. The caller's isSaving flag is cleared at the end in
 * every case.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.util.ImageSaver
import com.dorvelin.dorvelin.util.expect.FileSaver

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.readBytes
import io.ktor.http.contentType

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown_with_msg

import kotlin.time.Clock

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import org.jetbrains.compose.resources.getString

internal suspend fun saveImage(
    currentUrl: String,
    httpClient: HttpClient,
    imageSaver: ImageSaver,
    analytics: AnalyticsManager,
    snackbarHostState: SnackbarHostState,
    savedSuccessMsg: String,
    saveFailedMsg: String,
    loadFailedMsg: String,
    isSaving: MutableState<Boolean>
) {
    try {
        // Any value starting with "http", including "https", is downloaded; everything else is
        // treated as a local path.
        val (fileBytes, ext) = if (currentUrl.startsWith("http")) {
            val response = httpClient.get(currentUrl)
            // The extension comes from the response's content subtype with non-alphanumeric
            // characters removed, so "svg+xml" becomes "svgxml". A missing header or an empty
            // result falls back to "jpg".
            val contentType = response.contentType()
                ?.contentSubtype
                ?.filter(Char::isLetterOrDigit)
                .orEmpty()
                .ifEmpty { "jpg" }
            Pair(response.readBytes(), contentType)
        } else {
            val localPath = currentUrl.removePrefix("file://")
            // A file name with no dot gets "jpg".
            val extLocal = localPath.substringAfterLast('/').substringAfterLast('.', "").ifEmpty { "jpg" }
            Pair(FileSaver.readFile(localPath), extLocal)
        }
        // Null bytes skip the save and show loadFailedMsg instead.
        if (fileBytes != null) {
            // Формат readable без миллисекунд
            val now = Clock.System.now()
            val localDateTime = now.toLocalDateTime(TimeZone.currentSystemDefault())
            // Each field below the year is zero-padded to two digits, so 9 becomes "09". Because
            // the name stops at seconds, two saves within one second produce the same name.
            val formattedDate = "${localDateTime.year}-" +
                    "${localDateTime.monthNumber.toString().padStart(2, '0')}-" +
                    "${localDateTime.dayOfMonth.toString().padStart(2, '0')}_" +
                    "${localDateTime.hour.toString().padStart(2, '0')}-" +
                    "${localDateTime.minute.toString().padStart(2, '0')}-" +
                    "${localDateTime.second.toString().padStart(2, '0')}"
            val result = imageSaver.saveImage(fileBytes, "image_$formattedDate.$ext")
            // A false result is logged, and the user still gets a snackbar with the failure
            // message.
            if (!result)
                analytics.logError(
                    "image_save_failed",
                    "saveImage returned false",
                    "ImageViewerDialog"
                )
            snackbarHostState.showSnackbar(
                if (result) savedSuccessMsg else saveFailedMsg
            )
        } else {
            analytics.logError(
                "image_save_failed",
                "could not read image bytes",
                "ImageViewerDialog"
            )
            snackbarHostState.showSnackbar(loadFailedMsg)
        }
    } catch (e: Throwable) {
        // Errors from the download, the file read or the save land here; the message shown is
        // empty when the exception has none.
        analytics.logThrowable(e, "ImageViewerDialog")
        snackbarHostState.showSnackbar(getString(Res.string.error_unknown_with_msg, e.message ?: ""))
    } finally {
        // This runs on success, on failure and on exception alike, so the caller's saving
        // indicator is always reset.
        isSaving.value = false
    }
}
