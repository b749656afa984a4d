package com.dorvelin.dorvelin.util.expect

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dorvelin.dorvelin.util.AndroidContextProvider
import io.github.aakira.napier.Napier

/**
 * Opens the url in the app the system picks for it (usually the browser), in a task of its own.
 */
fun openUrlInBrowser(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        AndroidContextProvider.context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Napier.w("No app can open $url", e)
    }
}
