/*
 * Supplies a composable file picker launcher that uses rememberFilePickerLauncher unless an image
 * or video type is requested on a device without the system photo picker. In that case it builds
 * its own launcher from two activity result launchers: one using the GetContents(isMultiple)
 * contract, and OpenMultipleDocuments if no activity handles the first. In the fallback, picked
 * URIs are wrapped as KmpFile objects and handed to the latest onResult.
 */
package com.dorvelin.dorvelin.util.expect

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import com.mohamedrejeb.calf.io.KmpFile
import com.mohamedrejeb.calf.picker.FilePickerFileType
import com.mohamedrejeb.calf.picker.FilePickerLauncher
import com.mohamedrejeb.calf.picker.FilePickerSelectionMode
import com.mohamedrejeb.calf.picker.rememberFilePickerLauncher

@Composable
fun rememberCompatFilePickerLauncher(
    type: FilePickerFileType,
    selectionMode: FilePickerSelectionMode,
    onResult: (List<KmpFile>) -> Unit
): FilePickerLauncher {
    // Visual media types (Image/Video) need the system photo picker;
    // without it, fall back to a GET_CONTENT based launcher.
    val isPickerAvailable = remember(type) {
        // The result is cached per type and recomputed only when type changes. For example,
        // FilePickerFileType.Image on API 31 with extension level 1 gives false and selects the
        // fallback.
        !type.isVisualMedia() || isSystemPhotoPickerAvailable()
    }

    return if (isPickerAvailable) {
        rememberFilePickerLauncher(
            type = type,
            selectionMode = selectionMode,
            onResult = onResult
        )
    } else {
        rememberGetContentLauncher(type, selectionMode, onResult)
    }
}

/**
 * Checks if the system photo picker is available on this device:
 * API 33+, or API 30+ with SDK extension level 2 or higher.
 */
private fun isSystemPhotoPickerAvailable(): Boolean {
    // API 33 and up always have the picker. On API 30 to 32 the answer depends on the R extension
    // level, and below API 30 it is always false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return true
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // SdkExtensions.getExtensionVersion exists only from API 30, which is why this call sits
        // inside the R check.
        return android.os.ext.SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
    }
    return false
}

/**
 * Only Image, Video and ImageVideo count here; any other type uses the library launcher at every
 * API level.
 */
private fun FilePickerFileType.isVisualMedia(): Boolean =
    this == FilePickerFileType.Image ||
        this == FilePickerFileType.Video ||
        this == FilePickerFileType.ImageVideo

@Composable
private fun rememberGetContentLauncher(
    type: FilePickerFileType,
    selectionMode: FilePickerSelectionMode,
    onResult: (List<KmpFile>) -> Unit
): FilePickerLauncher {
    // rememberUpdatedState lets the remembered launcher lambda call the newest onResult, even
    // though the launcher is rebuilt only when type or selectionMode changes.
    val currentOnResult by rememberUpdatedState(onResult)
    val isMultiple = selectionMode is FilePickerSelectionMode.Multiple
    // The MIME strings from type are spread into a new array, and the same array is passed to both
    // launchers.
    val mimeTypes = arrayOf(*type.value)

    val handleUris: (List<Uri>) -> Unit = { uris ->
        currentOnResult(uris.map { KmpFile(it) })
    }

    val getContentLauncher = rememberLauncherForActivityResult(GetContents(isMultiple), handleUris)
    val openDocumentsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments(),
        handleUris
    )

    return remember(type, selectionMode) {
        FilePickerLauncher(type, selectionMode) {
            try {
                // launch throws ActivityNotFoundException when no activity resolves the intent;
                // that exception is caught to retry with the document picker.
                getContentLauncher.launch(mimeTypes)
            } catch (e: ActivityNotFoundException) {
                // No app handles GET_CONTENT; use the document picker instead
                openDocumentsLauncher.launch(mimeTypes)
            }
        }
    }
}
