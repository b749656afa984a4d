/*
 * Shows one NetworkLogModel in a wide dialog with tabs for general fields, headers, payload, query
 * parameters and, when errorMessage is set, an error or status message. LogDetailDialog runs
 * headers, payload and query parameters through formatJson, and formats the timestamp, only when
 * those values change. It reuses those strings for both the tab bodies and the copy buttons, so
 * the text tabs show exactly what their copy puts on the clipboard. The chosen tab is local state,
 * and the dialog reports nothing back except onDismiss. TabPill, InfoRow and CodeBlock build the
 * tab bar, the general fields and the text tabs.
 */
package com.dorvelin.dorvelin.presentation.feature.debug.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorvelin.dorvelin.core.network.logger.NetworkLogModel
import com.dorvelin.dorvelin.core.network.logger.isError
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import com.dorvelin.dorvelin.util.expect.MyClipboard
import com.dorvelin.dorvelin.util.toEnglishDigits
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_close
import ixsalor.composeapp.generated.resources.debug_copy_all
import ixsalor.composeapp.generated.resources.debug_copy_section
import ixsalor.composeapp.generated.resources.debug_direction
import ixsalor.composeapp.generated.resources.debug_duration
import ixsalor.composeapp.generated.resources.debug_general_info
import ixsalor.composeapp.generated.resources.debug_http_status
import ixsalor.composeapp.generated.resources.debug_log_details_title
import ixsalor.composeapp.generated.resources.debug_log_error
import ixsalor.composeapp.generated.resources.debug_log_headers
import ixsalor.composeapp.generated.resources.debug_log_payload
import ixsalor.composeapp.generated.resources.debug_log_query_params
import ixsalor.composeapp.generated.resources.debug_log_status_message
import ixsalor.composeapp.generated.resources.debug_log_type_label
import ixsalor.composeapp.generated.resources.debug_method_event
import ixsalor.composeapp.generated.resources.debug_platform
import ixsalor.composeapp.generated.resources.debug_time_recorded
import ixsalor.composeapp.generated.resources.debug_url
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource

@Composable
internal inline fun closeIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.Close,
    contentDescription = stringResource(Res.string.cd_close),
    tint = LocalAppColorScheme.current.textSecondary
)

/**
 * Button content lambdas run in a RowScope, which these two helpers need. Each draws a 16dp icon,
 * a 6dp gap and a bold label; they differ only in the label string.
 */
