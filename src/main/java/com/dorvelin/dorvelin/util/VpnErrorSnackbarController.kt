/*
 * Holds one process-wide visibility flag for a VPN error snackbar, raised by failed requests and
 * cleared by dismiss. A failure shows it only when it is hidden, the cooldown has passed and a VPN
 * is reported; test hooks swap provider and clock.
 */
package com.dorvelin.dorvelin.util

import com.dorvelin.dorvelin.util.expect.isConnectedToVpn
import kotlin.time.ComparableTimeMark
import kotlin.time.Duration.Companion.minutes
import kotlin.time.TimeSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object VpnErrorSnackbarController {
    internal var vpnStatusProvider: () -> Boolean = { isConnectedToVpn() }

    private val _isVisible = MutableStateFlow(false)
    val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    internal val showCooldown = 2.minutes
    private val lastShownAt = MutableStateFlow<ComparableTimeMark?>(null)
    internal var timeSource: TimeSource.WithComparableMarks = TimeSource.Monotonic

    // Shows the snackbar at most once per cooldown, and only while a VPN is active
    fun onRequestFailed() {
        if (_isVisible.value) return
        val last = lastShownAt.value
        // Example: shown at 0s, a failure at 90s is dropped, while one at 120s or later passes.
        if (last != null && last.elapsedNow() < showCooldown) return
        if (!vpnStatusProvider()) return
        val markedAt = timeSource.markNow()
        // Only a caller still seeing the mark it read wins, so concurrent failures raise the flag
        // once.
        if (lastShownAt.compareAndSet(last, markedAt)) {
            _isVisible.value = true
        }
    }

    fun dismiss() {
        _isVisible.value = false
    }

    internal fun resetForTest() {
        _isVisible.value = false
        lastShownAt.value = null
        timeSource = TimeSource.Monotonic
        vpnStatusProvider = { isConnectedToVpn() }
    }

}
