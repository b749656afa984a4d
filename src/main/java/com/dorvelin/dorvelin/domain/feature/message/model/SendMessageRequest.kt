/*
 * Serializable message payload holding a conversation, a type encoded by MessageTypeSerializer,
 * optional content and reply target, attachments, and a generated animationId.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

import kotlin.random.Random
import kotlin.time.Clock
import kotlinx.serialization.Serializable

@Serializable
data class SendMessageRequest(
    val conversation: String,
    @Serializable(with = MessageTypeSerializer::class)
    val type: MessageType,
    val content: String? = null,
    val replyTo: String? = null,
    val attachments: List<String> = emptyList(),
    val animationId: String = run {
        /**
         * Evaluated for each new instance without an explicit id, giving "anim_<epoch ms>_<base-36
         * random>", so ids created within the same millisecond still differ.
         */
        val ts = Clock.System.now().toEpochMilliseconds()
        // Clear the sign bit so the random part is never negative
        val rand = (Random.nextLong() and Long.MAX_VALUE).toString(36)
        "anim_${ts}_$rand"
    }
)
