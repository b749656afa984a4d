package com.dorvelin.dorvelin.data.feature.blog.repository

import com.dorvelin.dorvelin.domain.feature.blog.model.Post
import kotlinx.coroutines.CoroutineScope

/**
 * Encodes each usable post as its id, its JSON payload and its
 * position on the page.
 */
internal class CachePageEncoder(
    private val usable: List<Post>,
    private val repository: BlogRepositoryImpl,
) {
    /**
     * Each index counts only posts in usable, so positions run 0, 1, 2… with no gaps.
     */
    suspend operator fun invoke(coroutine: CoroutineScope): List<Triple<String, String, Int>> = usable.mapIndexed { index, post -> Triple(first = post.id, second = repository.json.encodeToString(Post.serializer(), post), third = index)}
}
