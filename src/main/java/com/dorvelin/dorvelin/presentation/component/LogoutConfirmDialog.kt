package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.logout_confirm
import org.jetbrains.compose.resources.stringResource

/** Confirm button label for the logout dialog. */
val LogoutConfirmButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.logout_confirm), fontWeight = FontWeight.SemiBold)
}
