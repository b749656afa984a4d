/*
 * A form field that lets the user pick several images, compresses them off the main thread and
 * shows them in a three-column grid next to files already uploaded. Picked files live in a local
 * state list, and each add or delete sends a copy of the whole list through onFileSelected. The
 * parent does the upload and passes results back as uploadedFiles. A non-empty uploadedFiles then
 * clears the local list. Progress, error and retry state reach only the locally picked items;
 * uploaded items are shown by URL and cannot be removed.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.feature.form.component.fileupload.FileData
import com.dorvelin.dorvelin.presentation.feature.form.component.fileupload.FileUploadHeader
import com.dorvelin.dorvelin.presentation.feature.form.component.fileupload.FileUploadZone
import com.dorvelin.dorvelin.presentation.feature.form.component.fileupload.SelectedFileItem
import com.dorvelin.dorvelin.util.compressImageIfNeeded
import com.dorvelin.dorvelin.util.expect.rememberCompatFilePickerLauncher
import com.dorvelin.dorvelin.util.expect.showToast
import com.dorvelin.dorvelin.util.formatBytesToMb
import com.mohamedrejeb.calf.core.LocalPlatformContext
import com.mohamedrejeb.calf.io.getName
import com.mohamedrejeb.calf.io.readByteArray
import com.mohamedrejeb.calf.picker.FilePickerFileType
import com.mohamedrejeb.calf.picker.FilePickerSelectionMode

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.file_unknown
import ixsalor.composeapp.generated.resources.image_size_reduced

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

@Composable
fun FileUploadField(
    field: ServiceFormField,
    uploadedFiles: List<UploadFileData> = emptyList(),
    uploadProgress: Float? = null,
    hasUploadError: Boolean = false,
    onRetryUpload: () -> Unit = {},
    onFileSelected: (List<FileData>) -> Unit,
) {
    // mutableStateListOf makes the grid recompose on every add, remove or clear, and remember
    // keeps the list across recompositions.
    val selectedFiles = remember { mutableStateListOf<FileData>() }

    // Clear selectedFiles once uploadedFiles arrive
    LaunchedEffect(uploadedFiles) {
        // The effect re-runs whenever uploadedFiles changes. Clearing does not call
        // onFileSelected, so the parent's last reported list still holds the cleared files.
        if (uploadedFiles.isNotEmpty() && selectedFiles.isNotEmpty()) {
            selectedFiles.clear()
        }
    }

    val context = LocalPlatformContext.current
    val scope = rememberCoroutineScope()
    // Resolved here during composition because stringResource cannot be called from inside the
    // picker callback.
    val unknownFileName = stringResource(Res.string.file_unknown)

    val launcher = rememberCompatFilePickerLauncher(
        type = FilePickerFileType.Image,
        selectionMode = FilePickerSelectionMode.Multiple,
        onResult = { files ->
            scope.launch {
                // The totals are changed only inside the single withContext block, where
                // mapNotNull runs the files one after another.
                var totalOriginal = 0L
                var totalCompressed = 0L
                val newFiles = withContext(Dispatchers.Default) {
                    files.mapNotNull { kmpFile ->
                        val fileName = kmpFile.getName(context) ?: unknownFileName
                        val bytes = kmpFile.readByteArray(context)
                        // Files that read as empty are dropped and left out of both totals.
                        if (bytes.isNotEmpty()) {
                            val result = compressImageIfNeeded(bytes, fileName)
                            totalOriginal += bytes.size
                            totalCompressed += result.bytes.size
                            FileData(
                                fileName = result.fileName,
                                fileBytes = result.bytes
                            )
                        } else null
                    }
                }
                // This runs after withContext returns, back on the scope's dispatcher, so the
                // state list is not changed from the background thread.
                selectedFiles.addAll(newFiles)
                onFileSelected(selectedFiles.toList())

                // The toast shows only when compression saved bytes overall, for example 4,000,000
                // bytes reduced to 1,500,000 bytes. If every file was dropped, both totals are 0
                // and no toast appears.
                if (totalCompressed < totalOriginal) {
                    val origMb = formatBytesToMb(totalOriginal)
                    val compMb = formatBytesToMb(totalCompressed)
                    showToast(
                        getString(
                            Res.string.image_size_reduced,
                            origMb,
                            compMb
                        )
                    )
                }
            }
        }
    )

    Column(modifier = Modifier.fillMaxWidth()) {
        FileUploadHeader(field)

        Spacer(modifier = Modifier.height(14.dp))

        // Tapping the zone opens the picker, which allows only images and multiple selection.
        FileUploadZone(field = field, onClick = { launcher.launch() })

        Spacer(modifier = Modifier.height(12.dp))

        // Skip uploaded files without a URL
        val validUploadedFiles = uploadedFiles.filter { !it.url.isNullOrEmpty() }
        val totalItems = validUploadedFiles.size + selectedFiles.size
        if (totalItems > 0) {
            // The height uses ceiling division for three columns at 120dp per row. For example, 4
            // items give (4 + 2) / 3 = 2 rows, so 240dp, and 3 items give 1 row, so 120dp.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .height((120.dp * ((totalItems + 2) / 3))), // Dynamic height based on item count
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The filter above ensures url is non-empty, so the key is in practice id, else
                // _id, else url.
                itemsIndexed(
                    items = validUploadedFiles,
                    key = { index, item -> 
                        // Key generation with fallback
                        item.id ?: item._id ?: item.url ?: item.originalName ?: "upload_$index"
                    }
                ) { _, data ->
                    SelectedFileItem(
                        model = data.url.orEmpty(),
                        isRemovable = false,
                        onDelete = null
                    )
                }
                // The index in the key keeps two picked files with the same name apart. Deleting
                // an item shifts the indexes after it, so their keys change too.
                itemsIndexed(
                    items = selectedFiles,
                    key = { index, item -> "${item.fileName}_$index" }
                ) { _, file ->
                    SelectedFileItem(
                        model = file.fileBytes,
                        isRemovable = true,
                        onDelete = {
                            selectedFiles.remove(file)
                            onFileSelected(selectedFiles.toList())
                        },
                        uploadProgress = uploadProgress,
                        hasError = hasUploadError,
                        onRetry = onRetryUpload
                    )
                }
            }
        }
    }
}
