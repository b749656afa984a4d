/*
 * Shows a full-height bottom sheet where the user picks one of three app stores, and reports the
 * choice to the caller as a MarketType. MarketSelectionSheet owns the sheet and lists a title and
 * one MarketItem per store, in a fixed order. Each row's tap calls onMarketSelected with its own
 * constant. Tapping a row does not close the sheet; only onDismiss reports a dismissal, and the
 * caller decides when to stop showing it.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.market_cafe_bazaar
import ixsalor.composeapp.generated.resources.market_google_play
import ixsalor.composeapp.generated.resources.market_myket
import ixsalor.composeapp.generated.resources.market_selection_title
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MarketSelectionSheet(
    onDismiss: () -> Unit, onMarketSelected: (MarketType) -> Unit
) {
    // Skipping the partially expanded state makes the sheet open straight to full height instead
    // of stopping at a half-height step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val colorScheme = LocalAppColorScheme.current

    TrackScreenView("MarketSelectionSheet")

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = LocalAppColorScheme.current.bottomSheetContainer
    ) {
        // The two paddings add up, so the bottom inset is 16 + 24 = 40dp while the other sides get
        // 16dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(Res.string.market_selection_title),
                style = MaterialTheme.typography.titleMedium,
                color = colorScheme.textBody,
                modifier = Modifier.padding(bottom = 16.dp)
            )

            // The row order here is the order shown on screen, and each row's lambda captures its
            // own constant, so reordering rows keeps each label paired with its store.
            MarketItem(
                name = stringResource(Res.string.market_google_play),
                icon = null,
                onClick = { onMarketSelected(MarketType.GOOGLE_PLAY) })

            MarketItem(
                name = stringResource(Res.string.market_cafe_bazaar),
                icon = null,
                onClick = { onMarketSelected(MarketType.BAZAAR) })

            MarketItem(
                name = stringResource(Res.string.market_myket),
                icon = null,
                onClick = { onMarketSelected(MarketType.MYKET) })
        }
    }
}

/**
 * Draws one tappable store row as a label only and calls onClick when tapped.
 */
@Composable
fun MarketItem(
    name: String, icon: DrawableResource?, onClick: () -> Unit
) {
    val colorScheme = LocalAppColorScheme.current
    // Because clickable comes before padding, the touch target includes the 12dp above and below
    // the text, not just the text itself.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon is not drawn; only a leading gap is shown
        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = name,
            style = MaterialTheme.typography.bodyLarge,
            color = colorScheme.textBody
        )
    }
}
