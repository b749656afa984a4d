package com.dorvelin.dorvelin.presentation.feature.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes through only the true values of the upstream flow.
class ReconnectedFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Repeated true values are not de-duplicated; each one passes through.
        upstream.collect(ReconnectedFilterCollector(collector))
    }
}
