/*
 * Draws the wallet balance card for the main screen in a full form (WalletRow) and a compact
 * one-line form (WalletRowCompact), built from two private helpers for the round wallet icon and
 * the refresh button. Both forms show the formatted balance with the toman label and pass taps
 * straight to the caller's callbacks. Only the full card has a hidden withdraw action, guarded by
 * a local flag that a long hold on the card sets. The flag lives in saveable state inside
 * WalletRow, so the caller never sees it and cannot reset it from outside.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.component.CafeButton
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import com.dorvelin.dorvelin.util.formatPrice

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.currency_toman
import ixsalor.composeapp.generated.resources.price_with_currency
import ixsalor.composeapp.generated.resources.transaction
import ixsalor.composeapp.generated.resources.wallet
import ixsalor.composeapp.generated.resources.wallet_balance_prefix
import ixsalor.composeapp.generated.resources.wallet_charge_dialog_title
import ixsalor.composeapp.generated.resources.wallet_update_balance
import ixsalor.composeapp.generated.resources.wallet_withdraw_request_button

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The pointer must stay down this many milliseconds, with no up or cancel, before the withdraw
 * button is revealed; a release at 1999 ms unlocks nothing.
 */
private const val WITHDRAW_UNLOCK_HOLD_MILLIS = 2000L
/**
 * Corner radii, reused for both clip and border so the hairline border follows the clipped outline
 * exactly.
 */
private val WALLET_CARD_CORNER = 20.dp
private val WALLET_COMPACT_CORNER = 14.dp
private val WALLET_ACTION_CORNER = 14.dp

