/*
 * Draws the top bar of a form screen: a shadowed, full-width box filled with a vertical gradient
 * from the theme's primary100 to primary80 colours. Inside it, a decorative pattern image sits in
 * the top-right corner beneath a row that holds an optional back button and the title. The back
 * button depends on the screen configuration read from a composition local, so callers pass only
 * the title and the back callback.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.LocalScreenConfiguration
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.ptrn
import org.jetbrains.compose.resources.painterResource

@Composable
fun FormScreenTopBar(
    title: String,
    onBackClick: () -> Unit
){
    // Read from the ambient screen configuration; it decides below whether the back button and its
    // trailing spacer are laid out at all.
    val largeScreen = LocalScreenConfiguration.current.isLargeScreen
    Box (
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 4.dp)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        LocalAppColorScheme.current.raw.primary100,
                        LocalAppColorScheme.current.raw.primary80
                    )
                )
            ),
        contentAlignment = Alignment.TopCenter
    ){
        // Box draws its children in order, so this image is painted first and the row lies over
        // it. The 4dp padding sits inside the 45dp size, leaving a 41x41dp area that
        // ContentScale.Fit scales the drawable into.
        Image(
            painter = painterResource(Res.drawable.ptrn),
            contentDescription = null,
            modifier = Modifier
                .statusBarsPadding()
                .size(45.dp)
                .align(Alignment.TopEnd)
                .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 0.dp),
            contentScale = ContentScale.Fit
        )
        // statusBarsPadding comes before height, so the 56dp bar starts below the status bar and
        // the box grows to inset plus 56dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(56.dp)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // On large screens the back button is hidden
            if (!largeScreen) {
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier.size(44.dp)
                ) {
                }

                // Kept inside the condition so that, without the button, the title starts right at
                // the row's 8dp padding.
                Spacer(modifier = Modifier.width(8.dp))
            }

            // weight(1f) gives the title all width left over after the button, and maxLines = 1
            // stops long titles from wrapping.
            Text(
                text = title,
                color = LocalAppColorScheme.current.headerIconTint,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp
                )
            )

        }
    }
}
