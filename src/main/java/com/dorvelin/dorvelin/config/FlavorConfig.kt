/*
 * Fixes the current flavor to Myket by resolving its id on each access.
 */
package com.dorvelin.dorvelin.config

object FlavorConfig {
    val currentFlavor: Flavor
        get() = Flavor.fromId("myket")
}