@Composable
fun WalletRow(
    colorScheme: AppColorScheme,
    balance: Double? = 0.0,
    onClick: () -> Unit,
    onUpdateBalanceClick: () -> Unit,
    onWithdrawClick: (() -> Unit)? = null,
) {
    // Saved with rememberSaveable, so the unlock survives configuration changes; only the hold
    // gesture below writes it, and only ever to true.
    var withdrawUnlocked by rememberSaveable { mutableStateOf(false) }
    // Read here in composition because the pointerInput block is not composable and cannot read a
    // CompositionLocal itself.
    val haptic = LocalHapticFeedback.current

    // Wallet card: soft decorative background circles, surface color and a
    // hairline border. Holding the card unlocks the withdraw action.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(WALLET_CARD_CORNER))
            .background(colorScheme.mainScreenSecondaryContainer)
            .border(
                1.dp,
                colorScheme.raw.grayBorderColor.copy(alpha = 0.4f),
                RoundedCornerShape(WALLET_CARD_CORNER),
            )
            .drawBehind {
                // Subtle circles of the primary color for depth.
                drawCircle(
                    color = colorScheme.raw.primary100.copy(alpha = 0.06f),
                    radius = size.height * 0.9f,
                    center = Offset(size.width * 0.92f, -size.height * 0.15f),
                )
                // The centre sits below the bottom edge, so only the top of this circle shows
                // inside the clipped card; for a 200 px tall card the radius is 120 px and the
                // centre y is 210 px.
                drawCircle(
                    color = colorScheme.raw.primary100.copy(alpha = 0.04f),
                    radius = size.height * 0.6f,
                    center = Offset(size.width * 0.78f, size.height * 1.05f),
                )
            }
            .then(
                if (onWithdrawClick != null && !withdrawUnlocked) {
                    // The hold detector is attached only while a withdraw callback exists and the
                    // card is still locked; once the flag flips, recomposition drops this
                    // modifier, which cancels the gesture coroutine. The Unit key keeps the same
                    // coroutine across other recompositions.
                    Modifier.pointerInput(Unit) {
                        awaitEachGesture {
                            // With requireUnconsumed false, a press that a child such as the
                            // charge or refresh button has already consumed still starts the hold
                            // timer.
                            awaitFirstDown(requireUnconsumed = false)
                            // The block yields true when the pointer lifts or is cancelled inside
                            // the time limit, and the timeout yields null; a tap released at 800
                            // ms gives true and leaves the card locked.
                            val releasedBeforeTimeout = withTimeoutOrNull(WITHDRAW_UNLOCK_HOLD_MILLIS) {
                                waitForUpOrCancellation()
                                true
                            }
                            // Only the timed-out case unlocks, so a short tap on the card never
                            // reveals withdraw.
                            if (releasedBeforeTimeout == null) {
                                withdrawUnlocked = true
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                // Waits out the rest of the same press so awaitEachGesture does
                                // not begin a new gesture while the finger is still down.
                                waitForUpOrCancellation()
                            }
                        }
                    }
                } else Modifier
            )
            .padding(20.dp),
    ) {
        // Card content: header, balance label and amount, charge button, then the optional
        // withdraw button.
        Column {
            // Header: icon + title + refresh
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                WalletIcon(colorScheme = colorScheme, size = 40.dp, iconSize = 22.dp)
                Text(
                    text = stringResource(Res.string.wallet),
                    modifier = Modifier.weight(1f),
                    color = colorScheme.textBody,
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Bold,
                )
                // Refresh is its own clickable, so tapping it calls onUpdateBalanceClick, not the
                // charge callback.
                RefreshBalanceButton(colorScheme = colorScheme, onClick = onUpdateBalanceClick, size = 36.dp, iconSize = 18.dp)
            }

            Spacer(Modifier.height(20.dp))

            // Balance label + value
            Text(
                text = stringResource(Res.string.wallet_balance_prefix),
                color = colorScheme.raw.lowText,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The amount goes through the formatPrice extension, which also receives the
                // nullable balance as is.
                Text(
                    text = balance.formatPrice(),
                    color = colorScheme.raw.primary100,
                    style = MaterialTheme.typography.headlineMedium,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The Row aligns its children to the bottom, and this 4 dp bottom padding lifts
                // the smaller currency text to sit closer to the baseline of the 30 sp amount.
                Text(
                    text = stringResource(Res.string.currency_toman),
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = colorScheme.raw.lowText,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            Spacer(Modifier.height(20.dp))

            // Full-width primary charge action.
            CafeButton(
                text = stringResource(Res.string.wallet_charge_dialog_title),
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(WALLET_ACTION_CORNER),
                textStyle = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                backgroundColor = colorScheme.raw.primary100,
                contentColor = colorScheme.onPrimary,
            )

            // Without a withdraw callback, neither this button nor the hold detector is composed.
            if (onWithdrawClick != null) {
                // Fades and expands in when the hold sets withdrawUnlocked, so the card grows
                // smoothly instead of jumping.
                AnimatedVisibility(
                    visible = withdrawUnlocked,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                ) {
                    Column {
                        // The gap lives inside the animated Column, so it appears and disappears
                        // together with the button.
                        Spacer(Modifier.height(12.dp))
                        CafeButton(
                            text = stringResource(Res.string.wallet_withdraw_request_button),
                            onClick = onWithdrawClick,
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(WALLET_ACTION_CORNER),
                            textStyle = MaterialTheme.typography.bodyMedium,
                            backgroundColor = colorScheme.raw.primary100.copy(alpha = 0.12f),
                            contentColor = colorScheme.raw.primary100,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the same balance in one dense row with no withdraw action; a tap anywhere on the row
 * except the refresh button calls onClick.
 */
@Composable
fun WalletRowCompact(
    colorScheme: AppColorScheme,
    balance: Double? = 0.0,
    onClick: () -> Unit,
    onUpdateBalanceClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(WALLET_COMPACT_CORNER))
            .background(colorScheme.mainScreenSecondaryContainer)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        WalletIcon(colorScheme = colorScheme, size = 32.dp, iconSize = 18.dp)
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(Res.string.wallet),
                color = colorScheme.raw.lowText,
                style = MaterialTheme.typography.bodySmall,
            )
            // The price_with_currency template takes the formatted amount and the toman label as
            // its two arguments, in that order.
            Text(
                text = stringResource(
                    Res.string.price_with_currency,
                    balance.formatPrice(),
                    stringResource(Res.string.currency_toman),
                ),
                color = colorScheme.textBody,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
            )
        }
        RefreshBalanceButton(colorScheme = colorScheme, onClick = onUpdateBalanceClick, size = 32.dp, iconSize = 16.dp)
    }
}

/**
 * The icon is decorative: contentDescription is null, so accessibility services skip it, and the
 * neighbouring wallet text carries the meaning.
 */
@Composable
private fun WalletIcon(colorScheme: AppColorScheme, size: Dp, iconSize: Dp) {
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(colorScheme.raw.primary100.copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(Res.drawable.transaction),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = colorScheme.raw.primary100,
        )
    }
}

/**
 * Round tinted button that runs onClick; its visual size and icon size come from the caller, 36/18
 * dp on the card and 32/16 dp in the compact row.
 */
@Composable
private fun RefreshBalanceButton(
    colorScheme: AppColorScheme,
    onClick: () -> Unit,
    size: Dp,
    iconSize: Dp,
) {
    Box(
        modifier = Modifier
            // Accessible touch target around a smaller visual circle.
            .minimumInteractiveComponentSize()
            .size(size)
            .clip(CircleShape)
            .background(colorScheme.raw.primary100.copy(alpha = 0.10f))
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Default.Sync,
            contentDescription = stringResource(Res.string.wallet_update_balance),
            modifier = Modifier.size(iconSize),
            tint = colorScheme.raw.primary100,
        )
    }
}
