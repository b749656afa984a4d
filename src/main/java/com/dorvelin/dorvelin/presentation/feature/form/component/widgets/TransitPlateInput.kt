/*
 * Renders an editable transit license plate in one of two layouts and keeps it in sync with a
 * single underscore-joined string. TransitPlateInput parses the incoming value into four
 * remembered part states and an old/new flag. It picks OldTransitPlate or NewTransitPlate from
 * that flag and routes each field edit through a length cap and then updateValue, which joins the
 * parts and reports them through onValueChange. The number of parts in the string decides the
 * layout: four parts mean the old design and three mean the new one. Both plate composables only
 * draw the parts and callbacks they are given.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.LocalTextScale
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.old_plate_design
import ixsalor.composeapp.generated.resources.plate_new_transit_left_section
import ixsalor.composeapp.generated.resources.plate_old_transit_left_section
import ixsalor.composeapp.generated.resources.transit_club_text

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun TransitPlateInput(
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean = false
) {
    // True selects the four-part old design. It starts false, so the new layout shows until a
    // four-part value arrives.
    val isOld = remember { mutableStateOf(false) }

    // The part states survive recomposition and are shared by both layouts, so part1 and part3
    // carry over when the design is switched.
    val part1 = remember { mutableStateOf("") }
    val part2 = remember { mutableStateOf("") }
    val part3 = remember { mutableStateOf("") }
    val part4 = remember { mutableStateOf("") }

    // Re-parses whenever value changes, including when the parent echoes back a string this
    // composable just emitted, which rewrites the same parts. For example, "12_A_345_67" gives
    // four parts and selects the old layout, while "12_AB_345" gives three parts and selects the
    // new one. Any other count, such as the empty string, which splits into one part, leaves every
    // state as it was.
    LaunchedEffect(value) {
        val parts = value.split("_")
        when {
            parts.size == 4 -> {
                isOld.value = true
                part1.value = parts[0]
                part2.value = parts[1]
                part3.value = parts[2]
                part4.value = parts[3]
            }

            // Three parts select the new layout, which shows only part1 to part3.
            parts.size == 3 -> {
                isOld.value = false
                part1.value = parts[0]
                part2.value = parts[1]
                part3.value = parts[2]
            }
        }
    }

    Column {
        // Tapping anywhere on the row, not just the checkbox, flips the design.
        Row(
            modifier = Modifier.clickable {
                isOld.value = !isOld.value
                // part2 and part4 are cleared because part2's cap differs between layouts (1 in
                // old, 2 in new) and part4 exists only in the old one, while part1 and part3 keep
                // their text. For example, the new value "12_AB_345" toggled to old emits
                // "12__345_", which still splits into four parts.
                part2.value = ""
                part4.value = ""
                updateValue(onValueChange, isOld, part1, part2, part3, part4)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checkbox applies the same reset as the row click but sets the flag to the
            // checked value it receives rather than negating it.
            Checkbox(
                checked = isOld.value,
                onCheckedChange = {
                    isOld.value = it
                    part2.value = ""
                    part4.value = ""
                    updateValue(onValueChange, isOld, part1, part2, part3, part4)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = LocalAppColorScheme.current.plateContent
                )
            )
            // The label size is 13 sp multiplied by the app's LocalTextScale factor.
            Text(
                text = stringResource(Res.string.old_plate_design),
                fontSize = 13.sp * LocalTextScale.current
            )
        }

        Spacer(Modifier.height(8.dp))

        // Each callback drops an edit longer than its part's cap, so neither the state nor the
        // emitted string changes. An accepted edit writes the state first, so updateValue reads
        // the new text. The caps are 2, 1, 3 and 2 in the old layout and 2, 2 and 3 in the new
        // one.
        when {
            isOld.value -> OldTransitPlate(
                part1 = part1.value,
                onPart1Change = { if (it.length <= 2) { part1.value = it; updateValue(onValueChange, isOld, part1, part2, part3, part4) } },
                part2 = part2.value,
                onPart2Change = { if (it.length <= 1) { part2.value = it; updateValue(onValueChange, isOld, part1, part2, part3, part4) } },
                part3 = part3.value,
                onPart3Change = { if (it.length <= 3) { part3.value = it; updateValue(onValueChange, isOld, part1, part2, part3, part4) } },
                part4 = part4.value,
                onPart4Change = { if (it.length <= 2) { part4.value = it; updateValue(onValueChange, isOld, part1, part2, part3, part4) } },
                isError = isError
            )

            else -> NewTransitPlate(
                part1 = part1.value,
                onPart1Change = { if (it.length <= 2) { part1.value = it; updateValue(onValueChange, isOld, part1, part2, part3, part4) } },
                part2 = part2.value,
                onPart2Change = { if (it.length <= 2) { part2.value = it; updateValue(onValueChange, isOld, part1, part2, part3, part4) } },
                part3 = part3.value,
                onPart3Change = { if (it.length <= 3) { part3.value = it; updateValue(onValueChange, isOld, part1, part2, part3, part4) } },
                isError = isError
            )
        }
    }
}

/**
 * Joins the current parts with underscores and hands the result to onValueChange. Empty parts
 * still get their separator, so an all-empty old plate yields "___" and an all-empty new one
 * yields "__". Splitting these again returns four or three parts, which keeps the layout chosen by
 * the LaunchedEffect in step with isOld.
 */
