/*
 * Exposes device, OS, app version, flavor and debug-build details as read-only values.
 */
package com.dorvelin.dorvelin.core.analytics.manager

interface DeviceMetadataProvider {
    val platform: String
    val appVersion: String
    val deviceModel: String
    val osVersion: String
    val flavor: String
    val isDebugBuild: Boolean
}
