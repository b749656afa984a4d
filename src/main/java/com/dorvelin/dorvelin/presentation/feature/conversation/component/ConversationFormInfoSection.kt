/*
 * Shows a tappable summary row for a conversation's submitted forms; tapping it opens a dialog
 * listing the ticket subject, the creation date, the file number and each form's fields.
 * ConversationFormInfoSection holds the only state, a showDialog flag, and passes its inputs into
 * ConversationFormInfoDialog. The dialog builds the detail rows with FormInfoTextItem and one
 * FormCard per form. Each FormCard renders its non-null fields through FormInfoFieldItem, which
 * turns a JSON field value into text and shows either an open-link button for file fields or a
 * copyable text row. Copy actions go through MyClipboard and are confirmed with a toast.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationDetail
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import com.dorvelin.dorvelin.util.expect.MyClipboard
import com.dorvelin.dorvelin.util.expect.showToast
import com.dorvelin.dorvelin.util.toMessageTime
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_close
import ixsalor.composeapp.generated.resources.cd_copy
import ixsalor.composeapp.generated.resources.conversation_date_label
import ixsalor.composeapp.generated.resources.conversation_file_number_label
import ixsalor.composeapp.generated.resources.conversation_form_info
import ixsalor.composeapp.generated.resources.conversation_form_info_subtitle
import ixsalor.composeapp.generated.resources.conversation_form_info_subtitle_support
import ixsalor.composeapp.generated.resources.msg_copied
import ixsalor.composeapp.generated.resources.support_single_file
import ixsalor.composeapp.generated.resources.support_ticket_subject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.jetbrains.compose.resources.stringResource

/**
 * Public entry point showing the collapsed header row. isSupport switches the subtitle and also
 * decides whether ticketTitle reaches the dialog: with isSupport false, any ticketTitle passed in
 * is dropped. modifier applies only to the outer Surface, never to the dialog.
 */
@Composable
fun ConversationFormInfoSection(
    forms: ImmutableList<ConversationDetail.Service.Form>,
    createdAt: String? = null,
    orderId: String? = null,
    isSupport: Boolean = false,
    ticketTitle: String? = null,
    modifier: Modifier = Modifier
) {
    val c = LocalAppColorScheme.current
    // Plain remember, not saved state: it survives recomposition but starts false again whenever
    // this composable re-enters composition.
    var showDialog by remember { mutableStateOf(false) }
    // The header title is the same in both modes; only this subtitle differs, and only the
    // matching branch calls stringResource.
    val subtitle = if (isSupport) stringResource(Res.string.conversation_form_info_subtitle_support) else stringResource(Res.string.conversation_form_info_subtitle)

    Surface(
        modifier = modifier
            .fillMaxWidth(),
        color = c.surface,
        shadowElevation = 2.dp
    ) {
        Column {
            // clickable comes before padding, so the touch area includes the padding around the
            // content.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showDialog = true }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same tinted circle and icon as the dialog header, so the two stay visually
                // matched; a color change here should be repeated there.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(c.raw.primary100.copy(alpha = 0.12f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Description,
                        contentDescription = null,
                        modifier = Modifier
                            .size(22.dp),
                        tint = c.raw.primary100
                    )
                }

                // weight(1f) gives the text column the space between the icon and the chevron, so
                // a long subtitle wraps instead of pushing the chevron out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(Res.string.conversation_form_info),
                        color = c.textTitle,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = subtitle,
                        color = c.textSecondary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }

                // Decorative only, with a null contentDescription; the click is handled by the
                // whole row.
                Icon(
                    imageVector = Icons.Rounded.ChevronLeft,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = c.iconTint
                )
            }
            HorizontalDivider(color = c.dividerWeak)
        }
    }

    // The dialog is composed next to the Surface and removed from composition when showDialog
    // turns false. State inside it, such as the scroll position, therefore restarts on each
    // opening.
    if (showDialog) {
        // onDismiss is the only path back to false; both the close button and the dialog's own
        // dismiss request call it.
        ConversationFormInfoDialog(
            forms = forms,
            createdAt = createdAt,
            orderId = orderId,
            ticketTitle = if (isSupport) ticketTitle else null,
            onDismiss = { showDialog = false }
        )
    }
}

