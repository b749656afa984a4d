@file:JvmName("MessageStatusKt")

package com.dorvelin.dorvelin.domain.feature.message.model

/**
 * True when this status is strictly earlier than [other] (sent < delivered < seen),
 * or missing.
 */
fun MessageStatus?.isBefore(other: MessageStatus): Boolean =
    this == null || ordinal < other.ordinal
