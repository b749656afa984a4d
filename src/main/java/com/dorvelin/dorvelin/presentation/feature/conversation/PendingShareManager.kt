/*
 * Holds one batch of shared files until it is taken: setPendingFiles replaces any earlier batch,
 * and takePendingFiles returns it once and then leaves an empty list.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

class PendingShareManager {
    private var pendingFiles: List<PendingAttachmentInput> = emptyList()

    fun setPendingFiles(files: List<PendingAttachmentInput>) {
        pendingFiles = files
    }

    fun takePendingFiles(): List<PendingAttachmentInput> {
        val files = pendingFiles
        pendingFiles = emptyList()
        return files
    }

    fun hasPendingFiles(): Boolean = pendingFiles.isNotEmpty()
}
