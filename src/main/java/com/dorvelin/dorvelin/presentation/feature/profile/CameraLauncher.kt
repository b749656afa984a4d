/*
 * Defines a platform-neutral handle whose launch() starts a camera capture.
 */
package com.dorvelin.dorvelin.presentation.feature.profile

interface CameraLauncher {
    fun launch()
}
