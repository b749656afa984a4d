/*
 * Lays out the tools header as one bottom-aligned Box whose height depends on whether header
 * services exist, with Header drawn first and the services card layered over the bottom of the
 * box.
 */
package com.dorvelin.dorvelin.presentation.feature.tools.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * The tools top bar with the header services in one card below it, each taking an equal share of
 * the card's width. Without services only the top bar shows.
 */
@Composable
fun ToolsCustomHeader(
    services: List<Tools.Service>,
    onOpenDrawer: () -> Unit,
    onServiceClick: (Tools.Service) -> Unit,
) {
    // Without services the box is 88 dp. With services it is 212 dp, of which the card takes its
    // 100 dp row plus 24 dp of bottom padding, 124 dp at the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (services.isEmpty()) 88.dp else 212.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Header comes first, so the card, aligned to the same bottom edge, draws on top of it
        // wherever the two overlap.
        Header(onOpenDrawer = onOpenDrawer)
        if (services.isNotEmpty()) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = LocalAppColorScheme.current.textInverse),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                // Top alignment lines up items of unequal height at their top edge inside the
                // fixed 100 dp row.
                Row(
                    modifier = Modifier.fillMaxWidth().height(100.dp),
                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each item gets weight 1f and there is no spacing, so three services split
                    // the width inside the 16 dp side padding into exact thirds.
                    services.forEach { service ->
                        HeaderItem(item = service, onClick = onServiceClick, modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
