/*
 * Identifies which of the three store rows in the market sheet was tapped.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

enum class MarketType {
    GOOGLE_PLAY, BAZAAR, MYKET
}
