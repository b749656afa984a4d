/*
 * Shows a transaction's amount on one full-width row, pushed to the end by a weighted spacer. Its
 * color and its sign prefix are both chosen from the transaction's direction. The colors come from
 * the AppColorScheme passed in by the caller, and the text style comes from MaterialTheme
 * typography.
 */
package com.dorvelin.dorvelin.presentation.feature.transactions.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.dorvelin.dorvelin.domain.feature.transactions.model.Transaction
import com.dorvelin.dorvelin.domain.feature.transactions.model.TransactionDirection
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme

@Composable
fun TransactionPaymentInfo(
    transaction: Transaction, 
    colors: AppColorScheme
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Amount color and sign follow the transaction direction
        val amountColor = when (transaction.direction) {
            TransactionDirection.CREDIT -> colors.success
            TransactionDirection.DEBIT -> colors.error
            else -> colors.onSurfaceVariant
        }
        // A direction other than CREDIT or DEBIT gets an empty prefix, so the shown text then
        // begins with the separating space.
        val prefix = when (transaction.direction) {
            TransactionDirection.CREDIT -> "+"
            TransactionDirection.DEBIT -> "-"
            else -> ""
        }
        // With weight 1 the spacer takes all free width, which pushes the amount to the row's end
        // even though the arrangement is Start.
        Spacer(Modifier.weight(1f))
        // For example, an amount that prints as 25.00 shows as "+ 25.00" in the success color for
        // CREDIT, and as "- 25.00" in the error color for DEBIT.
        Text(
            text = "$prefix ${transaction.amount}",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = amountColor
        )
    }
}
