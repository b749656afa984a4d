/*
 * Blog label whose wire form is handled entirely by BlogLabelSerializer; name defaults to empty.
 */
package com.dorvelin.dorvelin.domain.feature.blog.model

import kotlinx.serialization.Serializable

@Serializable(with = BlogLabelSerializer::class)
data class BlogLabel(
    val id: String? = null,
    val name: String = "",
)
