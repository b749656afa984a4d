// Stand-in for Microsoft Clarity's Compose masking modifier (com.microsoft.clarity.modifiers),
// which Maven Central does not serve. The stand-in records no screens, so there is nothing to
// mask and the modifier is returned unchanged.
package com.microsoft.clarity.modifiers

import androidx.compose.ui.Modifier

fun Modifier.clarityMask(): Modifier = this
