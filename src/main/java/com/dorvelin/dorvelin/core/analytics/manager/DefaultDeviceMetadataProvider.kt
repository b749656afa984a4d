/*
 * Supplies device and build details, each computed lazily on its first read and cached for the
 * instance's lifetime; if reading the source throws, the value falls back to "unknown", or to
 * false for the debug flag.
 */
package com.dorvelin.dorvelin.core.analytics.manager

import com.dorvelin.dorvelin.config.FlavorConfig
import com.dorvelin.dorvelin.util.AppVersionProvider
import com.dorvelin.dorvelin.util.expect.isDebug

/**
 * Collects static device metadata at first access.
 * Uses [PlatformDeviceInfo] (backed by android.os.Build) directly.
 */
class DefaultDeviceMetadataProvider : DeviceMetadataProvider {

    override val platform: String by lazy { runCatching { PlatformDeviceInfo.platformName }.getOrDefault("unknown") }
    override val appVersion: String by lazy { runCatching { AppVersionProvider.versionNumber }.getOrDefault("unknown") }
    /**
     * Yields manufacturer and model joined by a space, taken from PlatformDeviceInfo, whose fields
     * are fixed once that object initialises.
     */
    override val deviceModel: String by lazy { runCatching { PlatformDeviceInfo.model }.getOrDefault("unknown") }
    override val osVersion: String by lazy { runCatching { PlatformDeviceInfo.osVersion }.getOrDefault("unknown") }
    override val flavor: String by lazy { runCatching { FlavorConfig.currentFlavor.id }.getOrDefault("unknown") }
    override val isDebugBuild: Boolean by lazy { runCatching { isDebug() }.getOrDefault(false) }
}
