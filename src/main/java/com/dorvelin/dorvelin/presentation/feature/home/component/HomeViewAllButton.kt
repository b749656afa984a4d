/*
 * Shows the home screen's view-all-services action as a CafeButton with a localized label, a
 * right-direction icon, 18.dp rounded corners and titleLarge text; the caller supplies only the
 * click handler and an optional modifier.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.CafeButton

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.direction_right
import ixsalor.composeapp.generated.resources.home_view_all_services

import org.jetbrains.compose.resources.stringResource

@Composable
fun HomeViewAllButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then full width, then a 16.dp horizontal inset;
    // defaultMinSize is last, so 70.dp is only a floor used when no tighter minimum arrives, and
    // taller content still grows the button.
    CafeButton(
        text = stringResource(Res.string.home_view_all_services),
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .defaultMinSize(minHeight = 70.dp),
        icon = Res.drawable.direction_right,
        shape = RoundedCornerShape(18.dp),
        textStyle = MaterialTheme.typography.titleLarge
    )
}
