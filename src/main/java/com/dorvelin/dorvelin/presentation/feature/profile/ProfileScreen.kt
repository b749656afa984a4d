/*
 * Renders the profile screen by collecting the view model's state, keeping local UI flags in
 * remembered state, and passing both to ProfileContent inside SecureScreen. These flags cover the
 * city sheet, dialogs, the photo options, the birth-date picker and the avatar preview bitmap. The
 * gallery picker and the camera share one path: get the bytes, compress them on
 * Dispatchers.Default, show them as a local preview, send UploadAvatar to the view model, and show
 * a toast when the size dropped. The birth-date picker value starts from a default and is replaced
 * whenever the profile's birthday string parses. Every intent from the content passes through
 * onIntent, which clears the preview on RemoveAvatar before forwarding it.
 */
package com.dorvelin.dorvelin.presentation.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalFocusManager
import com.dorvelin.dorvelin.presentation.component.SecureScreen
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.createPersianDateFromJalali
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.parsePersianDate
import com.dorvelin.dorvelin.presentation.feature.profile.component.ProfileContent
import com.dorvelin.dorvelin.util.compressImageIfNeeded
import com.dorvelin.dorvelin.util.expect.rememberCompatFilePickerLauncher
import com.dorvelin.dorvelin.util.expect.showToast
import com.dorvelin.dorvelin.util.formatBytesToMb
import com.mohamedrejeb.calf.core.LocalPlatformContext
import com.mohamedrejeb.calf.io.KmpFile
import com.mohamedrejeb.calf.io.getName
import com.mohamedrejeb.calf.io.readByteArray
import com.mohamedrejeb.calf.picker.FilePickerFileType
import com.mohamedrejeb.calf.picker.FilePickerSelectionMode
import com.mohamedrejeb.calf.picker.toImageBitmap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.file_unknown
import ixsalor.composeapp.generated.resources.image_size_reduced
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel = koinInject(),
    isFromSplash: Boolean = false
) {
    // Any new value from the view model's state flow recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    val showCitySheet = remember { mutableStateOf(false) }
    val selectedImage = remember { mutableStateOf<ImageBitmap?>(null) }
    val scope = rememberCoroutineScope()
    val context = LocalPlatformContext.current
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, so this runs once when the screen enters composition and clears focus on
    // entry.
    LaunchedEffect(Unit) {
        focusManager.clearFocus()
    }

    // Resolved here because stringResource is composable and cannot be called inside the picker
    // callback, where it becomes the base name when a file has no name.
    val unknownFileName = stringResource(Res.string.file_unknown)
    val galleryLauncher = rememberCompatFilePickerLauncher(
        type = FilePickerFileType.Image,
        selectionMode = FilePickerSelectionMode.Single,
        onResult = { files: List<KmpFile> ->
            scope.launch {
                // An empty result, such as a cancelled pick, ends the coroutine without touching
                // the preview or sending an intent.
                val file = files.firstOrNull() ?: return@launch
                val fileName = file.getName(context) ?: "$unknownFileName.jpeg"
                // Read the file bytes on a background dispatcher
                val rawBytes = withContext(Dispatchers.Default) {
                    file.readByteArray(context)
                }
                // Heavy CPU work off the main thread
                val compressed = withContext(Dispatchers.Default) {
                    compressImageIfNeeded(rawBytes, fileName, 200000, 1024)
                }
                // The preview is built from the compressed bytes, so it shows exactly what is
                // uploaded.
                val bmp = compressed.bytes.toImageBitmap()
                selectedImage.value = bmp
                viewModel.sendIntent(ProfileIntent.UploadAvatar(compressed.fileName, compressed.bytes))
                // The toast appears only when compression made the bytes smaller. For example,
                // 5,000,000 raw bytes compressed to 180,000 produce a toast with both sizes passed
                // through formatBytesToMb, while an unchanged size produces no toast.
                if (compressed.bytes.size < rawBytes.size) {
                    showToast(
                        getString(
                            Res.string.image_size_reduced,
                            formatBytesToMb(rawBytes.size),
                            formatBytesToMb(compressed.bytes.size)
                        )
                    )
                }
            }
        }
    )

    // A null image means nothing was captured, so nothing happens. The bytes are already in memory
    // here, so only compression moves off the main thread.
    val cameraLauncher = rememberCameraLauncher { image ->
        if (image != null) {
            scope.launch {
                val rawBytes = image.bytes
                val compressed = withContext(Dispatchers.Default) {
                    compressImageIfNeeded(rawBytes, image.fileName, 200000, 1024)
                }
                val bmp = compressed.bytes.toImageBitmap()
                selectedImage.value = bmp
                viewModel.sendIntent(ProfileIntent.UploadAvatar(compressed.fileName, compressed.bytes))
                if (compressed.bytes.size < rawBytes.size) {
                    showToast(
                        getString(
                            Res.string.image_size_reduced,
                            formatBytesToMb(rawBytes.size),
                            formatBytesToMb(compressed.bytes.size)
                        )
                    )
                }
            }
        }
    }

    val showPhotoOptions = remember { mutableStateOf(false) }
    val showBirthDatePicker = remember { mutableStateOf(false) }
    val pickerBirthDate = remember { mutableStateOf(DefaultBirthDate) }

    // Re-runs whenever the birthday string changes, for example when the profile first loads. A
    // null or unparseable value leaves the previous date in place, either the default or the last
    // parsed value.
    LaunchedEffect(uiState.profile?.birthday) {
        val parsed = parsePersianDate(uiState.profile?.birthday)
        if (parsed != null) pickerBirthDate.value = parsed
    }

    val showLogoutDialog = remember { mutableStateOf(false) }

    SecureScreen {
        ProfileContent(
            uiState = uiState,
            isFromSplash = isFromSplash,
            selectedImage = selectedImage.value,
            onIntent = { intent ->
                // Clear local preview image on removal intent
                if (intent is ProfileIntent.RemoveAvatar) {
                    // Clearing the preview before forwarding makes it disappear at once instead of
                    // waiting for the new state.
                    selectedImage.value = null
                }
                viewModel.sendIntent(intent)
            },
            scrollActions = viewModel.actions,
            citySheetVisible = showCitySheet,
            showLogoutDialog = showLogoutDialog,
            showPickDialog = showPhotoOptions,
            birthDateVisibility = showBirthDatePicker,
            pickerBirthDate = pickerBirthDate,
            onCameraClick = { cameraLauncher.launch() },
            onGalleryClick = { galleryLauncher.launch() }
        )
    }
}

/**
 * Used as the picker's value until the profile's birthday parses.
 */
private val DefaultBirthDate = createPersianDateFromJalali(1370, 1, 1)