@Composable
internal inline fun RowScope.copySectionButton(): kotlin.Unit {
    Icon(
        imageVector = Icons.Default.ContentCopy,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = stringResource(Res.string.debug_copy_section),
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
internal inline fun RowScope.copyAllButton(): kotlin.Unit {
    Icon(
        imageVector = Icons.Default.ContentCopy,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = stringResource(Res.string.debug_copy_all),
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Only log and onDismiss come in. Both the close icon and the Dialog's own dismiss request call
 * onDismiss.
 */
@Composable
fun LogDetailDialog(
    log: NetworkLogModel,
    onDismiss: () -> Unit,
) {

    // remember has no key here, so the chosen tab is kept if a different log is passed while the
    // dialog stays in composition. It starts on GENERAL each time the dialog enters composition.
    var selectedTab by remember {
        mutableStateOf(DetailTab.GENERAL)
    }
    // These are keyed on the raw strings, so formatJson runs again only when a value changes. A
    // null or blank value shows as "None".
    val formattedHeaders = remember(log.headers) {
        formatJson(log.headers)
    }
    val formattedPayload = remember(log.payload) {
        formatJson(log.payload)
    }
    val formattedQueryParams = remember(log.queryParams) {
        formatJson(log.queryParams)
    }
    // Treats timestamp as epoch milliseconds and renders it in the device's current time zone as
    // year/month/day hour:minute:second. Every part except the year is padded to two digits, so 9
    // h 5 min 7 s gives "09:05:07". Any exception during conversion yields "N/A" instead of
    // breaking the dialog.
    val formattedTime = remember(log.timestamp) {
        try {
            val instant = Instant.fromEpochMilliseconds(log.timestamp)
            val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

            val datePart = "${localDateTime.year}/${localDateTime.monthNumber.toString().padStart(2, '0')}/${
                localDateTime.dayOfMonth.toString().padStart(2, '0')
            }"
            val timePart =
                "${localDateTime.hour.toString().padStart(2, '0')}:${localDateTime.minute.toString().padStart(2, '0')}:${localDateTime.second.toString().padStart(2, '0')}"
            "$datePart $timePart".toEnglishDigits()
        } catch (e: Exception) {
            "N/A"
        }
    }

    TrackScreenView("LogDetailDialog")

    // usePlatformDefaultWidth = false removes the platform's dialog width limit. That lets the
    // Card take 95% of the width and 85% of the height.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth(0.95f)
                .fillMaxHeight(0.85f)
                .clip(RoundedCornerShape(20.dp)),
            colors = CardDefaults.cardColors(
                containerColor = LocalAppColorScheme.current.surface
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 8.dp
            )
        ) {
            Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
                // Header
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.debug_log_details_title),
                        color = LocalAppColorScheme.current.textPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    IconButton(onClick = onDismiss) {
                        closeIcon()
                    }
                }

                Spacer(Modifier.height(12.dp))

                // The tab row scrolls sideways when the pills do not fit.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    TabPill(
                        text = stringResource(Res.string.debug_general_info),
                        isSelected = selectedTab == DetailTab.GENERAL,
                        onClick = { selectedTab = DetailTab.GENERAL }
                    )
                    // The section labels are shared strings that may contain a colon. replace
                    // strips every colon so the pill text shows none.
                    TabPill(
                        text = stringResource(Res.string.debug_log_headers).replace(":", ""),
                        isSelected = selectedTab == DetailTab.HEADERS,
                        onClick = { selectedTab = DetailTab.HEADERS }
                    )
                    TabPill(
                        text = stringResource(Res.string.debug_log_payload).replace(":", ""),
                        isSelected = selectedTab == DetailTab.PAYLOAD,
                        onClick = { selectedTab = DetailTab.PAYLOAD }
                    )
                    TabPill(
                        text = stringResource(Res.string.debug_log_query_params).replace(
                            ":",
                            ""
                        ),
                        isSelected = selectedTab == DetailTab.QUERY,
                        onClick = { selectedTab = DetailTab.QUERY }
                    )
                    // This tab exists only when errorMessage is non-null. Its label reads as an
                    // error when isError() is true and as a status message otherwise, so a log
                    // that is not an error can still carry a message here.
                    if (log.errorMessage != null) {
                        TabPill(
                            text = if (log.isError()) stringResource(Res.string.debug_log_error)
                                .replace(":", "") else stringResource(
                                Res.string.debug_log_status_message
                            ).replace(":", ""),
                            isSelected = selectedTab == DetailTab.ERROR,
                            onClick = { selectedTab = DetailTab.ERROR }
                        )
                    }
                }

                Spacer(Modifier.height(16.dp))

                // Content
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    // The Box takes all the height left between the tab row and the footer through
                    // weight(1f). This gives CodeBlock's fillMaxSize a bounded area to scroll
                    // within.
                    when (selectedTab) {
                        // A null url, method or status shows as "N/A", and each value can be
                        // selected through InfoRow.
                        DetailTab.GENERAL -> {
                            Column(
                                modifier = Modifier.fillMaxSize()
                                    .verticalScroll(
                                        rememberScrollState()
                                    )
                            ) {
                                InfoRow(
                                    stringResource(Res.string.debug_url),
                                    log.url ?: "N/A",
                                    isUrl = true
                                )
                                InfoRow(
                                    stringResource(Res.string.debug_log_type_label),
                                    log.type
                                )
                                InfoRow(
                                    stringResource(Res.string.debug_direction),
                                    log.direction
                                )
                                InfoRow(
                                    stringResource(Res.string.debug_method_event),
                                    log.methodEvent ?: "N/A"
                                )
                                InfoRow(
                                    stringResource(Res.string.debug_http_status),
                                    log.statusCode?.toString() ?: "N/A"
                                )
                                // A null duration shows as "0 ms"; both branches pass through
                                // toEnglishDigits.
                                InfoRow(
                                    stringResource(Res.string.debug_duration),
                                    log.duration?.let { "$it ms".toEnglishDigits() } ?: "0 ms"
                                        .toEnglishDigits()
                                )
                                InfoRow(stringResource(Res.string.debug_time_recorded), formattedTime)
                                InfoRow(stringResource(Res.string.debug_platform), log.platform)
                            }
                        }

                        DetailTab.HEADERS -> CodeBlock(formattedHeaders)
                        DetailTab.PAYLOAD -> CodeBlock(formattedPayload)
                        DetailTab.QUERY -> CodeBlock(formattedQueryParams)
                        // Falls back to "None" when there is no message. isError() picks the red
                        // styling, so a plain status message keeps the neutral look.
                        DetailTab.ERROR -> CodeBlock(log.errorMessage ?: "None", isError = log.isError())
                    }
                }

                Spacer(Modifier.height(16.dp))

                // Footer Actions
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Copies only the open tab. The GENERAL text uses plain string templates, so
                    // null fields print as "null" (a null duration as "null ms"). The other tabs
                    // copy their formatted strings unchanged, and ERROR copies an empty string
                    // when errorMessage is null.
                    Button(
                        onClick = {
                            val textToCopy = when (selectedTab) {
                                DetailTab.GENERAL -> "URL: ${log.url}\nType: ${log.type}\nDirection: ${log.direction}\nMethod/Event: ${log.methodEvent}\nStatus: ${log.statusCode}\nDuration: ${log.duration} ms\nTime: $formattedTime\nPlatform: ${log.platform}\n"
                                DetailTab.HEADERS -> formattedHeaders
                                DetailTab.PAYLOAD -> formattedPayload
                                DetailTab.QUERY -> formattedQueryParams
                                DetailTab.ERROR -> log.errorMessage ?: ""
                            }
                            MyClipboard.copy(textToCopy)
                        },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = LocalAppColorScheme.current.raw.primary100.copy(alpha = 0.1f),
                            contentColor = LocalAppColorScheme.current.raw.primary100
                        ),
                        contentPadding = PaddingValues(vertical = 12.dp)
                    ) {
                        copySectionButton()
                    }

                    // Builds one report in fixed order: the general fields, then headers, query
                    // parameters and payload, each under its own marker line. The leading \n in
                    // each marker leaves a blank line before it. The last section appears only
                    // when errorMessage is non-null and is titled ERROR or STATUS according to
                    // isError(). Its weight of 1.2 makes this button a little wider than the
                    // section button.
                    Button(
                        onClick = {
                            val fullReport = buildString {
                                appendLine("--- LOG DETAILS ---")
                                appendLine("URL: ${log.url}")
                                appendLine("Type: ${log.type}")
                                appendLine("Direction: ${log.direction}")
                                appendLine("Method/Event: ${log.methodEvent}")
                                appendLine("Status: ${log.statusCode}")
                                appendLine("Duration: ${log.duration} ms")
                                appendLine("Time: $formattedTime")
                                appendLine("Platform: ${log.platform}")
                                appendLine("\n--- HEADERS ---")
                                appendLine(formattedHeaders)
                                appendLine("\n--- QUERY PARAMETERS ---")
                                appendLine(formattedQueryParams)
                                appendLine("\n--- PAYLOAD ---")
                                appendLine(formattedPayload)
                                if (log.errorMessage != null) {
                                    if (log.isError()) {
                                        appendLine("\n--- ERROR ---")
                                    } else {
                                        appendLine("\n--- STATUS ---")
                                    }
                                    appendLine(log.errorMessage)
                                }
                            }
                            MyClipboard.copy(fullReport)
                        },
                        modifier = Modifier.weight(1.2f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = LocalAppColorScheme.current.raw.primary100,
                            contentColor = LocalAppColorScheme.current.white
                        ),
                        contentPadding = PaddingValues(vertical = 12.dp)
                    ) {
                        copyAllButton()
                    }
                }
            }
        }
    }
}

