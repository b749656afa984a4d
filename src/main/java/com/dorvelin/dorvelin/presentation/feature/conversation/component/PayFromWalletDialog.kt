/*
 * Shows a modal dialog that asks the user to confirm paying from their wallet, and draws nothing
 * unless the caller marks it visible. The caller owns all the state: visibility, payment progress,
 * the balance and its refresh progress all arrive as parameters. Each user action goes back out
 * through a callback, wrapped by rememberTrackedClick with this screen's name and a fixed button
 * id. While isLoading is true, every button is disabled and the dialog cannot be dismissed, so a
 * payment in progress cannot be cancelled or sent again from here.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import com.dorvelin.dorvelin.presentation.utils.analytics.clarityMask
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberTrackedClick
import com.dorvelin.dorvelin.util.formatPrice

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_pay
import ixsalor.composeapp.generated.resources.currency_toman
import ixsalor.composeapp.generated.resources.pay_from_wallet_description
import ixsalor.composeapp.generated.resources.pay_from_wallet_title
import ixsalor.composeapp.generated.resources.price_with_currency
import ixsalor.composeapp.generated.resources.wallet_balance_prefix

import org.jetbrains.compose.resources.stringResource

/**
 * Stateless dialog: a null balance is shown as zero, and the two defaulted parameters let callers
 * without a balance refresh flow leave the spinner off and the refresh action as a no-op.
 */
@Composable
fun PayFromWalletDialog(
    isVisible: Boolean,
    isLoading: Boolean,
    balance: Double?,
    isBalanceLoading: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onChargeWallet: () -> Unit,
    onRefreshBalance: () -> Unit = {}
) {
    // Returning first keeps everything below out of composition while hidden, including the
    // screen-view tracking and the tracked click wrappers, so they only run on compositions where
    // the dialog is shown.
    if (!isVisible) return

    // --- ANALYTICS TRACKING ---
    TrackScreenView(screenName = "PayFromWalletDialog")

    // Each wrapper pairs one callback with a distinct event id under the same screen name; buttons
    // receive these wrappers rather than the raw callbacks so that taps go through tracking.
    val onConfirmClick = rememberTrackedClick("PayFromWalletDialog", "btn_confirm_wallet_payment", onClick = onConfirm)
    val onChargeClick = rememberTrackedClick("PayFromWalletDialog", "btn_charge_wallet", onClick = onChargeWallet)
    val onRefreshClick = rememberTrackedClick("PayFromWalletDialog", "btn_refresh_balance", onClick = onRefreshBalance)
    // Only the cancel button uses this tracked dismiss; back presses and taps outside the dialog
    // call onDismiss directly, so they are not recorded under this event id.
    val onDismissClick = rememberTrackedClick("PayFromWalletDialog", "btn_dismiss_wallet_dialog", onClick = onDismiss)

    // The isLoading guard ignores back and outside-tap dismissal while a payment runs, matching
    // the disabled buttons below, so the caller never sees a dismiss in the middle of a payment.
    Dialog(onDismissRequest = { if (!isLoading) onDismiss() }) {
        // Root column gives the dialog its own rounded surface background and padding; content is
        // stacked top-down and centred, and all spacing comes from the Spacers between sections.
        Column(
            modifier = Modifier
                .clarityMask()
                .fillMaxWidth()
                .background(LocalAppColorScheme.current.surface, RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon
            Icon(
                imageVector = Icons.Rounded.AccountBalanceWallet,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = LocalAppColorScheme.current.raw.primary100
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Title
            Text(
                text = stringResource(Res.string.pay_from_wallet_title),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge.copy(
                    color = LocalAppColorScheme.current.textPrimary,
                    fontWeight = FontWeight.Bold
                )
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Description
            Text(
                text = stringResource(Res.string.pay_from_wallet_description),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = LocalAppColorScheme.current.textSecondary,
                    lineHeight = 24.sp
                )
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Balance Section
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = LocalAppColorScheme.current.bgSecondary),
                shape = RoundedCornerShape(12.dp)
            ) {
                // The inner column stacks the balance label row, the amount and the charge button,
                // all centred within the card.
                Column(
                    modifier = Modifier.padding(16.dp).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(Res.string.wallet_balance_prefix),
                            color = LocalAppColorScheme.current.textSecondary,
                            style = MaterialTheme.typography.bodyMedium
                        )

                        Spacer(modifier = Modifier.width(4.dp))

                        // Refresh Balance Button
                        Box(
                            modifier = Modifier.size(20.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The fixed 20dp box keeps the label row's size steady when it
                            // switches between the 14dp spinner and the 20dp refresh button. The
                            // refresh button is absent while a refresh is running, so a second
                            // refresh cannot be started. It is also disabled during payment.
                            if (isBalanceLoading) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(14.dp),
                                    strokeWidth = 2.dp,
                                    color = LocalAppColorScheme.current.textSecondary
                                )
                            } else {
                                // Refresh Button
                                IconButton(
                                    onClick = onRefreshClick,
                                    modifier = Modifier.size(20.dp),
                                    enabled = !isLoading
                                ) {
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    // A null balance becomes the string "0", and a known balance goes through
                    // formatPrice. Either string then fills the price_with_currency template
                    // together with the toman label, so an unknown balance is drawn like a real
                    // zero balance.
                    val displayBalance = balance?.formatPrice() ?: "0"
                    Text(
                        text = stringResource(Res.string.price_with_currency, displayBalance, stringResource(Res.string.currency_toman)),
                        style = MaterialTheme.typography.headlineMedium.copy(
                            fontWeight = FontWeight.Bold
                        ),
                        color = LocalAppColorScheme.current.raw.primary100
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Charging the wallet is handed to the caller through the tracked callback. It
                    // is disabled while a payment is in progress so the user cannot leave for
                    // top-up during it.
                    OutlinedButton(
                        onClick = onChargeClick,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = PaddingValues(vertical = 10.dp),
                        enabled = !isLoading
                    ) {
                    }
                }
            }

            // The cancel and pay buttons below share the row equally through weight(1f), with a
            // fixed 48dp height so both stay the same size when the pay button's content changes.
            Spacer(modifier = Modifier.height(24.dp))

            // Action Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Cancel Button
                OutlinedButton(
                    onClick = onDismissClick,
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    enabled = !isLoading,
                    border = ButtonDefaults.outlinedButtonBorder.copy(width = 1.dp)
                ) {
                }

                // Pay Button
                Button(
                    onClick = onConfirmClick,
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = LocalAppColorScheme.current.raw.primary100,
                        contentColor = LocalAppColorScheme.current.textInverse
                    ),
                    enabled = !isLoading
                ) {
                    // While paying, a spinner replaces the label inside the pay button. Because
                    // the button is also disabled, repeated taps cannot call onConfirm again until
                    // the caller clears isLoading.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            strokeWidth = 2.dp,
                            color = LocalAppColorScheme.current.textInverse
                        )
                    } else {
                        // The label colour is set to the same inverse text colour as the button's
                        // content colour, so the spinner and label look alike on the primary
                        // background.
                        Text(
                            text = stringResource(Res.string.action_pay),
                            fontWeight = FontWeight.Bold,
                            color = LocalAppColorScheme.current.textInverse
                        )
                    }
                }
            }
        }
    }
}
