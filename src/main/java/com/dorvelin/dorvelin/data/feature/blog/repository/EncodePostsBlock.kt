/*
 * Serializes each merged Post to JSON with the repository's json instance and pairs it with the
 * post id, keeping the input order.
 */
package com.dorvelin.dorvelin.data.feature.blog.repository

import com.dorvelin.dorvelin.domain.feature.blog.model.Post

internal class EncodePostsBlock(private val merged: List<Post>, private val repository: BlogRepositoryImpl) {
    operator fun invoke(): List<Pair<String, String>> {
        return merged.map { post ->
            val encoded = repository.json.encodeToString(Post.serializer(), post)
            post.id to encoded
        }
    }
}
