/*
 * Renders an invoice chat message as a rounded card: header, title, description and amounts first,
 * then either a closed-order notice or the discount and payment actions, depending on the invoice
 * status and `isOrderClosed`. `InvoiceMessageBubble` holds the only local state, the discount code
 * text and whether its input is shown. It passes that state down to stateless child composables as
 * plain values and lambdas. Every user action leaves through a caller-supplied callback, often
 * carrying the invoice id, so no payment or coupon work happens here. While a payment is loading,
 * each payment button is covered by an overlay that shows a toast instead of letting the tap
 * through.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.invoice

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocalOffer
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.expect.showToast

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.invoice_close_conversation
import ixsalor.composeapp.generated.resources.invoice_pay_from_bank
import ixsalor.composeapp.generated.resources.invoice_pay_from_card
import ixsalor.composeapp.generated.resources.invoice_pay_from_wallet
import ixsalor.composeapp.generated.resources.invoice_payment_closed_order
import ixsalor.composeapp.generated.resources.invoice_payment_in_progress_wait
import ixsalor.composeapp.generated.resources.invoice_submit_discount

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Draws nothing when the message carries no invoice; otherwise the card content follows from the
 * invoice fields and the two loading flags, and taps are forwarded unchanged to the callbacks.
 */
@Composable
fun InvoiceMessageBubble(
    contentColor: Color,
    modifier: Modifier = Modifier,
    message: Message,
    isPaymentLoading: Boolean = false,
    isCouponLoading: Boolean = false,
    isOrderClosed: Boolean = false,
    onCloseConversationClick: () -> Unit,
    onRequestPaymentUrl: (String?) -> Unit,
    onRequestCardNumber: () -> Unit,
    onPayFromWallet: (String) -> Unit,
    onApplyCoupon: (String, String) -> Unit
) {
    val invoice = message.invoice

    // Don't render if invoice is null
    if (invoice == null) return

    // These states are remembered without keys, so they survive recomposition at this call site
    // even if a different message is passed in, and are reset only when the bubble leaves
    // composition.
    var discountCode by remember { mutableStateOf("") }
    var showDiscount by remember { mutableStateOf(false) }

    // The background comes before the padding, so the 12dp inset lies inside the rounded surface;
    // swapping the two would pad outside the colored card.
    val invoiceModifier = modifier
        .wrapContentWidth()
        .background(
            color = LocalAppColorScheme.current.surface,
            shape = RoundedCornerShape(16.dp)
        )
        .padding(12.dp)

    Column(
        modifier = invoiceModifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The header, title, description and amounts are shown for every invoice, whatever its
        // status.
        InvoiceHeader(
            contentColor = contentColor,
            invoiceNumber = invoice.invoiceNumber,
            createdAt = invoice.createdAt
        )

        InvoiceOrderTitle(
            contentColor = contentColor,
            serviceTitle = invoice.title
        )

        InvoiceDescription(
            contentColor = contentColor,
            description = invoice.description
        )

        // The discount shown is invoice.discountAmount, an amount rather than a percent.
        InvoicePayableAmount(
            contentColor = contentColor,
            payableAmount = invoice.payableAmount,
            originalAmount = invoice.originalAmount,
            discountAmount = invoice.discountAmount
        )

        // Together with the action block below, this makes the two sections mutually exclusive.
        // With status "paid" neither shows; otherwise isOrderClosed true shows this notice and
        // false shows the actions. Any status other than exactly "paid" counts as unpaid.
        AnimatedVisibility(
            visible = invoice.status != "paid" && isOrderClosed
        ) {
            InvoicePaymentClosedNotice()
        }

        val shouldShowActions = invoice.status != "paid" && !isOrderClosed

        AnimatedVisibility(
            visible = shouldShowActions,
        ) {


        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // No keys are needed, since the lambda only writes the delegated state, which is the
            // same object on every recomposition.
            val onDiscountToggle = remember { { showDiscount = !showDiscount } }

            InvoiceActionButtons(
                onCloseConversationClick = onCloseConversationClick,
                onToggleDiscount = onDiscountToggle
            )

            AnimatedVisibility(visible = showDiscount) {
                val onDiscountCodeChange = remember { { it: String -> discountCode = it } }
                // Keyed on the invoice and callback so a new one rebuilds the lambda; discountCode
                // is read through the state delegate at click time, so it needs no key. Example:
                // id "42" and code "SAVE10" call onApplyCoupon("42", "SAVE10"); with a null id
                // nothing is sent.
                val onApply = remember(invoice, onApplyCoupon) {
                    {
                        invoice.id?.let { invoiceId ->
                            onApplyCoupon(invoiceId, discountCode)
                        }
                        // The field is cleared as soon as the request is handed off, without
                        // waiting for any result.
                        discountCode = ""
                    }
                }

                InvoiceDiscountInput(
                    discountCode = discountCode,
                    isPaymentLoading = isPaymentLoading,
                    isCouponLoading = isCouponLoading,
                    onDiscountCodeChange = onDiscountCodeChange,
                    onApplyCoupon = onApply
                )
            }

            // The payment section takes the id as nullable; each button decides how to handle a
            // missing one.
            InvoicePaymentMethods(
                invoiceId = invoice.id,
                isPaymentLoading = isPaymentLoading,
                onRequestCardNumber = onRequestCardNumber,
                onPayFromWallet = onPayFromWallet,
                onRequestPaymentUrl = onRequestPaymentUrl
            )
        }
        }
    }
}

