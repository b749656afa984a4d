/*
 * Declares each platform's name and its way to open app rating.
 */
package com.dorvelin.dorvelin

interface Platform {
    val name: String
    fun openRateApp(packageName: String, flavorId: String)

}
