package com.dorvelin.dorvelin

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun AppAndroidPreview() {
    // Renders the shared App composable for the Android preview.
    App()
}
