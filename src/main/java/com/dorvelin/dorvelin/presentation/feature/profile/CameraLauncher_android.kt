/*
 * Takes a photo with the system camera and passes its JPEG bytes to a callback.
 * rememberCameraLauncher fixes one content URI in the app cache and registers a TakePicture
 * launcher that writes to it. It returns a CameraLauncher whose launch() starts the capture. On
 * success the file is read back and wrapped in a CapturedImage, while cancellation or a read error
 * reports null.
 */
package com.dorvelin.dorvelin.presentation.feature.profile

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun rememberCameraLauncher(onResult: (CapturedImage?) -> Unit): CameraLauncher {
    val context = LocalContext.current

    // Remembered, so every launch in this composition overwrites the same cache file, named
    // JPEG_<yyyyMMdd_HHmmss>.jpg from the first composition.
    val photoUri: Uri = remember {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "JPEG_$timeStamp.jpg"
        val storageDir = context.cacheDir
        val imageFile = File(storageDir, fileName)

        val authority = "${context.packageName}.fileprovider"
        // getUriForFile throws unless a FileProvider is registered under this authority with a
        // path covering the cache directory.
        FileProvider.getUriForFile(context, authority, imageFile)
    }

    // Create the launcher using the contract
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { success ->
            if (success) {
                try {
                    // If the resolver returns null, onResult is never called.
                    context.contentResolver.openInputStream(photoUri)?.use { stream ->
                        val bytes = stream.readBytes()
                        // The reported name comes from the read time, not from the cached file
                        // name.
                        val customName = "camera_${System.currentTimeMillis()}.jpg"
                        onResult(CapturedImage(bytes, customName))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onResult(null)
                }
            } else {
                onResult(null)
            }
        }
    )

    // Return the platform agnostic wrapper
    return remember {
        object : CameraLauncher {
            override fun launch() {
                launcher.launch(photoUri)
            }
        }
    }
}
