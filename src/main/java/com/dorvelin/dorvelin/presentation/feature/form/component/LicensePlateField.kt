/*
 * Shows a license-plate text input with a small hint line above it, in a full-width column with 8
 * dp between the hint and the input. The caller owns the text: it passes the current value in, and
 * each edit goes straight back out through onValueChange.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldOptions
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.enter_license_plate
import ixsalor.composeapp.generated.resources.license_plate_format_hint
import org.jetbrains.compose.resources.stringResource

@Composable
fun LicensePlateField(
    field: ServiceFormField,
    value: String,
    onValueChange: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(Res.string.license_plate_format_hint),
            style = MaterialTheme.typography.bodySmall,
            color = LocalAppColorScheme.current.onSurfaceVariant
        )

        // The field's own placeholder is used when it is non-null. Otherwise the localized
        // enter-license-plate string is shown, so an empty input always has some prompt.
        CafeTextField(
            value = value,
            options = CafeTextFieldOptions(placeholder = field.placeholder ?: stringResource(Res.string.enter_license_plate)),
            onValueChange = onValueChange
        )
    }
}
