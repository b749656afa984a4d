/*
 * Shows an invoice's discount and payable totals as two labeled price rows, discount first. Each
 * row pairs the amount in toman with ten times that amount in rial. Both amounts are grouped by
 * formatPrice, and the row takes its colors from LocalAppColorScheme. PriceRow emits a label and a
 * bordered row directly into the caller's Column, so the 4dp spacing also falls between each label
 * and its box.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.invoice

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.currency_rial_long
import ixsalor.composeapp.generated.resources.currency_toman
import ixsalor.composeapp.generated.resources.invoice_discount
import ixsalor.composeapp.generated.resources.invoice_equals_symbol
import ixsalor.composeapp.generated.resources.invoice_payable_amount
import ixsalor.composeapp.generated.resources.price_with_currency

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * The caller's contentColor is applied to the labels only; the amounts inside the boxes use colors
 * from the scheme.
 */
@Composable
fun InvoicePayableAmount(contentColor: Color, payableAmount: Long?, originalAmount: Long?, discountAmount: Long?) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // نمایش مبلغ تخفیف
        PriceRow(
            Res.string.invoice_discount,
            discountAmount,
            contentColor
        )

        // نمایش قیمت نهایی قابل پرداخت
        PriceRow(
            Res.string.invoice_payable_amount,
            payableAmount,
            contentColor
        )
    }
}

@Composable
private fun PriceRow(
    label: StringResource,
    amount: Long?,
    contentColor: Color
) {
    // Only an exact zero hides the row; a null amount still renders and is shown as 0 in both
    // currencies.
    if (amount == 0L) return

    // There is no wrapper here, so the label and the Row become separate children of the caller's
    // Column, which stacks them vertically.
    Text(
        text = stringResource(label),
        color = contentColor,
        style = MaterialTheme.typography.labelSmall
    )

    // Border and background use the same 12dp rounded shape, so the fill follows the outline's
    // corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, LocalAppColorScheme.current.outlineVariant, RoundedCornerShape(12.dp))
            .background(LocalAppColorScheme.current.invoiceBackgroundLight, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(
                Res.string.price_with_currency,
                formatPrice(amount ?: 0L),
                stringResource(Res.string.currency_toman)
            ),
            color = LocalAppColorScheme.current.onSurface,
            style = MaterialTheme.typography.titleMedium
                .copy(fontWeight = FontWeight.Bold)
        )

        // The equals sign sits between the two amounts, which SpaceBetween pushes to the left and
        // right edges.
        Text(
            text = stringResource(Res.string.invoice_equals_symbol),
            style = MaterialTheme.typography.bodyMedium
                .copy(color = LocalAppColorScheme.current.transparent)
        )

        // The rial figure is the toman amount times ten: 1500 toman becomes 15000 and prints as
        // 15,000.
        Text(
            text = stringResource(
                Res.string.price_with_currency,
                formatPrice((amount ?: 0L) * 10),
                stringResource(Res.string.currency_rial_long)
            ),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
