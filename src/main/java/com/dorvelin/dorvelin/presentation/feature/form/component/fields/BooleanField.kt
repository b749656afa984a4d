/*
 * Shows a form field's boolean value as a switch, then its label and, for required fields, a
 * required marker. Each toggle goes straight to onValueChange and no state is kept here, so the
 * switch only changes position once the caller passes the new value back in.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.component.CafeSwitch
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.field_required_symbol
import org.jetbrains.compose.resources.stringResource

@Composable
fun BooleanField(
    field: ServiceFormField,
    value: Any,
    onValueChange: (Any) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Any value that is not a Boolean, for example the string "true", shows the switch as off.
        CafeSwitch(
            checked = (value as? Boolean) ?: false,
            onCheckedChange = { newValue -> onValueChange(newValue) }
        )
        Spacer(Modifier.width(12.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null label renders as empty text, so the switch has no caption.
            Text(
                text = field.label.orEmpty(),
                color = LocalAppColorScheme.current.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            // isRequired is nullable, and only an explicit true adds the marker; null counts as
            // optional.
            if (field.isRequired == true) {
                Spacer(Modifier.width(4.dp))
                Text(
                    text = stringResource(Res.string.field_required_symbol),
                    color = LocalAppColorScheme.current.error,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
