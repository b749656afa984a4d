package com.dorvelin.dorvelin

/**
 * Android implementation; every call creates a new AndroidPlatform instance.
 */
actual fun getPlatform(): Platform = AndroidPlatform()
