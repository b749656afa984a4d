/*
 * Converts a service image into a message attachment, returning null when the image URL is null or
 * blank, and falling back to a name taken from the URL when no original name is stored.
 */
package com.dorvelin.dorvelin.presentation.feature.form.mapper

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceImage

fun ServiceImage.toMessageAttachment(): Message.Attachment? {
    val safeUrl = url?.takeIf { it.isNotBlank() } ?: return null
    // The fallback is the URL's last path segment before any query, so ".../docs/a.pdf?t=1" gives
    // "a.pdf"; a URL ending in a slash leaves the name null.
    val inferredName = originalName?.takeIf { it.isNotBlank() } ?: safeUrl
        .substringBefore('?')
        .substringAfterLast('/')
        .takeIf { it.isNotBlank() }

    return Message.Attachment(
        id = id,
        url = safeUrl,
        size = size,
        originalName = inferredName,
        createdAt = createdAt
    )
}
