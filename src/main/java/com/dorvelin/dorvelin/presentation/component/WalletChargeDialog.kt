/*
 * Shows a modal dialog where the user types a wallet top-up amount, sees it previewed as a price,
 * can pick from up to two scaled suggestions, and confirms with a pay button. The only local state
 * is the typed text. Loading and error state come from the caller and are only displayed here. The
 * preview and the suggestions each strip non-digits from that text on their own, but the pay
 * button hands over the text exactly as typed. Back presses, taps outside the dialog and the
 * cancel button all end in the same onDismiss callback.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import com.dorvelin.dorvelin.presentation.utils.analytics.clarityMask
import com.dorvelin.dorvelin.util.formatPrice
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_cancel
import ixsalor.composeapp.generated.resources.action_pay
import ixsalor.composeapp.generated.resources.wallet_charge_amount_preview_template
import ixsalor.composeapp.generated.resources.wallet_charge_description
import ixsalor.composeapp.generated.resources.wallet_charge_dialog_title
import ixsalor.composeapp.generated.resources.wallet_charge_input_placeholder
import ixsalor.composeapp.generated.resources.wallet_charge_suggested_amounts
import org.jetbrains.compose.resources.stringResource

/**
 * Renders the charge dialog. isLoading is forwarded to the pay button, errorMessage is shown above
 * the buttons whenever it is non-null, and onSubmit receives the raw amount text with no digit
 * filtering or parsing done here.
 */
@Composable
fun WalletChargeDialog(
    isLoading: Boolean,
    errorMessage: String?,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit
) {
    // Held with remember rather than rememberSaveable, so the field starts empty each time the
    // dialog enters composition. It is also lost on configuration changes.
    var amount by remember { mutableStateOf("") }
    val scheme = LocalAppColorScheme.current

    TrackScreenView(
        screenName = "WalletChargeDialog"
    )

    Dialog(
        onDismissRequest = onDismiss
    ) {
        // The background is applied before the padding, so the 24dp inset sits inside the rounded
        // surface instead of outside it.
        Column(
            modifier = Modifier
                .clarityMask()
                .background(
                    color = scheme.surface,
                    shape = RoundedCornerShape(16.dp)
                )
                .animateContentSizeIfEnabled()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Rounded.AccountBalanceWallet,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.primary
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(Res.string.wallet_charge_dialog_title),
                style = MaterialTheme.typography.titleMedium,
                color = scheme.textBody,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(Res.string.wallet_charge_description),
                style = MaterialTheme.typography.bodyMedium,
                color = scheme.raw.lowText,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Every edit is stored verbatim. KeyboardType.Number only picks the keyboard layout,
            // so pasted or otherwise non-digit characters can still reach amount, which is why the
            // code below filters digits.
            CafeTextField(
                value = amount,
                onValueChange = { amount = it },
                options = CafeTextFieldOptions(
                    placeholder = stringResource(Res.string.wallet_charge_input_placeholder),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    )
                )
            )

            // This checks the raw text, not the digits. A value such as "abc" makes the preview
            // container visible while its content stays empty, because the sanitized string is
            // empty.
            val hasActualAmount = amount.isNotEmpty()

            AnimatedVisibility(
                visible = hasActualAmount,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Non-digit characters are dropped before parsing, so "1,500" becomes "1500" and
                // is previewed as 1500.formatPrice().
                val sanitized = amount.filter { it.isDigit() }

                if (sanitized.isNotEmpty()) {
                    // toLongOrNull yields null when the digit run exceeds Long range, for example
                    // twenty nines. In that case the let below renders nothing and no preview
                    // appears.
                    val formattedPreview = sanitized.toLongOrNull()?.formatPrice()

                    formattedPreview?.let { previewText ->
                        Text(
                            text = stringResource(
                                resource = Res.string.wallet_charge_amount_preview_template,
                                formatArgs = *arrayOf(previewText)
                            ),
                            style = MaterialTheme.typography.titleMedium,
                            color = scheme.raw.lowText,
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .align(Alignment.CenterHorizontally)
                        )
                    }
                }
            }

            // Suggests the typed number scaled by 1,000 and 10,000, each capped at 50,000,000
            val suggestedAmounts = remember(amount) {
                // Recomputed only when the text changes. For example, "25" gives 25,000 and
                // 250,000, both within the cap, so two chips appear. "5000" gives 5,000,000 and
                // exactly 50,000,000, and the second is kept because the comparison is inclusive.
                // "6000" keeps only 6,000,000.
                val sanitized = amount.filter { it.isDigit() }

                if (sanitized.isNotEmpty()) {
                    // Any base above 5,000,000 is rejected outright, so no suggestions appear for
                    // larger inputs. This also bounds the largest product at 5,000,000 × 10,000,
                    // which fits easily in a Long.
                    sanitized.toLongOrNull()
                        ?.takeIf { it <= 5_000_000 }
                        ?.let { base ->
                            listOfNotNull(
                                base * 1000,
                                base * 10000
                            ).filter { amount -> amount <= 50_000_000 }
                        }
                        .orEmpty()
                } else {
                    // Text with no digits at all yields no suggestions, which hides the whole
                    // suggestion block.
                    emptyList()
                }
            }

            // Visibility follows the computed list, so the header and the chip row appear and
            // disappear together.
            AnimatedVisibility(
                visible = suggestedAmounts.isNotEmpty(),
                enter = expandHorizontally().plus(fadeIn()),
                exit = shrinkHorizontally().plus(fadeOut())
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(Res.string.wallet_charge_suggested_amounts),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Tapping a chip replaces the text with the suggestion's plain digits,
                        // which re-triggers the remembered computation. For example, after typing
                        // "25", tapping 25,000 sets "25000". That yields 25,000,000 (kept) and
                        // 250,000,000 (over the cap), so only one chip remains.
                        suggestedAmounts.forEach { suggestedAmount ->
                            Surface(
                                shape = RoundedCornerShape(8.dp),
                                color = Color.Transparent,
                                border = BorderStroke(
                                    width = 1.dp,
                                    color = MaterialTheme.colorScheme.primary.copy(0.5f)
                                ),
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .minimumInteractiveComponentSize()
                                    .clickable { amount = suggestedAmount.toString() }
                            ) {
                                Text(
                                    text = stringResource(
                                        resource = Res.string.wallet_charge_amount_preview_template,
                                        formatArgs = *arrayOf(suggestedAmount.formatPrice())
                                    ),
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.primary,
                                    modifier = Modifier.padding(
                                        horizontal = 8.dp,
                                        vertical = 4.dp
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // The message comes entirely from the caller. Nothing in this dialog clears it, so it
            // stays visible while the user edits until the caller passes null.
            if (errorMessage != null) {
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = errorMessage,
                    style = MaterialTheme.typography.bodySmall,
                    color = scheme.error,
                    modifier = Modifier.align(Alignment.Start)
                )
            }

            Spacer(modifier = Modifier.height(32.dp))

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                // Enabled as soon as the raw text is non-empty, even if it holds no digits. The
                // unfiltered text is what onSubmit receives.
                CafeButton(
                    text = stringResource(Res.string.action_pay),
                    onClick = { onSubmit(amount) },
                    modifier = Modifier.fillMaxWidth(),
                    isLoading = isLoading,
                    enabled = amount.isNotEmpty()
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Cancel calls the same onDismiss that the Dialog uses for its own dismiss
                // requests, so every way of closing the dialog goes through one callback.
                CafeButton(
                    text = stringResource(Res.string.action_cancel),
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = scheme.mainScreenSecondaryContainer,
                    contentColor = scheme.raw.secondary,
                    textStyle = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
