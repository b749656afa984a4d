/*
 * Holds the two icons shown in the image picker dialog as composable lambdas, created once as
 * object fields so every composition reuses the same instances. Both icons are drawn at 22dp with
 * no content description.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.camera

import org.jetbrains.compose.resources.painterResource

object ComposableSingletons {
    object ImagePickerDialog {
        /**
         * The camera icon draws a bundled drawable with its own colours and applies no tint.
         */
        @JvmField
        val cameraIcon: @Composable () -> Unit =
            {
                Image(
                    painter = painterResource(Res.drawable.camera),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                )
            }

        /**
         * The gallery icon uses the Material image vector, forced to white whatever the theme.
         */
        @JvmField
        val galleryIcon: @Composable () -> Unit =
            {
                Icon(
                    imageVector = Icons.Default.Image,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint =
                        Color.White,
                )
            }
    }
}
