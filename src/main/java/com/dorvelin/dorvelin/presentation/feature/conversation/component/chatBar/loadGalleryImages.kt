/*
 * Reads gallery picks into raw images off the main thread and stores them in pendingImageChoice
 * instead of building attachments.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import android.content.Context
import androidx.compose.runtime.MutableState
import com.mohamedrejeb.calf.io.KmpFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadGalleryImages(
    files: List<KmpFile>,
    context: Context,
    defaultImageName: String,
    pendingImageChoice: MutableState<List<RawPickedImage>?>
) {
    val images = withContext(Dispatchers.Default) {
        readRawPickedImages(files, context, defaultImageName)
    }
    // An empty result leaves any earlier pending choice untouched instead of clearing it.
    if (images.isNotEmpty()) pendingImageChoice.value = images
}