/**
 * Dialog body. The caller has already nulled ticketTitle outside support mode, so here the subject
 * is shown whenever it is non-blank. Layout is a fixed header row, a divider, then a scrolling
 * column with the optional detail rows followed by one card per form.
 */
@Composable
private fun ConversationFormInfoDialog(
    forms: ImmutableList<ConversationDetail.Service.Form>,
    createdAt: String?,
    orderId: String?,
    ticketTitle: String?,
    onDismiss: () -> Unit
) {
    val c = LocalAppColorScheme.current

    TrackScreenView(screenName = "ConversationFormInfoDialog")

    // usePlatformDefaultWidth = false lets the Surface below size itself as fractions of the
    // window instead of taking the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Takes 92% of the available width and 85% of the height; on a 400 dp wide window the card
        // is 368 dp wide.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .fillMaxHeight(0.85f),
            shape = RoundedCornerShape(24.dp),
            color = c.surface,
            tonalElevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 20.dp,
                            top = 16.dp,
                            end = 12.dp,
                            bottom = 16.dp
                        ),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(c.raw.primary100.copy(alpha = 0.12f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Description,
                        contentDescription = null,
                        modifier = Modifier
                            .size(22.dp),
                        tint = c.raw.primary100
                    )
                }
                // weight(1f) lets the title take the leftover width, which keeps the close button
                // at the far end.
                Text(
                    text = stringResource(Res.string.conversation_form_info),
                    modifier = Modifier.weight(1f),
                    color = c.textTitle,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                    IconButton(onClick = onDismiss) {
                        Icon(
                            imageVector = Icons.Rounded.Close,
                            contentDescription = stringResource(Res.string.cd_close),
                            tint = c.iconTint
                        )
                    }
                }
                HorizontalDivider(color = c.dividerWeak)
                // weight(1f) gives this column the height left under the header and divider, and
                // verticalScroll then scrolls within that bounded height. Because padding follows
                // verticalScroll, it sits inside the scrolled content.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Blank strings count as absent, so if every detail is null or whitespace the
                    // whole detail group is skipped and only form cards appear.
                    val hasDetails = !createdAt.isNullOrBlank() ||
                        !orderId.isNullOrBlank() ||
                        !ticketTitle.isNullOrBlank()
                    if (hasDetails) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Rows always appear in the order subject, date, file number,
                            // whichever of them are present.
                            if (!ticketTitle.isNullOrBlank()) {
                                FormInfoTextItem(
                                    label = stringResource(Res.string.support_ticket_subject),
                                    value = ticketTitle,
                                    copyValue = ticketTitle
                                )
                            }
                            // The row shows the text produced by toMessageTime, while the copy
                            // button copies the raw createdAt string unchanged.
                            if (!createdAt.isNullOrBlank()) {
                                FormInfoTextItem(
                                    label = stringResource(Res.string.conversation_date_label),
                                    value = createdAt.toMessageTime(),
                                    copyValue = createdAt
                                )
                            }
                            // Only the first five characters are shown: "A1B2C3D4" displays
                            // "A1B2C", but copying yields all eight. Ids of five or fewer
                            // characters are shown whole.
                            if (!orderId.isNullOrBlank()) {
                                FormInfoTextItem(
                                    label = stringResource(Res.string.conversation_file_number_label),
                                    value = orderId.take(5),
                                    copyValue = orderId
                                )
                            }
                        }
                    }

                    // One card per form in list order; with an empty list and no details the
                    // scroll area stays empty.
                    forms.forEach { form ->
                        FormCard(form = form)
                    }
                }
            }
        }
    }
}

/**
 * One bordered card per form. The title appears only when non-blank. A null fields list and null
 * entries inside it are both skipped, and FormInfoFieldItem may hide further fields whose value
 * resolves to blank text.
 */
@Composable
private fun FormCard(form: ConversationDetail.Service.Form) {
    val c = LocalAppColorScheme.current
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = c.bgSecondary,
        border = BorderStroke(1.dp, c.dividerWeak)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            val title = form.title
            if (!title.isNullOrBlank()) {
                Text(
                    text = title,
                    color = c.textTitle,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            form.fields?.forEach { field ->
                if (field != null) {
                    FormInfoFieldItem(field)
                }
            }
        }
    }
}

