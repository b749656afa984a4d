/*
 * Adapts VpnErrorSnackbarController.onRequestFailed into a plain () -> Unit callback.
 */
package com.dorvelin.dorvelin.di

import com.dorvelin.dorvelin.util.VpnErrorSnackbarController

private class OnRequestFailedAction(private val controller: VpnErrorSnackbarController) : () -> Unit {
    override fun invoke() = controller.onRequestFailed()
}
