/*
 * Renders a transaction's header row: a circular wallet icon next to a column holding a title and
 * the transaction's date. The title is the transaction's description when one is set. Otherwise
 * the raw type string becomes a localized label by matching it first against the ledger-type
 * names, then against the transaction-type names, and finally falling back to the raw string
 * itself.
 */
package com.dorvelin.dorvelin.presentation.feature.transactions.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.transactions.model.LedgerType
import com.dorvelin.dorvelin.domain.feature.transactions.model.Transaction
import com.dorvelin.dorvelin.domain.feature.transactions.model.TransactionType
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_service_icon
import ixsalor.composeapp.generated.resources.ledger_type_cost
import ixsalor.composeapp.generated.resources.ledger_type_escrow
import ixsalor.composeapp.generated.resources.ledger_type_fee
import ixsalor.composeapp.generated.resources.ledger_type_refund
import ixsalor.composeapp.generated.resources.ledger_type_system_revenue
import ixsalor.composeapp.generated.resources.ledger_type_tax
import ixsalor.composeapp.generated.resources.ledger_type_user_revenue
import ixsalor.composeapp.generated.resources.transaction_type_adjustment
import ixsalor.composeapp.generated.resources.transaction_type_charge
import ixsalor.composeapp.generated.resources.transaction_type_cost
import ixsalor.composeapp.generated.resources.transaction_type_payout
import ixsalor.composeapp.generated.resources.transaction_type_refund
import ixsalor.composeapp.generated.resources.transaction_type_reversal
import ixsalor.composeapp.generated.resources.transaction_type_transfer

import org.jetbrains.compose.resources.stringResource

/**
 * The elvis operator falls back only on a null description, so an empty but non-null description
 * is shown as the title in place of the type label. The colors parameter supplies both semantic
 * roles and the raw palette used for the icon tint.
 */
@Composable
fun TransactionHeader(
    transaction: Transaction,
    colors: AppColorScheme,
) {
    // Determine the title (description or transaction type)
    val title = transaction.description
        ?: getTransactionTypeTitle(transaction.type)

    // Top alignment keeps the icon level with the first line of the title even when the title
    // wraps to several lines.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Service/Transaction Icon
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(colors.serviceIconBackgroundPrimary),
            contentAlignment = Alignment.Center
        ) {
            // The tint comes from the raw palette rather than a semantic role, so it stays the
            // same shade whatever the text colors are.
            Icon(
                imageVector = Icons.Rounded.AccountBalanceWallet,
                contentDescription = stringResource(Res.string.cd_service_icon),
                tint = colors.raw.primary100
            )
        }
        Spacer(Modifier.width(12.dp))
        // The weight of 1f gives this column all the width left after the 40dp icon and the 12dp
        // spacer, so a long title wraps inside the row instead of pushing past it.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colors.textBody,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.height(2.dp))
            // The date string is shown exactly as stored on the transaction, with no formatting
            // applied here.
            Text(
                text = transaction.date,
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * This is composable because stringResource reads the current composition, so it can only be
 * called while composing, as TransactionHeader does.
 */
@Composable
private fun getTransactionTypeTitle(typeName: String): String {
    // Try to parse as LedgerType
    val ledgerType = try {
        // valueOf needs an exact, case-sensitive constant name and throws otherwise, which the
        // catch turns into null. For example, "REFUND" matches here and gets the ledger refund
        // label, while "refund" matches neither enum and is returned unchanged.
        LedgerType.valueOf(typeName)
    } catch (_: Exception) {
        null
    }
    if (ledgerType != null) {
        return when (ledgerType) {
            LedgerType.USER_REVENUE -> stringResource(Res.string.ledger_type_user_revenue)
            LedgerType.SYSTEM_REVENUE -> stringResource(Res.string.ledger_type_system_revenue)
            LedgerType.TAX -> stringResource(Res.string.ledger_type_tax)
            LedgerType.FEE -> stringResource(Res.string.ledger_type_fee)
            LedgerType.ESCROW -> stringResource(Res.string.ledger_type_escrow)
            LedgerType.REFUND -> stringResource(Res.string.ledger_type_refund)
            LedgerType.COST -> stringResource(Res.string.ledger_type_cost)
            // An UNKNOWN ledger type returns the raw name and stops, so the TransactionType lookup
            // below is never tried for that name.
            LedgerType.UNKNOWN -> typeName
        }
    }

    // If not a LedgerType, try TransactionType
    val transactionType = try {
        // This is reached only for names that match no LedgerType constant, such as "CHARGE",
        // "PAYOUT" or "TRANSFER".
        TransactionType.valueOf(typeName)
    } catch (_: Exception) {
        null
    }
    if (transactionType != null) {
        // The when lists every TransactionType constant, so it needs no else branch and any
        // unmatched name falls through to the raw-string return below.
        return when (transactionType) {
            TransactionType.CHARGE -> stringResource(Res.string.transaction_type_charge)
            TransactionType.REFUND -> stringResource(Res.string.transaction_type_refund)
            TransactionType.PAYOUT -> stringResource(Res.string.transaction_type_payout)
            TransactionType.ADJUSTMENT -> stringResource(Res.string.transaction_type_adjustment)
            TransactionType.TRANSFER -> stringResource(Res.string.transaction_type_transfer)
            TransactionType.REVERSAL -> stringResource(Res.string.transaction_type_reversal)
            TransactionType.COST -> stringResource(Res.string.transaction_type_cost)
            TransactionType.UNKNOWN -> typeName
        }
    }

    // Fallback to original string
    return typeName
}