/**
 * The row uses the error color at 8% opacity and the icon circle at 12%, so the circle reads
 * slightly darker than its background.
 */
@Composable
fun InvoicePaymentClosedNotice() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = LocalAppColorScheme.current.error.copy(alpha = 0.08f),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(
                    color = LocalAppColorScheme.current.error.copy(alpha = 0.12f),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Rounded.Lock,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = LocalAppColorScheme.current.error
            )
        }
        // weight(1f) gives the message whatever width the 32dp icon leaves, so long text wraps
        // instead of pushing the row wider.
        Text(
            text = stringResource(Res.string.invoice_payment_closed_order),
            modifier = Modifier.weight(1f),
            color = LocalAppColorScheme.current.error,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * A red outlined close button beside a tag icon; the icon only toggles the discount input and
 * holds no state itself.
 */
@Composable
fun InvoiceActionButtons(
    onCloseConversationClick: () -> Unit,
    onToggleDiscount: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight wins over fillMaxWidth inside a Row, so this button takes the width left after
        // the fixed 48dp icon button.
        OutlinedButton(
            onClick = onCloseConversationClick,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .height(48.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = LocalAppColorScheme.current.error
            ),
            border = BorderStroke(1.dp, LocalAppColorScheme.current.error)
        ) {
            Text(
                stringResource(Res.string.invoice_close_conversation),
                style = MaterialTheme.typography.bodySmall
            )
        }

        IconButton(
            onClick = onToggleDiscount,
            modifier = Modifier.size(48.dp)
        ) {
            Icon(
                imageVector = Icons.Outlined.LocalOffer,
                contentDescription = "Add Discount"
            )
        }
    }
}

@Preview
@Composable
fun InvoiceActionButtonsPreview() {
    InvoiceActionButtons(
        onCloseConversationClick = {},
        onToggleDiscount = {}
    )
}

/**
 * Stateless: the text and both loading flags come from the caller, and edits go back through
 * onDiscountCodeChange.
 */
