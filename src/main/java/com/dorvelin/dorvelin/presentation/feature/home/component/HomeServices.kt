/*
 * Adds the home screen's services section to a lazy grid. It can add a full-width loading row, a
 * full-width retry row and then one cell per service. The three checks are independent, so the
 * retry row can appear together with the loading row or above a list that is already shown. Each
 * service cell hands rendering and click handling to HomeServiceItem.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.RetryWidget
import com.dorvelin.dorvelin.presentation.theme.Spacing

fun LazyGridScope.homeServicesSection(
    serviceList: ImmutableServiceList,
    isLoading: Boolean,
    errorMessage: String?,
    onServiceClick: (serviceId: String) -> Unit,
    onRefresh: () -> Unit
) {
    // Show loading
    if (isLoading && serviceList.services.isNullOrEmpty()) {
        // The spinner shows only while nothing is listed yet, so a reload over an existing list
        // keeps the list visible without a spinner. Spanning maxLineSpan makes the row fill the
        // whole grid width instead of one cell.
        item(
            span = { GridItemSpan(maxLineSpan) }
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Spacing.xl),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(Spacing.sm)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = MaterialTheme.colorScheme.primary,
                        strokeWidth = 2.dp
                    )
                    Text(
                        text = "Loading services...",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }

    // Show error with retry
    if (errorMessage != null) {
        item(
            span = { GridItemSpan(maxLineSpan) }
        ) {
            // The retry row does not show the text of errorMessage; tapping it just calls
            // onRefresh.
            RetryWidget(onRetry = { onRefresh() })
        }
    }

    // services
    val services = serviceList.services
    if (!services.isNullOrEmpty()) {
        // A service with a null id falls back to a key built from its position: a null-id service
        // at index 3 gets "service_3". Keys must stay unique within the grid.
        itemsIndexed(
            items = services,
            key = { index, service -> service.id ?: "service_$index" },
            contentType = { _, _ -> "service" }
        ) { index, service ->
            HomeServiceItem(
                service = service,
                index = index,
                onServiceClick = onServiceClick
            )
        }
    }
}
