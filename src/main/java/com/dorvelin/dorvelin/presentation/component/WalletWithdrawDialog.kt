/*
 * Shows a withdrawal dialog where the user picks an amount up to the floored wallet balance,
 * enters a card number, and submits only after accepting a second warning dialog.
 * WalletWithdrawDialog holds all input state locally. Every amount edit goes through applyAmount,
 * which keeps the submitted amount, the slider fraction and the field text in step. When the
 * balance is at least 5,000, the amount, slider and card fields are shown; otherwise only a
 * balance message appears. The confirm button only opens WalletWithdrawAmlDialog, whose confirm
 * callback finally calls onSubmit with the current amount and card number.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import com.dorvelin.dorvelin.presentation.utils.analytics.clarityMask
import com.dorvelin.dorvelin.util.digitsOnly
import com.dorvelin.dorvelin.util.formatPrice
import com.dorvelin.dorvelin.util.toEnglishDigits

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_cancel
import ixsalor.composeapp.generated.resources.wallet_charge_amount_preview_template
import ixsalor.composeapp.generated.resources.wallet_charge_input_placeholder
import ixsalor.composeapp.generated.resources.wallet_withdraw_aml_body
import ixsalor.composeapp.generated.resources.wallet_withdraw_aml_cancel_button
import ixsalor.composeapp.generated.resources.wallet_withdraw_aml_confirm_button
import ixsalor.composeapp.generated.resources.wallet_withdraw_aml_dialog_title
import ixsalor.composeapp.generated.resources.wallet_withdraw_aml_settlement_date
import ixsalor.composeapp.generated.resources.wallet_withdraw_amount_label
import ixsalor.composeapp.generated.resources.wallet_withdraw_balance_below_min
import ixsalor.composeapp.generated.resources.wallet_withdraw_card_name_warning
import ixsalor.composeapp.generated.resources.wallet_withdraw_card_number_label
import ixsalor.composeapp.generated.resources.wallet_withdraw_card_number_placeholder
import ixsalor.composeapp.generated.resources.wallet_withdraw_confirm_button
import ixsalor.composeapp.generated.resources.wallet_withdraw_current_balance
import ixsalor.composeapp.generated.resources.wallet_withdraw_desc
import ixsalor.composeapp.generated.resources.wallet_withdraw_dialog_title
import ixsalor.composeapp.generated.resources.wallet_withdraw_empty_balance
import ixsalor.composeapp.generated.resources.wallet_withdraw_min_amount_error

import org.jetbrains.compose.resources.stringResource

import kotlin.math.roundToLong
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Dialog دریافت (برداشت) از کیف پول:
 * کاربر مبلغ را با اسلایدر یا فیلد مبلغ تعیین می‌کند
 * (مبلغ بیشتر از موجودی پذیرفته نمی‌شود)، شماره کارت بانکی خود را وارد می‌کند و
 * پس از تأیید هشدار، درخواست برداشت ارسال می‌گردد.
 */
