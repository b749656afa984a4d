/*
 * Draws one transaction as a full-width card with rounded corners and a shadow, holding a header,
 * a thin divider, the amount row, a gap and an ID footer, stacked top to bottom. The color scheme
 * is read once from the composition local and passed to each section.
 */
package com.dorvelin.dorvelin.presentation.feature.transactions.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.transactions.model.Transaction
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

@Composable
fun TransactionItem(
    modifier: Modifier = Modifier,
    transaction: Transaction
) {
    // Each section below gets this scheme as an argument instead of reading it again.
    val scheme = LocalAppColorScheme.current
    val shape = RoundedCornerShape(16.dp)

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        color = scheme.surface,
        shadowElevation = 4.dp
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            TransactionHeader(transaction, scheme)
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 12.dp),
                thickness = 0.5.dp,
                color = scheme.transactionItemDivider
            )
            TransactionPaymentInfo(transaction = transaction, colors = scheme)
            Spacer(Modifier.height(12.dp))
            TransactionIdFooter(transaction, scheme)
        }
    }
}
