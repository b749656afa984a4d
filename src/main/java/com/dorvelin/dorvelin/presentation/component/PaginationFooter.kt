package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.retry
import org.jetbrains.compose.resources.stringResource

/** Retry button label for the pagination footer. */
val RetryLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.retry))
}

/**
 * Last item of a paged list: a spinner while the next page loads, otherwise the error with a retry
 * button, otherwise nothing. Loading wins over an error.
 */
@Composable
fun PaginationFooter(
    isLoadingMore: Boolean,
    errorMessage: String?,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isLoadingMore) {
            CafeLoading(modifier = Modifier.size(32.dp))
        } else if (errorMessage != null) {
            Text(
                text = errorMessage,
                color = LocalAppColorScheme.current.error,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
            )
            TextButton(onClick = onRetry, content = RetryLabel)
        }
    }
}
