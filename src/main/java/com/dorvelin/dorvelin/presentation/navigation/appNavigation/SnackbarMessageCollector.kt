/*
 * Shows each emitted string as a snackbar; since showSnackbar suspends until dismissal, messages
 * appear one at a time, in order.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

class SnackbarMessageCollector<T>(private val snackBarHostState: SnackbarHostState) : FlowCollector<String> {
    override suspend fun emit(message: String) {
        snackBarHostState.showSnackbar(message)
    }
}