/**
 * minimumInteractiveComponentSize comes first, so the touch area reaches the Material minimum even
 * when the pill is drawn smaller. clip, background and clickable follow, so the fill and ripple
 * keep the 20dp rounding. Selected pills use primary100 with bold white text; others use a faint
 * divider tint.
 */
@Composable
private fun TabPill(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .minimumInteractiveComponentSize()
            .clip(RoundedCornerShape(20.dp))
            .background(
                if (isSelected) LocalAppColorScheme.current.raw.primary100 else LocalAppColorScheme.current.divider.copy(
                    alpha = 0.15f
                )
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp)
    ) {
        Text(
            text = text,
            color = if (isSelected) LocalAppColorScheme.current.white else LocalAppColorScheme.current.textSecondary,
            fontSize = 12.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
        )
    }
}

/**
 * The value sits in a SelectionContainer so it can be selected by hand. A URL is set in monospace
 * at normal weight; other values are semibold in the default font.
 */
@Composable
private fun InfoRow(label: String, value: String, isUrl: Boolean = false) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(
            text = label,
            color = LocalAppColorScheme.current.textSecondary.copy(alpha = 0.7f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(Modifier.height(2.dp))
        SelectionContainer {
            Text(
                text = value,
                color = LocalAppColorScheme.current.textPrimary,
                fontSize = 13.sp,
                fontWeight = if (isUrl) FontWeight.Normal else FontWeight.SemiBold,
                fontFamily = if (isUrl) FontFamily.Monospace else FontFamily.Default,
                lineHeight = 18.sp
            )
        }
        Spacer(Modifier.height(6.dp))
        HorizontalDivider(color = LocalAppColorScheme.current.divider.copy(alpha = 0.3f))
    }
}