/**
 * Labeled read-only value with a copy button. value and copyValue are separate so the shown text
 * can be shortened or formatted while the clipboard gets the full original.
 */
@Composable
private fun FormInfoTextItem(label: String, value: String, copyValue: String) {
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the onClick lambda.
    val copiedMsg = stringResource(Res.string.msg_copied)
    val c = LocalAppColorScheme.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            color = c.textSecondary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelMedium
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(c.textFieldContainer, RoundedCornerShape(10.dp))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = value,
                modifier = Modifier.weight(1f),
                color = c.textPrimary,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Copies copyValue, not the displayed value, and then shows the toast.
            IconButton(
                onClick = {
                    MyClipboard.copy(copyValue)
                    showToast(copiedMsg)
                },
                modifier = Modifier.size(28.dp)
            ) {
                Icon(
                    imageVector = Icons.Rounded.ContentCopy,
                    contentDescription = stringResource(Res.string.cd_copy),
                    modifier = Modifier
                        .size(16.dp),
                    tint = c.iconTint
                )
            }
        }
    }
}

/**
 * Renders one form field. The value is turned into text first; if that text is blank or equals
 * "null", nothing is emitted, not even the label. A field whose type is exactly "file" gets a
 * button that opens the value as a URI; every other type shows the text with a copy button.
 */
@Composable
private fun FormInfoFieldItem(field: ConversationDetail.Service.Form.Field) {
    // The URI handler is read here because CompositionLocals can only be read during composition,
    // not inside the click lambda.
    val clipboardUriHandler = LocalUriHandler.current
    val copiedMsg = stringResource(Res.string.msg_copied)
    val c = LocalAppColorScheme.current
    // For a JSON string primitive this gives its content without quotes ("abc" shows abc), and for
    // a number or boolean its literal text. JsonNull has null contentOrNull, so it falls to
    // toString() and gives "null". A null value gives "null" through Kotlin's nullable toString.
    // An object or array makes jsonPrimitive throw, and the catch shows its JSON text.
    val safeValue = try {
        val primitive = field.value?.jsonPrimitive
        primitive?.contentOrNull ?: field.value.toString()
    } catch (e: Exception) {
        field.value.toString()
    }
    // Hides both "null" outcomes traced above; a string value whose content is literally null is
    // hidden the same way. The return happens before any layout is emitted.
    if (safeValue.isBlank() || safeValue == "null") return
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        val label = field.label
        // A missing or blank label leaves the value shown with no heading.
        if (!label.isNullOrBlank()) {
            Text(
                text = label,
                color = c.textSecondary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelMedium
            )
        }
        // The type check is an exact, case-sensitive string match.
        if (field.type == "file") {
            OutlinedButton(
                onClick = {
                    try {
                        // Any exception thrown by openUri is caught and ignored, so the click then
                        // does nothing visible.
                        clipboardUriHandler.openUri(safeValue)
                    } catch (_: Exception) {
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = androidx.compose.material3.ButtonDefaults.outlinedButtonColors(
                    contentColor = c.raw.primary100
                ),
                border = BorderStroke(1.dp, c.divider),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Rounded.Description,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .size(18.dp)
                    )
                    // The button shows a fixed resource string; the URI itself is never displayed.
                    Text(stringResource(Res.string.support_single_file))
                }
            }
        } else {
            // Same layout as FormInfoTextItem's value row, but here the shown text and the copied
            // text are both safeValue.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(c.textFieldContainer, RoundedCornerShape(10.dp))
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = safeValue,
                    modifier = Modifier.weight(1f),
                    color = c.textPrimary,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Copies safeValue, the resolved text, so an object or array field copies its JSON
                // text.
                IconButton(
                    onClick = {
                        MyClipboard.copy(safeValue)
                        showToast(copiedMsg)
                    },
                    modifier = Modifier.size(28.dp)
                ) {
                    Icon(
                        imageVector = Icons.Rounded.ContentCopy,
                        contentDescription = stringResource(Res.string.cd_copy),
                        modifier = Modifier
                            .size(16.dp),
                        tint = c.iconTint
                    )
                }
            }
        }
    }
}
