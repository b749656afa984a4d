/*
 * Edits a motorcycle plate held by the caller as one string joined by an underscore, such as
 * "12_345", split across two local text fields. The local parts follow the incoming value whenever
 * it splits into exactly two pieces. Each accepted edit updates its part and sends the rejoined
 * string through onValueChange. The plate is laid out left to right, with an image and a
 * 3-character field in the top row and a 5-character field below.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.motor_left_side_image

import org.jetbrains.compose.resources.painterResource

@Composable
fun MotorcyclePlateInput(
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean = false
) {
    // These two parts are what the fields show; edits write here first, then the joined value is
    // sent upward.
    var part1 by remember { mutableStateOf("") }
    var part2 by remember { mutableStateOf("") }

    // Runs again each time value changes. "12_345" gives part1 "12" and part2 "345"; "" or "a_b_c"
    // does not split into two pieces, so the parts keep their current text.
    LaunchedEffect(value) {
        val parts = value.split("_")
        if (parts.size == 2) {
            part1 = parts[0]
            part2 = parts[1]
        }
    }

    val plateBorderColor =
        if (isError) LocalAppColorScheme.current.plateErrorBorder else LocalAppColorScheme.current.plateMotorcycleBackground

    // Reads both parts at call time, after the caller has assigned the changed one; part1 "" and
    // part2 "45" sends "_45", which splits back into the same two parts.
    fun updateValue() {
        onValueChange("${part1}_$part2")
    }

    // Fixing the direction to left to right keeps the image on the left and the parts in order
    // under a right-to-left locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The plate has a fixed size of 146 by 108 dp, and the border turns to the error color
            // when isError is set.
            Box(
                modifier = Modifier
                    .width(146.dp)
                    .height(108.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(LocalAppColorScheme.current.platePrivateBackground)
                    .border(1.dp, plateBorderColor, RoundedCornerShape(8.dp))
                    .padding(2.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Top Half: Part 1
                    Row(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.motor_left_side_image),
                            contentDescription = null,
                            modifier = Modifier
                                .width(28.dp)
                                .height(50.dp)
                                .clip(RoundedCornerShape(topStart = 6.dp)),
                            contentScale = ContentScale.FillBounds
                        )

                        Spacer(modifier = Modifier.width(2.dp))

                        // Input 1 (up to 3 characters)
                        Box(modifier = Modifier.weight(1f)) {
                            // An edit longer than 3 characters is dropped whole rather than cut,
                            // so both part1 and the emitted value stay unchanged.
                            PlateTextField(
                                value = part1,
                                onValueChange = { if (it.length <= 3) { part1 = it; updateValue() } },
                                maxLength = 3,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }

                    // The field below holds part2, and it drops any edit longer than 5 characters
                    // in the same way.
                    Spacer(modifier = Modifier.height(4.dp))

                    // Input 2 (up to 5 characters)
                    PlateTextField(
                        value = part2,
                        onValueChange = { if (it.length <= 5) { part2 = it; updateValue() } },
                        maxLength = 5,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}
