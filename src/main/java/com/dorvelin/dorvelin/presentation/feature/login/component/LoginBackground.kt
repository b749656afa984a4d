/*
 * Builds the login screen's backdrop and places the caller's form content inside it, choosing one
 * of three layouts from the screen configuration. Large screens split the width into a logo half
 * and a surface half that hosts the content at a fixed width. Medium screens put the logo and the
 * content together in one elevated card. Small screens show the logo in the upper area above a
 * rounded bottom panel that holds the content. Each branch calls content exactly once, over a
 * top-colored background padded below the system bars.
 */
package com.dorvelin.dorvelin.presentation.feature.login.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.LocalScreenConfiguration
import com.dorvelin.dorvelin.util.rememberKeyboardHeightAsState
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.splash_logo
import org.jetbrains.compose.resources.painterResource

@Composable
fun LoginBackground(
    content: @Composable () -> Unit
) {
    val colors = LocalAppColorScheme.current
    val config = LocalScreenConfiguration.current
    
    val isLargeScreen = config.isLargeScreen
    // Large takes priority when both flags are set, so the if/else chain below picks exactly one
    // layout. For example, isLargeScreen=true with isMediumScreen=true gives isMediumScreen=false
    // here, and the large branch runs.
    val isMediumScreen = config.isMediumScreen && !isLargeScreen

    // The background is applied before the padding, so the status-bar area is still painted with
    // the top color. Only the top inset is used, so children start below the system bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.loginScreenTopBackground)
            .padding(top = WindowInsets.systemBars.asPaddingValues().calculateTopPadding()),
        contentAlignment = Alignment.Center
    ) {
        if (isLargeScreen) {
            // Large screen layout - logo left, form right
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Logo section (left side)
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    // Both halves use weight 1f, so each gets half the row width, and this 240dp
                    // logo is centered within the left half.
                    Image(
                        painter = painterResource(Res.drawable.splash_logo),
                        contentDescription = null,
                        modifier = Modifier.size(240.dp),
                        contentScale = ContentScale.Fit
                    )
                }

                // Form section (right side)
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(
                            color = colors.surface,
                            shape = RoundedCornerShape(
                                topStart = 40.dp,
                                bottomStart = 40.dp
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Centralized and limited width for readability
                    Box(
                        modifier = Modifier.width(400.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The wrapper is fixed at 400dp wide and centered in the right half, so
                        // the form keeps the same width however wide the screen grows.
                        content()
                    }
                }
            }
        } else if (isMediumScreen) {
            // Medium screen layout - centered card style
            Surface(
                modifier = Modifier
                    .width(480.dp)
                    .padding(32.dp),
                shape = RoundedCornerShape(24.dp),
                color = colors.surface,
                shadowElevation = 8.dp
            ) {
                // The Surface modifier sets the width before the padding, so the visible card is
                // 480 - 2*32 = 416dp wide. This inner 32dp padding then leaves 352dp for the logo
                // and content.
                Column(
                    modifier = Modifier.padding(32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Logo
                    Image(
                        painter = painterResource(Res.drawable.splash_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .size(120.dp)
                            .padding(bottom = 24.dp),
                        contentScale = ContentScale.Fit
                    )

                    // The content is stacked directly under the logo. Each child is centered
                    // horizontally within the card.
                    content()
                }
            }
        } else {
            // Small screen layout - full bleed with header blob
            val keyboardHeight = rememberKeyboardHeightAsState().value.toInt()
            
            // Two children are anchored at the top and bottom of the same box. The logo region
            // takes 40% of the height and the panel takes 60%, so together they fill the height
            // and meet at the boundary.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Background logo - always present but constrained
                Box(
                    modifier = Modifier
                        .fillMaxHeight(0.4f)
                        .align(Alignment.TopCenter),
                    contentAlignment = Alignment.Center
                ) {
                    // The image sizes relative to its parent region. On an 800dp-tall area, the
                    // region is 320dp and the image is 224dp tall, and the 1.3 graphicsLayer scale
                    // draws it about 291dp tall without changing its layout size, so it can spill
                    // past its bounds. Crop fills the box and trims the edges that don't fit.
                    Image(
                        painter = painterResource(Res.drawable.splash_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxHeight(0.7f)
                            .fillMaxWidth(0.4f)
                            .graphicsLayer(scaleX = 1.3f, scaleY = 1.3f),
                        contentScale = ContentScale.Crop
                    )
                }

                // Rounded-top panel for form background
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.6f)
                        .align(Alignment.BottomCenter)
                        .background(
                            color = colors.surface,
                            shape = RoundedCornerShape(
                                topStart = 40.dp,
                                topEnd = 40.dp
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The content is pinned top-center inside the panel. The 24dp top padding
                    // keeps it below the rounded corners, and the rest of the panel is left for
                    // the form.
                    Box(
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .fillMaxSize(), // Pin to top
                        contentAlignment = Alignment.TopCenter
                    ) {
                        content()
                    }
                }
            }
        }
    }
}
