/*
 * Builds the top bar for the categories screen by filling MainAppBar with a bold title from string
 * resources, the search text and its change callback passed straight through, and a notification
 * icon button as its only action.
 */
package com.dorvelin.dorvelin.presentation.feature.categories.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.dorvelin.dorvelin.R
import com.dorvelin.dorvelin.presentation.component.MainAppBar

/**
 * Holds no state: the caller owns searchText and must feed edits from onSearchChange back in for
 * the field to change.
 */
@Composable
fun CategoriesHeader(
    searchText: String,
    onSearchChange: (String) -> Unit,
    onDrawerClick: () -> Unit,
    onNotificationClick: () -> Unit
) {
    MainAppBar(
        title = {
            Text(
                text = stringResource(R.string.navigation_categories),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )
        },
        onDrawerClick = onDrawerClick,
        searchText = searchText,
        onSearchChange = onSearchChange,
        actions = {
            IconButton(
                onClick = onNotificationClick
            ) {
                // The literal contentDescription is the label that accessibility services announce
                // for this button.
                Icon(
                    imageVector = Icons.Outlined.Notifications,
                    contentDescription = "Notifications",
                )
            }
        }
    )
}
