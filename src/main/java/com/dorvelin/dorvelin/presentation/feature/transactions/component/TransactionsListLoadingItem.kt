package com.dorvelin.dorvelin.presentation.feature.transactions.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.PageLoading

/**
 * Loading indicator shown as a full-width, 240dp high item inside the transactions grid.
 */
@Composable
fun LazyGridItemScope.TransactionsListLoadingItem() {
    // Callable only inside a lazy grid item block. The fixed 240dp height gives the spinner a
    // definite box in the grid, and the width spans the whole cell.
    PageLoading(modifier = Modifier
        .fillMaxWidth()
        .height(240.dp))
}
