package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.retry
import org.jetbrains.compose.resources.stringResource

/** Retry button label for the pagination footer. */
val RetryLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.retry))
}
