/*
 * Renders a payment card message as a themed card face, followed by optional bank rows, with copy
 * actions and masking controlled by one flag. CardMessageBubble picks a CardVisualTheme from
 * card.color and derives its text and chip colors from whether that theme has a brush. It then
 * lays out the bank name, a chip graphic, the grouped card number, the holder name and the copy
 * pill. The sheba and account rows go through BankInfoRow inside a fixed white panel, and
 * CardPaymentClosedNotice is added when the order is closed. When isOrderClosed is true, every
 * shown number is passed through maskNumber and all copy controls are left out.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.expect.MyClipboard

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_copy
import ixsalor.composeapp.generated.resources.card_payment_closed_order
import ixsalor.composeapp.generated.resources.invoice_copy
import ixsalor.composeapp.generated.resources.label_account_number
import ixsalor.composeapp.generated.resources.label_card_number
import ixsalor.composeapp.generated.resources.label_sheba_number

import org.jetbrains.compose.resources.stringResource

// Keeps the first four characters, then groups the rest in blocks of four.
private fun formatShebaForDisplay(sheba: String): String {
    // Uppercasing happens before trimming, and inner spaces are kept, so a value that already
    // contains spaces is regrouped with those spaces counted as characters.
    val s = sheba.uppercase().trim()
    // Four characters or fewer, including an empty string, come back unchanged apart from case and
    // trimming, so no trailing space is added.
    if (s.length <= 4) return s
    val prefix = s.take(4)
    // Example: "ir123456789012" gives prefix "IR12" and rest "3456 7890 12", so the result is
    // "IR12 3456 7890 12"; the last block may be shorter than four.
    val rest = s.drop(4).chunked(4).joinToString(" ")
    return "$prefix $rest"
}

@Composable
fun CardMessageBubble(
    card: Message.Card,
    contentColor: Color,
    isOrderClosed: Boolean = false
) {
    // The else branch and the colors for unthemed cards below are taken from this scheme.
    val scheme = LocalAppColorScheme.current

    // Matching uses the lowercased name, so "Blue" and "BLUE" both select blue. A null name, an
    // unknown name or one with surrounding spaces falls to else. Each named theme supplies a
    // three-stop gradient brush, a base color reused later for the bank row icons, and a chip
    // gradient; the yellow entry uses a different chip pair from the others. The else branch has
    // no brush and uses scheme.surface, so the card follows the app palette.
    val theme = when (card.color?.lowercase()) {
        "orange" -> CardVisualTheme(
            Brush.linearGradient(
                listOf(Color(0xFFFF8C42), Color(0xFFE67E22), Color(0xFF9E4F0A))
            ),
            Color(0xFFE67E22), listOf(Color(0xFFD4AF37), Color(0xFFF5E083))
        )

        "blue" -> CardVisualTheme(
            Brush.linearGradient(
                listOf(Color(0xFF3498DB), Color(0xFF1A5276), Color(0xFF0A2342))
            ),
            Color(0xFF1A5276), listOf(Color(0xFFD4AF37), Color(0xFFF5E083))
        )

        "green" -> CardVisualTheme(
            Brush.linearGradient(
                listOf(Color(0xFF2ECC71), Color(0xFF1E8449), Color(0xFF0B3D20))
            ),
            Color(0xFF1E8449), listOf(Color(0xFFD4AF37), Color(0xFFF5E083))
        )

        "yellow" -> CardVisualTheme(
            Brush.linearGradient(
                listOf(Color(0xFFF9CA24), Color(0xFFF0B429), Color(0xFFB07A10))
            ),
            Color(0xFFF0B429), listOf(Color(0xFF3C3C3C), Color(0xFF6E6E6E))
        )

        "purple" -> CardVisualTheme(
            Brush.linearGradient(
                listOf(Color(0xFF9B59B6), Color(0xFF6C3483), Color(0xFF3B1560))
            ),
            Color(0xFF6C3483), listOf(Color(0xFFD4AF37), Color(0xFFF5E083))
        )

        "red" -> CardVisualTheme(
            Brush.linearGradient(
                listOf(Color(0xFFE55353), Color(0xFFC0392B), Color(0xFF8B1A1A))
            ),
            Color(0xFFC0392B), listOf(Color(0xFFD4AF37), Color(0xFFF5E083))
        )

        "black" -> CardVisualTheme(
            Brush.linearGradient(
                listOf(Color(0xFF2C3E50), Color(0xFF1A252F), Color(0xFF050A0E))
            ),
            Color(0xFF1A252F), listOf(Color(0xFFD4AF37), Color(0xFFF5E083))
        )

        "gray", "grey" -> CardVisualTheme(
            Brush.linearGradient(
                listOf(Color(0xFF95A5A6), Color(0xFF566573), Color(0xFF2C3E50))
            ),
            Color(0xFF566573), listOf(Color(0xFFD4AF37), Color(0xFFF5E083))
        )

        else -> CardVisualTheme(null, scheme.surface, listOf(Color(0xFFD4AF37), Color(0xFFF5E083)))
    }

    // A card counts as themed exactly when its theme has a brush, which is true for every named
    // color; all the colors below switch on this one flag.
    val isThemed = theme.cardBrush != null
    val subtleColor = if (isThemed) Color.White.copy(alpha = .72f) else scheme.textSecondary
    val chipBg = if (isThemed) Color.White.copy(alpha = .18f) else scheme.chipBackground
    val chipText = if (isThemed) Color.White else scheme.textPrimary
    // The caller's contentColor is used only on unthemed cards; themed cards always draw the title
    // and number in white.
    val darkText = if (isThemed) Color.White else contentColor
    // The holder name comes from user.fullName when that is not blank. Otherwise, if name and
    // lastName are both blank or missing, card.title is used when it is not blank, and the result
    // is null if it is. If either part is present, the two are joined with a space and trimmed, so
    // name "X" with a null lastName yields "X".
    val fullName = card.user?.fullName.takeIf { !it.isNullOrBlank() }
        ?: run {
            if (card.user?.name.isNullOrBlank() && card.user?.lastName.isNullOrBlank()) {
                card.title.takeIf { !it.isNullOrBlank() }
            } else {
                "${card.user?.name ?: ""} ${card.user?.lastName ?: ""}".trim()
            }
        }
    val sheba = card.sheba
    val accountNumber = card.accountNumber
    // The white bank panel is drawn only when at least one of sheba or accountNumber has non-blank
    // text.
    val hasBankRows = !sheba.isNullOrBlank() || !accountNumber.isNullOrBlank()
    val shape = RoundedCornerShape(20.dp)

    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // clip(shape) comes before the background and the children, so the decorative circles
        // placed partly outside the card are cut to its rounded outline. Unthemed cards fill with
        // theme.baseColor instead of a brush.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .then(
                    if (theme.cardBrush != null) Modifier.background(theme.cardBrush)
                    else Modifier.background(theme.baseColor)
                )
                .border(
                    1.dp,
                    if (isThemed) Color.White.copy(alpha = .14f) else scheme.outlineVariant,
                    shape
                )
        ) {
            // The two translucent circles are decoration only and appear only on themed cards;
            // their offsets push them past the top-end and bottom-start corners.
            if (isThemed) {
                Box(
                    Modifier
                        .size(200.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = 55.dp, y = (-55).dp)
                        .background(Color.White.copy(alpha = .07f), CircleShape)
                )
                Box(
                    Modifier
                        .size(140.dp)
                        .align(Alignment.BottomStart)
                        .offset(x = (-35).dp, y = 50.dp)
                        .background(Color.White.copy(alpha = .05f), CircleShape)
                )
            }

            // This column is declared after the circles, so the Box draws all the card content on
            // top of them.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    Arrangement.SpaceBetween,
                    Alignment.CenterVertically
                ) {
                    // When the card has no bank name, the localized card number label is shown
                    // instead.
                    Text(
                        card.bank ?: stringResource(Res.string.label_card_number),
                        color = darkText,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                    )
                    Box(
                        modifier = Modifier
                            .size(34.dp)
                            .background(
                                if (isThemed) Color.White.copy(alpha = .16f) else scheme.chipBackground,
                                CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.AccountBalanceWallet,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = if (isThemed) Color.White else scheme.textPrimary
                        )
                    }
                }

                // A small rounded rectangle filled with theme.chipGradient; it has no content and
                // no semantics.
                Box(
                    Modifier
                        .size(38.dp, 28.dp)
                        .background(Brush.linearGradient(theme.chipGradient), RoundedCornerShape(6.dp))
                        .border(.5.dp, Color.Black.copy(alpha = .12f), RoundedCornerShape(6.dp))
                )

                // Nothing is drawn for a missing or blank card number, and the copy pill below
                // checks the same condition.
                if (!card.cardNumber.isNullOrBlank()) {
                    // The number is grouped in fours joined by three spaces, so "1234567812345678"
                    // becomes "1234   5678   1234   5678". On a closed order the mask is applied
                    // first, so "****" blocks appear in the same positions; separators already in
                    // the string count toward the groups.
                    val numberText = if (isOrderClosed) {
                        card.cardNumber.maskNumber().chunked(4).joinToString("   ")
                    } else {
                        card.cardNumber.chunked(4).joinToString("   ")
                    }
                    Text(
                        numberText,
                        Modifier.fillMaxWidth(),
                        color = darkText,
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 2.sp,
                            textDirection = TextDirection.Ltr
                        )
                    )
                }

                Row(
                    Modifier.fillMaxWidth(),
                    Arrangement.SpaceBetween,
                    Alignment.CenterVertically
                ) {
                    if (!fullName.isNullOrBlank()) {
                        Text(
                            fullName,
                            Modifier.weight(1f),
                            color = subtleColor,
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                        )
                    } else {
                        Spacer(Modifier.weight(1f))
                    }
                    // The pill needs a card number and an open order. When the name is absent, the
                    // weighted Spacer still pushes the pill to the end of the row.
                    if (!card.cardNumber.isNullOrBlank() && !isOrderClosed) {
                        // Keyed on card, so the click lambda keeps its identity across
                        // recompositions and is rebuilt only when a different card is shown.
                        val copyCard = remember(card) {
                            {
                                // Dashes and spaces are stripped before copying, so the clipboard
                                // receives the number without any of those separators.
                                MyClipboard.copy(card.cardNumber.replace("-", "").replace(" ", ""))
                            }
                        }
                        CopyPill(
                            label = stringResource(Res.string.invoice_copy),
                            onClick = copyCard,
                            background = chipBg,
                            foreground = chipText
                        )
                    }
                }

                if (hasBankRows) {
                    val bankRowsShape = RoundedCornerShape(16.dp)
                    // The panel uses a white background and a fixed border color regardless of
                    // theme, which is why the rows below pass fixed label and value colors instead
                    // of darkText.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clip(bankRowsShape)
                            .background(Color.White)
                            .border(1.dp, Color(0xFFE5E7EB), bankRowsShape)
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        if (!sheba.isNullOrBlank()) {
                            // When the order is closed, the raw sheba is masked without the
                            // four-character grouping; otherwise the grouped form is shown. The
                            // copy action always copies the raw stored value.
                            val shebaDisplay = if (isOrderClosed) {
                                sheba.maskNumber()
                            } else {
                                formatShebaForDisplay(sheba)
                            }
                            // The lambda captures the local sheba, which is read from card, so
                            // keying on card keeps it in step with the value it copies.
                            val copySheba = remember(card) {
                                {
                                    MyClipboard.copy(sheba)
                                }
                            }
                            // On themed cards the icon takes the theme's base color, so the white
                            // panel still matches the card face; unthemed cards use a fixed dark
                            // tint.
                            BankInfoRow(
                                icon = Icons.Rounded.AccountBalance,
                                label = stringResource(Res.string.label_sheba_number),
                                value = shebaDisplay,
                                onCopy = copySheba,
                                valueColor = Color(0xFF1C1C2E),
                                labelColor = Color(0xFF6B7280),
                                iconColor = if (isThemed) theme.baseColor else Color(0xFF1C1C2E),
                                showCopy = !isOrderClosed
                            )
                        }
                        // The divider is drawn only between two rows, never above or below a
                        // single row.
                        if (!sheba.isNullOrBlank() && !accountNumber.isNullOrBlank()) {
                            HorizontalDivider(thickness = .5.dp, color = Color(0xFFEDEFF2))
                        }
                        if (!accountNumber.isNullOrBlank()) {
                            // While the order is open, the account number is shown as stored, with
                            // no grouping; when closed, it is masked in full.
                            val accountDisplay = if (isOrderClosed) {
                                accountNumber.maskNumber()
                            } else {
                                accountNumber
                            }
                            val copyAccount = remember(card) {
                                {
                                    MyClipboard.copy(accountNumber)
                                }
                            }
                            BankInfoRow(
                                icon = Icons.Rounded.CreditCard,
                                label = stringResource(Res.string.label_account_number),
                                value = accountDisplay,
                                onCopy = copyAccount,
                                valueColor = Color(0xFF1C1C2E),
                                labelColor = Color(0xFF6B7280),
                                iconColor = if (isThemed) theme.baseColor else Color(0xFF1C1C2E),
                                showCopy = !isOrderClosed
                            )
                        }
                    }
                }

                // The notice is the last element of the card's content column, after any bank
                // panel.
                if (isOrderClosed) {
                    CardPaymentClosedNotice()
                }
            }
        }
    }
}

/**
 * A rounded tappable chip with a copy icon and a label. The caller supplies the colors, so it can
 * sit on either a themed or an unthemed card face.
 */
