package com.dorvelin.dorvelin

/**
 * Android implementation; every call creates a new AndroidPlatform instance.
 */
fun getPlatform(): Platform = AndroidPlatform()
