/*
 * Supplies the fixed content lambdas that the invoice message bubble passes to its animated
 * notice, its discount field and its button rows. Each lambda is a `@JvmField` val on an object,
 * so it is built once when the object is first used, and every caller shares that same instance.
 * Strings are read with `stringResource` and colors with `LocalAppColorScheme` inside the lambda
 * body. Those reads therefore happen at composition time and follow the current locale and theme.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.invoice

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.invoice_cancel_button
import ixsalor.composeapp.generated.resources.invoice_direct_payment
import ixsalor.composeapp.generated.resources.invoice_discount_code
import ixsalor.composeapp.generated.resources.invoice_enter_discount_code
import ixsalor.composeapp.generated.resources.invoice_pay_from_wallet
import ixsalor.composeapp.generated.resources.invoice_request_card_to_card
import ixsalor.composeapp.generated.resources.outline_percent_discount_24

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

// Stateless composable contents shared by the invoice message bubble.
internal object ComposableSingletonsInvoiceMessageBubble {
    /**
     * The `AnimatedVisibilityScope` receiver lets this lambda be passed directly as
     * `AnimatedVisibility` content; the body does not use the receiver.
     */
    @JvmField
    val closedNoticeLambda: @Composable AnimatedVisibilityScope.() -> Unit = {

        InvoicePaymentClosedNotice()

    }

    /**
     * The text uses the theme's error color and is kept to one ellipsized line, so a long
     * translation cannot wrap inside the button row.
     */
    @JvmField
    val cancelButtonContentLambda: @Composable RowScope.() -> Unit = {

        val text = stringResource(Res.string.invoice_cancel_button)
        val colorScheme = LocalAppColorScheme.current
        Text(text, color = colorScheme.error, overflow = TextOverflow.Ellipsis, maxLines = 1)

    }

    /**
     * The discount-code label doubles as the icon's content description, so accessibility services
     * announce that label.
     */
    @JvmField
    val discountIconContentLambda: @Composable () -> Unit = {

        Icon(painterResource(Res.drawable.outline_percent_discount_24), stringResource(Res.string.invoice_discount_code))

    }

    @JvmField
    val enterDiscountCodeTextLambda: @Composable () -> Unit = {

        Text(stringResource(Res.string.invoice_enter_discount_code))

    }

    /**
     * The card-to-card and wallet labels share `raw.primary100` and 14.sp, so change both together
     * to keep the buttons matching.
     */
    @JvmField
    val cardToCardButtonContentLambda: @Composable RowScope.() -> Unit = {

        val text = stringResource(Res.string.invoice_request_card_to_card)
        val color = LocalAppColorScheme.current.raw.primary100
        Text(text, color = color, fontSize = 14.sp)

    }

    @JvmField
    val payFromWalletButtonContentLambda: @Composable RowScope.() -> Unit = {

        val text = stringResource(Res.string.invoice_pay_from_wallet)
        val color = LocalAppColorScheme.current.raw.primary100
        Text(text, color = color, fontSize = 14.sp)

    }

    /**
     * Unlike the other two payment labels, this one is colored with `surfaceCard` rather than
     * `raw.primary100`.
     */
    @JvmField
    val directPaymentButtonContentLambda: @Composable RowScope.() -> Unit = {

        val text = stringResource(Res.string.invoice_direct_payment)
        val color = LocalAppColorScheme.current.surfaceCard
        Text(text, color = color, fontSize = 14.sp)

    }
}