@Composable
private fun CopyPill(
    label: String,
    onClick: () -> Unit,
    background: Color,
    foreground: Color,
) {
    // clip runs before clickable so the press ripple stays inside the rounded shape. Padding comes
    // after clickable, so the padded area also responds to taps.
    Row(
        Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(background, RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        Arrangement.spacedBy(4.dp),
        Alignment.CenterVertically
    ) {
        Icon(
            Icons.Rounded.ContentCopy,
            contentDescription = stringResource(Res.string.cd_copy),
            Modifier.size(12.dp),
            tint = foreground
        )
        Text(
            label,
            color = foreground,
            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}

/**
 * One labelled value row for the bank panel: a tinted icon circle, the label above the value, and
 * an optional copy button. onCopy can only be reached while showCopy is true.
 */
@Composable
private fun BankInfoRow(
    icon: ImageVector,
    label: String,
    value: String,
    onCopy: () -> Unit,
    valueColor: Color,
    labelColor: Color,
    iconColor: Color,
    showCopy: Boolean = true,
) {
    Row(
        Modifier.fillMaxWidth(),
        Arrangement.spacedBy(10.dp),
        Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(38.dp)
                .background(iconColor.copy(alpha = .10f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = iconColor
            )
        }

        // The weighted column takes all remaining width, which keeps the copy button at the end of
        // the row and lets a long value wrap instead of pushing the button out.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                label,
                color = labelColor,
                style = MaterialTheme.typography.labelSmall
            )
            // Left-to-right text direction keeps grouped digits and masked characters in their
            // written order, even in a right-to-left layout.
            Text(
                value,
                color = valueColor,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = .5.sp,
                    textDirection = TextDirection.Ltr
                )
            )
        }

        // When showCopy is false, the row ends after the value column with no placeholder.
        if (showCopy) {
            // minimumInteractiveComponentSize is placed before size, so the layout can reserve
            // Material's minimum touch area while the visible circle stays 32dp. Role.Button
            // exposes the tap to accessibility services.
            Box(
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(iconColor.copy(alpha = .10f))
                    .clickable(role = Role.Button, onClick = onCopy),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Rounded.ContentCopy,
                    contentDescription = stringResource(Res.string.cd_copy),
                    Modifier.size(15.dp),
                    tint = iconColor
                )
            }
        }
    }
}

// Replaces every letter and digit with '*', keeping separators in place.
private fun String.maskNumber(): String {
    // The builder is presized to the input length because the output always has exactly the same
    // length; an empty string yields an empty string.
    val builder = StringBuilder(this.length)
    // Example: "1234-5678" becomes "****-****".
    forEach { char ->
        builder.append(if (char.isLetterOrDigit()) '*' else char)
    }
    return builder.toString()
}

/**
 * A fixed notice strip for closed orders, colored entirely from scheme.error: low alpha for the
 * background and icon circle, full strength for the icon and text.
 */
@Composable
private fun CardPaymentClosedNotice() {
    val scheme = LocalAppColorScheme.current
    // The text is weighted, so it wraps beside the lock icon instead of running past the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(scheme.error.copy(alpha = 0.08f))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(scheme.error.copy(alpha = 0.12f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Rounded.Lock, null, Modifier.size(18.dp), tint = scheme.error)
        }
        Text(
            text = stringResource(Res.string.card_payment_closed_order),
            modifier = Modifier.weight(1f),
            color = scheme.error,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