/**
 * Error content uses networkLogError for the text, at 5% for the background and at 20% for the
 * border; other content uses divider tints at 10% and 30%. The Text scrolls vertically inside the
 * bordered box, so long payloads scroll while the border stays in place.
 */
@Composable
@Suppress("VariableNaming")
private fun CodeBlock(content: String, isError: Boolean = false) {
    val backgroundColor = if (isError) LocalAppColorScheme.current.networkLogError.copy(alpha = 0.05f) else LocalAppColorScheme.current.divider.copy(alpha =0.1f)
    val borderColor = if (isError) LocalAppColorScheme.current.networkLogError.copy(alpha = 0.2f) else LocalAppColorScheme.current.divider.copy(alpha = 0.3f)
    val textColor = if (isError) LocalAppColorScheme.current.networkLogError else LocalAppColorScheme.current.textPrimary

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .border(1.dp, borderColor, RoundedCornerShape(10.dp))
            .padding(12.dp)
    ) {
        SelectionContainer {
            Text(
                text = content,
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                color = textColor,
                fontSize = 11.sp,
                fontFamily = FontFamily.Monospace,
                lineHeight = 16.sp
            )
        }
    }
}

/**
 * A character-level pretty printer, not a parser. It reflows text that starts with { or [ by
 * adding a newline after each structural comma and bracket, two spaces per nesting level and a
 * space after each colon. It also drops whitespace outside strings. Input is never validated, so
 * malformed text is reflowed the same way.
 */
private fun formatJson(json: String?): String {
    // Null, empty or whitespace-only input gives "None", which is the word the empty tabs show.
    if (json.isNullOrBlank()) return "None"
    val clean = json.trim()
    // Text that does not look like an object or array, such as a plain message, is returned
    // trimmed but otherwise unchanged.
    if (!clean.startsWith("{") && !clean.startsWith("[")) return clean

    return try {
        val sb = StringBuilder()
        var indentLevel = 0
        var insideString = false
        // insideString and escaped track quoted text, so commas, colons, brackets and spaces
        // inside string values are copied untouched.
        var escaped = false

        // Example: {"a":1,"b":[2]} becomes six lines: { / "a": 1, / "b": [ / 2 / ] / }. Here "a"
        // and "b" are indented two spaces and 2 four spaces. An empty {} becomes {, then a line of
        // two spaces, then }.
        for (c in clean) {
            // A character after a backslash is copied without inspection, so an escaped quote
            // inside a string does not end the string.
            if (escaped) {
                sb.append(c)
                escaped = false
                continue
            }
            when (c) {
                '\\' -> {
                    sb.append(c); escaped = true
                }

                '\"' -> {
                    // Every unescaped double quote flips insideString, and the quote itself is
                    // always kept.
                    insideString = !insideString; sb.append(c)
                }

                ',' -> {
                    if (insideString) {
                        sb.append(c)
                    } else {
                        sb.append(c).append("\n").append("  ".repeat(indentLevel))
                    }
                }

                ':' -> {
                    if (insideString) sb.append(c) else sb.append(c).append(" ")
                }

                '[', '{' -> {
                    if (insideString) {
                        sb.append(c)
                    } else {
                        // Opening brackets raise the indent before the next line is padded, so the
                        // first member sits one level deeper.
                        sb.append(c).append("\n"); indentLevel++; sb.append("  ".repeat(indentLevel))
                    }
                }

                ']', '}' -> {
                    if (insideString) {
                        sb.append(c)
                    } else {
                        // Closing brackets start a new line at the outer level before the bracket
                        // is written. The indent is clamped at zero because String.repeat throws
                        // on a negative count, which extra closing brackets would otherwise cause.
                        sb.append("\n"); indentLevel--; if (indentLevel < 0) indentLevel =
                        0; sb.append("  ".repeat(indentLevel)).append(c)
                    }
                }

                ' ', '\n', '\r', '\t' -> {
                    // Whitespace outside strings is dropped, since the output supplies its own
                    // line breaks and indentation.
                    if (insideString) sb.append(c)
                }

                else -> {
                    sb.append(c)
                }
            }
        }
        sb.toString()
    } catch (e: Exception) {
        clean
    }
}

/**
 * The order here matches the order of the pills in the tab row. ERROR is offered as a pill only
 * when the log has an errorMessage.
 */
private enum class DetailTab { GENERAL, HEADERS, PAYLOAD, QUERY, ERROR }
