/*
 * Reads each picked file's bytes and name into a raw image, keeping the input order.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import android.content.Context
import com.mohamedrejeb.calf.io.KmpFile
import com.mohamedrejeb.calf.io.getName
import com.mohamedrejeb.calf.io.readByteArray

internal suspend fun readRawPickedImages(
    files: List<KmpFile>,
    context: Context,
    defaultImageName: String
): List<RawPickedImage> = files.mapNotNull { kmpFile ->
    val bytes = kmpFile.readByteArray(context)
    val fileName = kmpFile.getName(context) ?: defaultImageName
    // Zero-byte reads are dropped, so the result can be shorter than files.
    if (bytes.isNotEmpty()) RawPickedImage(bytes, fileName) else null
}