@Composable
fun InvoiceDiscountInput(
    discountCode: String,
    isPaymentLoading: Boolean,
    isCouponLoading: Boolean,
    onDiscountCodeChange: (String) -> Unit,
    onApplyCoupon: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        OutlinedTextField(
            value = discountCode,
            onValueChange = onDiscountCodeChange,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            label = {
                Text(
                    "Enter discount code",
                    style = MaterialTheme.typography.bodySmall
                )
            },
            singleLine = true,
            shape = RoundedCornerShape(12.dp)
        )

        // Enabled only when neither request is loading and the code has a non-space character; "
        // " keeps it disabled. The 6dp top padding lies inside the 52dp height, so the filled
        // button is 46dp tall and sits 6dp lower in the row.
        Button(
            onClick = onApplyCoupon,
            modifier = Modifier
                .width(70.dp)
                .height(52.dp)
                .padding(top = 6.dp),
            enabled = !isPaymentLoading && !isCouponLoading && discountCode.isNotBlank(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = LocalAppColorScheme.current.raw.primary100
            )
        ) {
            // The spinner replaces the label during a coupon request; the button is also disabled
            // then, so it cannot be tapped twice.
            if (isCouponLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp,
                    color = LocalAppColorScheme.current.textInverse
                )
            } else {
                Text(
                    text = stringResource(Res.string.invoice_submit_discount),
                    color = LocalAppColorScheme.current.textInverse,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Preview
@Composable
fun InvoiceDiscountInputPreview() {
    InvoiceDiscountInput(
        discountCode = "CODE123",
        isPaymentLoading = false,
        isCouponLoading = false,
        onDiscountCodeChange = {},
        onApplyCoupon = {}
    )
}

/**
 * Three full-width payment buttons, each disabled while isPaymentLoading is true and wrapped so
 * that taps during that time show the wait message.
 */
@Composable
fun InvoicePaymentMethods(
    invoiceId: String?,
    isPaymentLoading: Boolean,
    onRequestCardNumber: () -> Unit,
    onPayFromWallet: (String) -> Unit,
    onRequestPaymentUrl: (String?) -> Unit
) {
    // Resolved here because stringResource is composable and cannot be called inside the toast
    // lambda that later uses it.
    val paymentInProgressWaitMessage = stringResource(Res.string.invoice_payment_in_progress_wait)
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        WaitAwareButtonContainer(
            isWaiting = isPaymentLoading,
            waitMessage = paymentInProgressWaitMessage
        ) {
            OutlinedButton(
                onClick = onRequestCardNumber,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = !isPaymentLoading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = LocalAppColorScheme.current.raw.primary100
                ),
                border = BorderStroke(1.dp, LocalAppColorScheme.current.raw.primary100)
            ) {
                Text(
                    text = stringResource(Res.string.invoice_pay_from_card),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        WaitAwareButtonContainer(
            isWaiting = isPaymentLoading,
            waitMessage = paymentInProgressWaitMessage
        ) {
            // The wallet button needs an id; with a null invoiceId the click does nothing.
            OutlinedButton(
                onClick = remember(invoiceId, onPayFromWallet) { { invoiceId?.let { onPayFromWallet(it) } } },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = !isPaymentLoading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = LocalAppColorScheme.current.raw.primary100
                ),
                border = BorderStroke(1.dp, LocalAppColorScheme.current.raw.primary100)
            ) {
                Text(
                    text = stringResource(Res.string.invoice_pay_from_wallet),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        WaitAwareButtonContainer(
            isWaiting = isPaymentLoading,
            waitMessage = paymentInProgressWaitMessage
        ) {
            // Unlike the wallet button, this one forwards invoiceId even when it is null and
            // leaves that case to the callback.
            Button(
                onClick = remember(onRequestPaymentUrl, invoiceId) { { onRequestPaymentUrl(invoiceId) } },
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                enabled = !isPaymentLoading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalAppColorScheme.current.raw.secondary
                )
            ) {
                Text(
                    text = stringResource(Res.string.invoice_pay_from_bank),
                    color = LocalAppColorScheme.current.textInverse,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Stacks an invisible click-catcher over the content while waiting. A disabled button ignores
 * taps, so the overlay is what gives the user feedback.
 */
@Composable
private fun WaitAwareButtonContainer(
    isWaiting: Boolean,
    waitMessage: String,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The content is drawn first so the overlay, declared after it, sits on top and receives
        // touches before the button.
        content()
        if (isWaiting) {
            // Overlay that catches clicks while waiting and shows the wait message instead
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on the message so a changed wait text produces a new toast lambda.
            val onClick = remember(waitMessage) { { showToast(waitMessage) } }
            // matchParentSize sizes the overlay to the button without taking part in measuring the
            // Box, so the container keeps the button's own size.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    )
            )
        }
    }
}

@Preview
@Composable
fun InvoicePaymentMethodsPreview() {
    InvoicePaymentMethods(
        invoiceId = "123",
        isPaymentLoading = false,
        onRequestCardNumber = {},
        onPayFromWallet = {},
        onRequestPaymentUrl = {}
    )
}
