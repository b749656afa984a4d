package com.dorvelin.dorvelin.util

/**
 * The app's version name as the package manager reports it; read once, after
 * AndroidContextProvider is initialised.
 */
object AppVersionProvider {
    private val versionName: String by lazy {
        val context = AndroidContextProvider.context
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }

    val versionNumber: String
        get() = versionName

    @JvmName("versionNumber")
    fun getVersionNumber(): String = versionName
}
