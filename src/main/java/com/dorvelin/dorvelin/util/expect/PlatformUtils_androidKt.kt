/*
 * Reports debug mode as whether the current flavor is DevelopmentServer.
 */
package com.dorvelin.dorvelin.util.expect

import com.dorvelin.dorvelin.config.Flavor
import com.dorvelin.dorvelin.config.FlavorConfig

private val isDebug = FlavorConfig.currentFlavor == Flavor.DevelopmentServer

fun isDebug(): Boolean = isDebug
