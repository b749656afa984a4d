/*
 * Forwards only true values to the downstream collector; false values are dropped and never reach
 * it.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import kotlinx.coroutines.flow.FlowCollector

class ReconnectedFilterCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) downstream.emit(value)
    }
}
