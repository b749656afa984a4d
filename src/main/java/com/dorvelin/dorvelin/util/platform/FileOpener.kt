/*
 * Opens a local file or a web address in another app through an ACTION_VIEW intent. A file: URI is
 * first turned into a content URI by a FileProvider registered as packageName.fileprovider, so the
 * receiving app can read it with the granted read permission. Other schemes pass through
 * unchanged, and any failure is printed and swallowed.
 */
package com.dorvelin.dorvelin.util.platform

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class FileOpener(private val context: Context) {
    fun openFile(uri: String) {
        try {
            val parsedUri = Uri.parse(uri)
            val fileUri = if (parsedUri.scheme == "file") {
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    File(parsedUri.path ?: uri)
                )
            } else {
                parsedUri
            }

            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = fileUri
                // NEW_TASK lets startActivity work when the stored context is not an activity.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
