package com.dorvelin.dorvelin.util.expect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * ACTION_GET_CONTENT for any of the given MIME types, one file or several; the result is the
 * picked URIs, empty when the picker is cancelled.
 */
class GetContents(private val allowMultiple: Boolean) : ActivityResultContract<Array<String>, List<Uri>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent =
        Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input.singleOrNull() ?: "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, input)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
        val clipData = intent.clipData
        if (clipData != null) return (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri }
        return listOfNotNull(intent.data)
    }
}
