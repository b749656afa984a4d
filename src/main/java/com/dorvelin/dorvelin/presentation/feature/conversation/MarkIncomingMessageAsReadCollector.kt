/*
 * Ignores every emitted result, including errors, so collecting with it just drives the upstream
 * flow to completion.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.domain.utils.DataResult

import kotlinx.coroutines.flow.FlowCollector

internal object MarkIncomingMessageAsReadCollector : FlowCollector<DataResult<Unit>> {
    override suspend fun emit(value: DataResult<Unit>) {}
}
