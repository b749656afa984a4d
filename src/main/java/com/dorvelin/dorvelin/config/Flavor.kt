/*
 * Lists the build flavors, each with a display string resource and a string id. fromId maps an id
 * back to its flavor. Ids match case-insensitively, and any unmatched id resolves to
 * DevelopmentServer, which elsewhere selects the staging URLs.
 */
package com.dorvelin.dorvelin.config

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.flavor_cafe_bazaar
import ixsalor.composeapp.generated.resources.flavor_dev
import ixsalor.composeapp.generated.resources.flavor_google_play
import ixsalor.composeapp.generated.resources.flavor_kafiran
import ixsalor.composeapp.generated.resources.flavor_myket
import ixsalor.composeapp.generated.resources.flavor_sanandaj
import ixsalor.composeapp.generated.resources.flavor_website
import org.jetbrains.compose.resources.StringResource

enum class Flavor(val title: StringResource, val id: String) {
    CafeBazaar(
        Res.string.flavor_cafe_bazaar,
        id = "cafeBazaar",
    ),
    GooglePlay(
        Res.string.flavor_google_play,
        id = "googlePlay",
    ),
    Myket(
        Res.string.flavor_myket,
        id = "myket",
    ),
    Website(
        Res.string.flavor_website,
        id = "website",
    ),
    SanandajOnly(
        Res.string.flavor_sanandaj,
        id = "sanandajOnly",
    ),
    Kafiran(
        Res.string.flavor_kafiran,
        id = "kafiran",
    ),
    DevelopmentServer(
        Res.string.flavor_dev,
        id = "developmentServer",
    );

    companion object {
        /**
         * For example "GOOGLEPLAY" gives GooglePlay, while "beta" gives DevelopmentServer. An
         * unknown id never throws.
         */
        fun fromId(id: String): Flavor =
            entries.firstOrNull { it.id.equals(id, ignoreCase = true) } ?: DevelopmentServer
    }
}
