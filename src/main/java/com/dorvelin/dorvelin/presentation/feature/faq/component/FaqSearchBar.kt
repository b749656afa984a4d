/*
 * Renders a stateless, full-width FAQ search field. The caller owns the query string and receives
 * every edit through onQueryChange. That same callback also receives an empty string when the
 * clear button is tapped. The clear button fades and scales in only while the query is non-empty,
 * so an empty field shows just the search icon and placeholder. All colors come from the app color
 * scheme, and the indicator lines are transparent so the rounded outline border is the field's
 * only visible edge.
 */
package com.dorvelin.dorvelin.presentation.feature.faq.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.R
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * Holds no state of its own, so typed characters appear only if the caller feeds the updated query
 * back in.
 */
@Composable
fun FaqSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
) {
    val colorScheme = LocalAppColorScheme.current

    TextField(
        value = query,
        onValueChange = onQueryChange,
        singleLine = true,
        placeholder = {
            Text(
                text = stringResource(R.string.faq_search_placeholder),
                color = colorScheme.placeholder,
            )
        },
        leadingIcon = {
            Icon(
                imageVector = Icons.Outlined.Search,
                contentDescription = null,
                tint = colorScheme.primary,
            )
        },
        trailingIcon = {
            AnimatedVisibility(
                visible = query.isNotEmpty(),
                enter = fadeIn() + scaleIn(),
                exit = fadeOut() + scaleOut(),
            ) {
                // Clearing goes through the same callback as typing, so the caller sees an empty
                // query exactly as if every character had been deleted.
                IconButton(
                    onClick = { onQueryChange("") },
                ) {
                    // Only this icon gets a content description, since the leading search icon is
                    // decorative and is passed null.
                    Icon(
                        imageVector = Icons.Outlined.Close,
                        contentDescription = stringResource(R.string.clear),
                        tint = colorScheme.textSecondary,
                    )
                }
            }
        },
        colors =
            TextFieldDefaults.colors(
                focusedContainerColor = colorScheme.surfaceVariant,
                unfocusedContainerColor = colorScheme.surfaceVariant,
                focusedIndicatorColor = colorScheme.transparent,
                unfocusedIndicatorColor = colorScheme.transparent,
                disabledIndicatorColor = colorScheme.transparent,
            ),
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, colorScheme.outline, RoundedCornerShape(12.dp)),
    )
}
