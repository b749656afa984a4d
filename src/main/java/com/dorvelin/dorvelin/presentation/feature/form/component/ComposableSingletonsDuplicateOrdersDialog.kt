/*
 * Holds one shared composable lambda that shows the localized "new order" label as Text inside a
 * RowScope, so a Row-based container such as a button can take it as its content.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.duplicate_orders_new_order
import org.jetbrains.compose.resources.stringResource

/**
 * Because this is an object, its lambda is created once and the same instance is reused wherever
 * it is passed.
 */
internal object ComposableSingletonsDuplicateOrdersDialogKt {
    // Content of the "new order" button in the duplicate orders dialog
    internal val lambda2078142704: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.duplicate_orders_new_order))
    }
}
