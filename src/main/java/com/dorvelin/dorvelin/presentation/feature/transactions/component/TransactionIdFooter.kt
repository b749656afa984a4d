/*
 * Shows a transaction's identifiers in a rounded, bordered box. The id row always appears, while
 * the tracking code and card number rows appear only when those fields are non-null. Each row is
 * built by InfoRow, which puts the label at the start and the value at the end. When copying is
 * enabled, InfoRow makes the whole row a tap target that puts the value on the clipboard.
 */
package com.dorvelin.dorvelin.presentation.feature.transactions.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CopyAll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.transactions.model.Transaction
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import com.dorvelin.dorvelin.util.expect.MyClipboard

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_copy
import ixsalor.composeapp.generated.resources.transaction_card_number_label
import ixsalor.composeapp.generated.resources.transaction_number_label
import ixsalor.composeapp.generated.resources.transaction_tracking_code_label

import org.jetbrains.compose.resources.stringResource

/**
 * Surface, border and label colors come from the passed-in color scheme rather than from
 * MaterialTheme, while text styles still come from MaterialTheme typography.
 */
@Composable
fun TransactionIdFooter(
    transaction: Transaction,
    colors: AppColorScheme
) {
    // Background and border share the same 8dp shape so the fill follows the outline; padding
    // comes last in the chain so it insets the rows inside the border rather than outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.surfaceVariant, RoundedCornerShape(8.dp))
            .border(
                width = 0.5.dp,
                color = colors.transactionIdBorder,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        InfoRow(
            label = stringResource(Res.string.transaction_number_label),
            value = transaction.id,
            colors = colors,
            canCopy = true,
        )
        // The null check also lets trackingCode be passed where InfoRow expects a non-null String;
        // the 8dp spacer sits inside the condition so no gap is left when the row is skipped.
        if(transaction.trackingCode != null) {
            Spacer(Modifier.height(8.dp))
            InfoRow(
                label = stringResource(Res.string.transaction_tracking_code_label),
                value = transaction.trackingCode,
                colors = colors,
                canCopy = true,
            )
        }

        if(transaction.cardNumber != null) {
            Spacer(Modifier.height(8.dp))
            InfoRow(
                label = stringResource(Res.string.transaction_card_number_label),
                value = transaction.cardNumber,
                colors = colors,
                canCopy = true
            )
        }
    }
}

/**
 * With canCopy left at its default of false, the row is read-only: no click handler and no copy
 * icon.
 */
@Composable
private fun InfoRow(label: String, value: String, colors: AppColorScheme, canCopy: Boolean = false) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (canCopy) {
                    // Tapping anywhere on the row copies the value, not the label; the icon below
                    // is only a visual cue with no handler of its own.
                    Modifier.clickable { MyClipboard.copy(AnnotatedString(value).text) }
                } else {
                    Modifier
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = colors.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )

        // The weighted spacer takes all leftover width, pushing the value and icon to the row's
        // end; on a 300dp row whose label, value and icon need 120dp, it fills the remaining
        // 180dp.
        androidx.compose.foundation.layout.Spacer(Modifier.weight(1f))

        Text(
            text = value,
            fontWeight = FontWeight.Medium,
            fontFamily = MaterialTheme.typography.bodySmall.fontFamily,
            style = MaterialTheme.typography.bodySmall
        )

        // The icon and its 8dp gap are added only for copyable rows, so a non-copyable value sits
        // flush against the right edge.
        if (canCopy) {
            Spacer(Modifier.width(8.dp))
            Icon(
                imageVector = Icons.Rounded.CopyAll,
                contentDescription = stringResource(Res.string.cd_copy),
                modifier = Modifier.size(16.dp),
                tint = colors.raw.primary100,
            )
        }
    }
}
