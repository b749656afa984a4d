package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_debug
import ixsalor.composeapp.generated.resources.back_desc
import org.jetbrains.compose.resources.stringResource

/** Back-arrow header icon. */
val BackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(Res.string.back_desc),
        modifier = Modifier.size(24.dp),
        tint = LocalAppColorScheme.current.headerIconTint,
    )
}

/** Bug-report header icon for the debug action. */
val DebugIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.BugReport,
        contentDescription = stringResource(Res.string.action_debug),
        modifier = Modifier.size(24.dp),
        tint = LocalAppColorScheme.current.headerIconTint,
    )
}
