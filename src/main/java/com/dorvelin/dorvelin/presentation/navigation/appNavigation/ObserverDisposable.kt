/*
 * Lets a Compose DisposableEffect detach a lifecycle observer from its owner's lifecycle on
 * disposal, so it stops receiving lifecycle events.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
