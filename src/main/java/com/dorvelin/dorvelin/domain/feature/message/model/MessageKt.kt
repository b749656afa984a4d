@file:JvmName("MessageKt")

package com.dorvelin.dorvelin.domain.feature.message.model

/**
 * Fills id-less attachments with id + size from the cached copy of the
 * same message.
 */
fun Message.withAttachmentIdsFrom(cached: Message?): Message {
    val atts = attachments ?: return this
    // With no id-less attachment there is nothing to fill, so the same instance is returned.
    if (atts.none { it != null && it.id == null }) return this
    if (cached == null) return this
    val cachedAtts = cached.attachments?.filterNotNull()?.filter { it.id != null }
        ?: return this
    // Match by url ignoring the query string.
    val byUrl = cachedAtts.associateBy { it.url?.substringBefore('?') }
    if (byUrl.isEmpty()) return this
    return copy(
        attachments = atts.map { a ->
            if (a != null && a.id == null) {
                val match = byUrl[a.url?.substringBefore('?')]
                // The existing size is kept and the cached size is used only when it is null.
                if (match != null) a.copy(id = match.id, size = a.size ?: match.size) else a
            } else a
        }
    )
}
