package com.dorvelin.dorvelin.presentation.feature.debug.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_close
import ixsalor.composeapp.generated.resources.debug_copy_all
import ixsalor.composeapp.generated.resources.debug_copy_section

import org.jetbrains.compose.resources.stringResource

/**
 * No size modifier is set, so Icon's default size applies.
 */
@Composable
internal inline fun closeIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.Close,
    contentDescription = stringResource(Res.string.cd_close),
    tint = LocalAppColorScheme.current.textSecondary
)

/**
 * The RowScope receiver limits this to a Row-based slot such as a button's content. Neither the
 * icon nor the text sets a color, so both take the enclosing content color.
 */
@Composable
internal inline fun RowScope.copySectionButton(): kotlin.Unit {
    Icon(
        imageVector = Icons.Default.ContentCopy,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
    // This 6dp gap after the 16dp icon matches copyAllButton, so the two buttons look alike apart
    // from their label.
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
