package com.dorvelin.dorvelin.util

import android.content.Context
import android.os.Environment
import android.provider.MediaStore

interface ImageSaver {
    /**
     * Saves the image to the device's public pictures; false when it could not be written.
     */
    suspend fun saveImage(bytes: ByteArray, fileName: String): Boolean
}

/**
 * Writes into Pictures/<app name>, where the gallery shows it.
 */
class AndroidImageSaver(private val context: Context) : ImageSaver {
    override suspend fun saveImage(bytes: ByteArray, fileName: String): Boolean =
        saveToPublicCollection(
            context = context,
            bytes = bytes,
            fileName = fileName,
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            publicDirectory = Environment.DIRECTORY_PICTURES,
            fallbackMimeType = "image/jpeg",
        )
}
