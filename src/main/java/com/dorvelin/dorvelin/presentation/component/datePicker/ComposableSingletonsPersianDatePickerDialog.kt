/*
 * Three composable lambdas supply the text for the confirm, cancel and today buttons, each typed
 * as RowScope content so it can fill a button's content slot. Each one resolves a localized string
 * at composition time and uses the bodyLarge typography style. The cancel and today labels read
 * their colors from LocalAppColorScheme, so they must be composed where that local is provided.
 */
package com.dorvelin.dorvelin.presentation.component.datePicker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cancel
import ixsalor.composeapp.generated.resources.confirm
import ixsalor.composeapp.generated.resources.date_picker_today
import org.jetbrains.compose.resources.stringResource

// Button contents shared by the Persian date picker dialog
object ComposableSingletonsPersianDatePickerDialog {
    /**
     * Keeps the theme's default text color and adds 8dp of vertical padding, which neither of the
     * other two labels has.
     */
    internal val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.confirm),
            modifier = Modifier.padding(vertical = 8.dp),
            style = MaterialTheme.typography.bodyLarge
        )
    }

    /**
     * Uses the secondary text color so that cancel reads as the weaker action.
     */
    internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.cancel),
            color = LocalAppColorScheme.current.textSecondary,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    internal val todayButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.date_picker_today),
            color = LocalAppColorScheme.current.raw.primary100,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