@Composable
fun WalletWithdrawDialog(
    balance: Double,
    isLoading: Boolean,
    errorMessage: String?,
    onDismiss: () -> Unit,
    onSubmit: (amount: Long, cardNumber: String) -> Unit
) {
    // A negative balance is treated as 0, and the balance is rounded down to whole units. For example,
    // 12_345.4 gives 12_345, and 0.4 gives 0. This value is recomputed only when balance changes.
    val maxAmount = remember(balance) { balance.coerceAtLeast(0.0).toLong() }
    // 5,000 is the minimum withdrawal used throughout: below it the inputs are hidden, amounts
    // from 1 to 4,999 show an error, and the confirm button stays disabled. For example, a balance
    // of 4,999.9 floors to 4,999 and fails this check.
    val hasSufficientBalance = maxAmount >= 5_000L

    // This is the value that gets submitted. Only applyAmount writes it, so it always stays within
    // 0..maxAmount.
    var amount by remember { mutableStateOf(0L) }
    // Slider position in 0f..1f, derived from amount; it is 0f whenever maxAmount is 0.
    var percent by remember { mutableStateOf(0f) }
    // Holds the trimmed typed digits, the maxAmount digits after an over-limit entry, or the
    // slider's amount, which is empty for 0.
    var amountText by remember { mutableStateOf("") }
    // Holds at most 16 characters; the confirm button needs exactly 16.
    var cardNumber by remember { mutableStateOf("") }
    // True while the warning dialog is shown. The confirm button sets it, and both warning
    // callbacks clear it.
    var showAmlDisclaimer by remember { mutableStateOf(false) }

    // Shared by the text field and the slider. It clamps to 0..maxAmount, then recomputes percent
    // so the slider follows typed input. With maxAmount 12,000 and newAmount 3,000, percent
    // becomes 0.25, and newAmount -5 becomes 0. syncText is true only for slider moves, because
    // the field callback writes amountText itself.
    fun applyAmount(newAmount: Long, syncText: Boolean) {
        val clamped = newAmount.coerceIn(0L, maxAmount)
        amount = clamped
        // The maxAmount check avoids dividing zero by zero, which would give NaN as the slider
        // value.
        percent = if (maxAmount > 0L) clamped.toFloat() / maxAmount.toFloat() else 0f
        if (syncText) {
            // A zero amount leaves the field empty rather than showing 0.
            amountText = if (clamped == 0L) "" else clamped.toString()
        }
    }

    val s = LocalAppColorScheme.current
    TrackScreenView("WalletWithdrawDialog")
    // Tapping outside or pressing back calls onDismiss, the same as the cancel button.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.clarityMask()
                .background(color = s.surface, shape = RoundedCornerShape(16.dp))
                .animateContentSizeIfEnabled()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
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
                text = stringResource(Res.string.wallet_withdraw_dialog_title),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = s.textBody
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(Res.string.wallet_withdraw_desc),
                style = MaterialTheme.typography.bodyMedium,
                color = s.raw.lowText,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The heading formats the exact balance, while all limits use the floored maxAmount,
            // so a fraction shown here cannot be withdrawn.
            Text(
                text = stringResource(
                    Res.string.wallet_withdraw_current_balance,
                    balance.formatPrice()
                ),
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold,
                color = s.textBody
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Inputs exist only above the minimum; otherwise the user sees a message and a confirm
            // button that stays disabled.
            if (hasSufficientBalance) {
                Text(
                    text = stringResource(Res.string.wallet_withdraw_amount_label),
                    modifier = Modifier.align(Alignment.Start),
                    style = MaterialTheme.typography.bodyMedium,
                    color = s.textBody
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Input passes through toEnglishDigits and digitsOnly, then leading zeros are
                // trimmed, so "007" becomes "7" and "000" becomes empty, which is read as 0. A
                // non-empty string that toLongOrNull cannot parse, such as a 20-digit number,
                // becomes Long.MAX_VALUE, so it clamps to maxAmount instead of falling to 0.
                CafeTextField(
                    value = amountText,
                    options = CafeTextFieldOptions(
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        centerText = true,
                        placeholder = stringResource(Res.string.wallet_charge_input_placeholder)
                    ),
                    onValueChange = { raw ->
                        val digits = digitsOnly(raw.toEnglishDigits()).trimStart('0')
                        val typed = digits.toLongOrNull()
                            ?: if (digits.isEmpty()) 0L else Long.MAX_VALUE
                        applyAmount(typed, syncText = false)
                        if (typed > maxAmount) {
                            // فقط در صورت عبور از حد مجاز، متن به حداکثر قابل‌قبول بازنویسی می‌شود.
                            amountText = maxAmount.toString()
                        } else {
                            // Within the limit the trimmed digits are kept, so the field text and
                            // amount agree.
                            amountText = digits
                        }
                    }
                )
                // The formatted preview appears for any positive amount, whether it came from the
                // field or the slider.
                AnimatedVisibility(
                    visible = amount > 0L,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Text(
                        text = stringResource(
                            Res.string.wallet_charge_amount_preview_template,
                            amount.formatPrice()
                        ),
                        modifier = Modifier.padding(top = 8.dp),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold
                    )
                }
                // Only 1..4,999 shows the minimum error; 0 shows nothing, so an empty field is not
                // flagged.
                AnimatedVisibility(
                    visible = amount in 1L..4_999L,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Text(
                        text = stringResource(
                            Res.string.wallet_withdraw_min_amount_error,
                            5_000L.formatPrice()
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = s.error,
                        textAlign = TextAlign.Start
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // The fraction is turned back into a rounded amount. With maxAmount 12,345, a
                // fraction of 0.5 gives 6,172.5, which rounds to 6,173. syncText is true so the
                // field shows the new amount.
                Slider(
                    value = percent,
                    onValueChange = { newPercent ->
                        applyAmount((newPercent * maxAmount).roundToLong(), syncText = true)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(28.dp),
                    colors = SliderDefaults.colors(
                        thumbColor = MaterialTheme.colorScheme.primary,
                        activeTrackColor = MaterialTheme.colorScheme.primary,
                        inactiveTrackColor = MaterialTheme.colorScheme.primary
                            .copy(alpha = 0.24f)
                    )
                )

                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    text = stringResource(Res.string.wallet_withdraw_card_number_label),
                    modifier = Modifier.align(Alignment.Start),
                    style = MaterialTheme.typography.bodyMedium,
                    color = s.textBody
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Input passes through toEnglishDigits and digitsOnly and is cut to 16 characters,
                // so extra input is dropped rather than rejected.
                CafeTextField(
                    value = cardNumber,
                    options = CafeTextFieldOptions(
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        centerText = true,
                        placeholder = stringResource(Res.string.wallet_withdraw_card_number_placeholder)
                    ),
                    onValueChange = { raw ->
                        cardNumber = digitsOnly(raw.toEnglishDigits()).take(16)
                    }
                )
                // The preview groups digits in fours, so "1234567890" shows as "1234 - 5678 - 90".
                // It is hidden while the field is empty.
                if (cardNumber.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    // Layout direction is forced left-to-right so the groups keep their order even
                    // inside a right-to-left layout.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Text(
                            text = cardNumber.chunked(4).joinToString(" - "),
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(Res.string.wallet_withdraw_card_name_warning),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodySmall,
                    color = s.error,
                    textAlign = TextAlign.Start
                )
            } else {
                // A positive balance under 5,000 gets a message naming the minimum; a balance that
                // floors to 0 gets the empty-balance message.
                Text(
                    text = if (maxAmount > 0L) {
                        stringResource(
                            Res.string.wallet_withdraw_balance_below_min,
                            5_000L.formatPrice()
                        )
                    } else {
                        stringResource(Res.string.wallet_withdraw_empty_balance)
                    },
                    style = MaterialTheme.typography.bodyMedium,
                    color = s.error,
                    textAlign = TextAlign.Center
                )
            }

            // The caller's error is shown in both balance branches, below the inputs and above the
            // buttons.
            if (errorMessage != null) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = errorMessage,
                    style = MaterialTheme.typography.bodySmall,
                    color = s.error,
                    modifier = Modifier.align(Alignment.Start)
                )
            }

            Spacer(modifier = Modifier.height(32.dp))
            
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This button does not submit; it only opens the warning dialog. It is enabled
                // only with a balance of at least 5,000, an amount of at least 5,000, exactly 16
                // card characters and no request in progress.
                CafeButton(
                    text = stringResource(Res.string.wallet_withdraw_confirm_button),
                    onClick = { showAmlDisclaimer = true },
                    modifier = Modifier.fillMaxWidth(),
                    isLoading = isLoading,
                    enabled = hasSufficientBalance && amount >= 5_000L
                        && cardNumber.length == 16 && !isLoading
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Cancel calls onDismiss directly, without the warning step.
                CafeButton(
                    text = stringResource(Res.string.action_cancel),
                    onClick = onDismiss,
                    backgroundColor = s.mainScreenSecondaryContainer,
                    contentColor = s.raw.secondary,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    // The warning dialog is composed alongside the main dialog, so the withdraw dialog and its
    // entered values stay in place while the warning is open.
    if (showAmlDisclaimer) {
        // The lambda is keyed on onSubmit so a new callback from the caller is picked up. amount
        // and cardNumber are state-backed, so they are read when confirm is pressed, not when the
        // lambda is built. The warning is hidden before onSubmit runs.
        val onConfirmDisclaimer = remember(onSubmit) {
            {
                showAmlDisclaimer = false
                onSubmit(amount, cardNumber)
            }
        }
        // Cancel only hides the warning; the withdraw dialog keeps its inputs as they were.
        val onCancelDisclaimer = remember { { showAmlDisclaimer = false } }
        WalletWithdrawAmlDialog(
            onConfirm = onConfirmDisclaimer,
            onCancel = onCancelDisclaimer
        )
    }
}

/**
 * هشدار پیش از ثبت درخواست برداشت:
 * عنوان ثابت، متن اسکرول‌پذیر در بدنه، و دکمه‌های تأیید/انصراف در پایین.
 */
@Composable
private fun WalletWithdrawAmlDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    val s = LocalAppColorScheme.current
    // The scroll state is remembered so the body's scroll position survives recomposition.
    val scrollState = rememberScrollState()

    // Back press or an outside tap counts as cancel, so dismissing the warning never submits.
    Dialog(onDismissRequest = onCancel) {
        Column(
            modifier = Modifier
                .background(
                    color = s.surface,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Rounded.WarningAmber,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = s.error
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(Res.string.wallet_withdraw_aml_dialog_title),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = s.textBody,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            // weight(1f, fill = false) lets the body take only the height it needs, but shrink to
            // the remaining space when the text is long. verticalScroll then makes the rest
            // reachable, and the title and buttons stay visible.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The settlement text sits above the body, and both scroll together inside the
                // weighted column.
                Text(
                    text = stringResource(Res.string.wallet_withdraw_aml_settlement_date),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold,
                    color = s.textBody,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(Res.string.wallet_withdraw_aml_body),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodySmall,
                    color = s.raw.lowText,
                    textAlign = TextAlign.Justify
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // onConfirm comes from WalletWithdrawDialog, where it hides this dialog and then
                // calls onSubmit.
                CafeButton(
                    text = stringResource(Res.string.wallet_withdraw_aml_confirm_button),
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Cancel uses the same callback as dismissing, so it only closes this warning.
                CafeButton(
                    text = stringResource(Res.string.wallet_withdraw_aml_cancel_button),
                    onClick = onCancel,
                    backgroundColor = s.mainScreenSecondaryContainer,
                    contentColor = s.raw.secondary,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