private fun updateValue(
    onValueChange: (String) -> Unit,
    isOld: MutableState<Boolean>,
    part1: MutableState<String>,
    part2: MutableState<String>,
    part3: MutableState<String>,
    part4: MutableState<String>
) {
    val value = when {
        isOld.value -> "${part1.value}_${part2.value}_${part3.value}_${part4.value}"
        else -> "${part1.value}_${part2.value}_${part3.value}"
    }
    onValueChange(value)
}

@Composable
fun OldTransitPlate(
    part1: String,
    onPart1Change: (String) -> Unit,
    part2: String,
    onPart2Change: (String) -> Unit,
    part3: String,
    onPart3Change: (String) -> Unit,
    part4: String,
    onPart4Change: (String) -> Unit,
    isError: Boolean
) {
    // Forces left-to-right layout so the plate's sections keep their order under right-to-left
    // locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        val plateShape = RoundedCornerShape(8.dp)
        val cornerRadius = 6.dp
        // Without an error, the border takes the same color as the right-side background.
        val borderColor = if (isError) LocalAppColorScheme.current.plateErrorBorder else LocalAppColorScheme.current.platePrivateBackground

        // Stacks the plate body above a thin divider and the club text strip. In the body, the 2
        // dp padding sits inside the border and leaves 308 dp of the 312 dp width. The 28 dp
        // image, 2 dp divider and 276 dp right side fill 306 dp of that.
        Column() {
            // Plate outer container
            Row(
                modifier = Modifier
                    .width(312.dp)
                    .height(62.dp)
                    .clip(plateShape)
                    .background(LocalAppColorScheme.current.plateContent)
                    .border(1.dp, borderColor, plateShape)
                    .padding(2.dp) // For inner border spacing
            ) {
                // Left section
                Image(
                    painter = painterResource(Res.drawable.plate_old_transit_left_section),
                    contentDescription = null,
                    modifier = Modifier
                        .width(28.dp)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(topStart = cornerRadius)),
                    contentScale = ContentScale.FillBounds
                )

                // Spacer between left and right part
                Spacer(
                    modifier = Modifier
                        .width(2.dp)
                        .fillMaxHeight()
                        .background(LocalAppColorScheme.current.plateContent)
                )

                // Right side
                Row(
                    modifier = Modifier
                        .width(276.dp)
                        .fillMaxHeight()
                        .background(LocalAppColorScheme.current.platePrivateBackground, RoundedCornerShape(topEnd = cornerRadius)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The fields and separators in this row add up to 266 dp (60 + 2 + 2 + 56 + 2
                    // + 2 + 78 + 2 + 2 + 60) inside the 276 dp row, and Arrangement.Center splits
                    // the remaining space evenly on both sides.
                    PlateTextField(part1, onPart1Change, 60.dp, 2)

                    Spacer(Modifier.width(2.dp))

                    // Spacer before red box
                    Spacer(
                        modifier = Modifier
                            .width(2.dp)
                            .fillMaxHeight()
                            .background(LocalAppColorScheme.current.plateContent)
                    )

                    // Red box
                    Box(
                        modifier = Modifier
                            .width(56.dp)
                            .fillMaxHeight()
                            .background(LocalAppColorScheme.current.plateTransitRed)
                            .padding(2.dp),
                        contentAlignment = Alignment.Center
                    ) {
                            // On screen part2 sits in the red box between part1 and part3, and
                            // the joined value keeps the order part1, part2, part3, part4.
                            PlateTextField(part2, onPart2Change, null, 1, false)
                    }

                    // Spacer before second number
                    Spacer(
                        modifier = Modifier
                            .width(2.dp)
                            .fillMaxHeight()
                            .background(LocalAppColorScheme.current.plateContent)
                    )

                    Spacer(Modifier.width(2.dp))

                    PlateTextField(part3, onPart3Change, 78.dp, 3)

                    Spacer(Modifier.width(2.dp))

                    // Spacer before blue box
                    Spacer(
                        modifier = Modifier
                            .width(2.dp)
                            .fillMaxHeight()
                            .background(LocalAppColorScheme.current.plateContent)
                    )

                    // Blue box
                    Box(
                        modifier = Modifier
                            .width(60.dp)
                            .fillMaxHeight()
                            .background(LocalAppColorScheme.current.plateTransitBlue)
                            .padding(2.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The blue box holds part4, which is the last of the four joined parts and
                        // exists only in this layout.
                        PlateTextField(part4, onPart4Change, null, 2)
                    }
                }
            }
            // A thin divider between the plate body and the club strip, painted in plateContent.
            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .fillMaxWidth()
                    .background(LocalAppColorScheme.current.plateContent)
            )
            // Club text
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(15.dp)
                    .background(LocalAppColorScheme.current.plateTransitBlue),
                contentAlignment = Alignment.Center
            ) {
                // This label uses a fixed 8 sp and is not multiplied by LocalTextScale, unlike the
                // checkbox label.
                Text(
                    text = stringResource(Res.string.transit_club_text),
                    color = LocalAppColorScheme.current.surface,
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * A three-part layout with a left image and three fields on one background, without the colored
 * boxes or the club strip of the old design.
 */
@Composable
fun NewTransitPlate(
    part1: String,
    onPart1Change: (String) -> Unit,
    part2: String,
    onPart2Change: (String) -> Unit,
    part3: String,
    onPart3Change: (String) -> Unit,
    isError: Boolean
) {
    // Uses the same left-to-right lock as the old plate.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        val plateShape = RoundedCornerShape(8.dp)
        val cornerRadius = 6.dp
        val borderColor = if (isError) LocalAppColorScheme.current.plateErrorBorder else LocalAppColorScheme.current.platePrivateBackground

        // Inside the 2 dp padding, 276 dp remain, and the 26 dp image plus the 248 dp right side
        // use 274 dp of them.
        Row(
            modifier = Modifier
                .width(280.dp)
                .height(62.dp)
                .clip(plateShape)
                .background(LocalAppColorScheme.current.plateContent)
                .border(1.dp, borderColor, plateShape)
                .padding(2.dp) // For inner border
        ) {
            // Left section
            Image(
                painter = painterResource(Res.drawable.plate_new_transit_left_section),
                contentDescription = null,
                modifier = Modifier
                    .width(26.dp)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(topStart = cornerRadius, bottomStart = cornerRadius)),
                contentScale = ContentScale.FillBounds
            )

            // Right side
            Row(
                modifier = Modifier
                    .width(248.dp)
                    .fillMaxHeight()
                    .background(LocalAppColorScheme.current.platePrivateBackground, RoundedCornerShape(topEnd = cornerRadius, bottomEnd = cornerRadius))
                    .padding(2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The three fields and two spacers take 240 dp (68 + 2 + 80 + 2 + 88) of the 244
                // dp left after the right side's own padding, and the arrangement centers them.
                PlateTextField(part1, onPart1Change, 68.dp, 2)

                Spacer(Modifier.width(2.dp))

                PlateTextField(part2, onPart2Change, 80.dp, 2, false)

                Spacer(Modifier.width(2.dp))

                PlateTextField(part3, onPart3Change, 88.dp, 3)
            }
        }
    }
}
