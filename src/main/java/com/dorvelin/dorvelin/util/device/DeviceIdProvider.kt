/*
 * Declares a single suspending call that returns a device identifier string.
 */
package com.dorvelin.dorvelin.util.device

interface DeviceIdProvider {
    suspend fun getDeviceId(): String
}
