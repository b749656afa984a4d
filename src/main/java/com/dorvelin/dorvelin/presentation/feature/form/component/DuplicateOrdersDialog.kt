/*
 * Shows a modal dialog that lists the given orders as clickable cards, so the user can open one of
 * them or go on with a new order. DuplicateOrdersDialog draws nothing while hidden. When visible
 * it draws a title, a message, a height-capped list of DuplicateOrderItem cards and a full-width
 * button. Each card hands its order to onOrderClick, the button calls onNewOrderClick, and a
 * dismiss request calls onDismiss. The dialog never hides itself, so the caller must flip
 * isVisible from these callbacks.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.dorvelin.dorvelin.domain.feature.forms.model.DuplicateOrder
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import com.dorvelin.dorvelin.util.toTimeAgo

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.duplicate_orders_item_date
import ixsalor.composeapp.generated.resources.duplicate_orders_message
import ixsalor.composeapp.generated.resources.duplicate_orders_title

import kotlinx.collections.immutable.ImmutableList

import org.jetbrains.compose.resources.stringResource

@Composable
fun DuplicateOrdersDialog(
    isVisible: Boolean,
    duplicateOrders: ImmutableList<DuplicateOrder>,
    onOrderClick: (DuplicateOrder) -> Unit,
    onNewOrderClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Returning before TrackScreenView means a screen view is recorded only while the dialog is
    // visible.
    if (!isVisible) return
    TrackScreenView("DuplicateOrdersDialog")

    // Compose sends a back press or an outside tap here by default, so onDismiss must set
    // isVisible to false or the dialog stays open.
    Dialog(onDismissRequest = onDismiss){
        // The background is applied before the padding, so the 24dp inset sits inside the rounded
        // surface.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColorScheme.current.surface, RoundedCornerShape(16.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(Res.string.duplicate_orders_title),
                style = MaterialTheme.typography.titleLarge,
                color = LocalAppColorScheme.current.textPrimary,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(Res.string.duplicate_orders_message),
                style = MaterialTheme.typography.bodyMedium,
                color = LocalAppColorScheme.current.textSecondary
            )

            Spacer(modifier = Modifier.height(16.dp))

            // A short list wraps to its content. Once its items would need more than 300dp, the
            // list scrolls inside that height, which keeps the title and button on screen.
            LazyColumn(
                modifier = Modifier
                    .heightIn(max = 300.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Compose requires every key in a lazy list to be unique, so two orders that share
                // an id would break the list.
                itemsIndexed(
                    items = duplicateOrders,
                    // Orders without an id fall back to an index-based key
                    key = { index, order ->
                        order.id ?: "order_$index"
                    }
                ) { _, order ->
                    DuplicateOrderItem(
                        order = order,
                        onClick = onOrderClick
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // This button only reports the choice through onNewOrderClick. Closing the dialog is
            // left to the caller.
            Button(
                onClick = onNewOrderClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp)
            ) { }
        }
    }
}

@Composable
fun DuplicateOrderItem(
    order: DuplicateOrder,
    onClick: (DuplicateOrder) -> Unit
) {
    // The whole card is the click target, and it passes the full DuplicateOrder back rather than
    // an id.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(order) },
        colors = CardDefaults.cardColors(containerColor = LocalAppColorScheme.current.textFieldContainer)
    ) {
        Column(modifier = Modifier.padding(12.dp), horizontalAlignment = Alignment.Start) {
            // An order with no service or no title gets an empty title line instead of being
            // skipped.
            Text(
                text = order.service?.title ?: "",
                style = MaterialTheme.typography.titleMedium,
                color = LocalAppColorScheme.current.textPrimary
            )

            Spacer(modifier = Modifier.height(4.dp))

            // When createdAt is null, an empty string fills the date template, so the template's
            // fixed text still shows with no relative time in it.
            Text(
                stringResource(Res.string.duplicate_orders_item_date, order.createdAt?.toTimeAgo() ?: ""),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodySmall,
                color = LocalAppColorScheme.current.textSecondary
            )
        }
    }
}
