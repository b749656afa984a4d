/*
 * Builds the app's Material 3 Typography from a color scheme and a size multiplier.
 * createAppTypography loads eight weights of the Vazirmatn font from the generated compose
 * resources into one FontFamily. It then creates a TextStyle for each of the fifteen Typography
 * slots it fills, and every one of them uses that family. Three colors read from AppColorScheme
 * are shared across the styles, and the scale argument multiplies each font size and line height.
 * The font resources are loaded through composable calls, so the function has to run inside
 * composition.
 */
package com.dorvelin.dorvelin.presentation.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.vazirmatn_black
import ixsalor.composeapp.generated.resources.vazirmatn_bold
import ixsalor.composeapp.generated.resources.vazirmatn_extra_bold
import ixsalor.composeapp.generated.resources.vazirmatn_extra_light
import ixsalor.composeapp.generated.resources.vazirmatn_light
import ixsalor.composeapp.generated.resources.vazirmatn_medium
import ixsalor.composeapp.generated.resources.vazirmatn_semi_bold
import ixsalor.composeapp.generated.resources.vazirmatn_thin

import org.jetbrains.compose.resources.Font

/**
 * Returns a new Typography on each call and remembers nothing, so the font family and every
 * TextStyle are rebuilt each time a caller recomposes it. The default scale of 1f keeps the listed
 * sizes as written. Any other value multiplies only fontSize and lineHeight, never letterSpacing,
 * so the 0.sp and 0.1.sp spacings stay fixed whatever the scale.
 */
@Composable
fun createAppTypography(colors: AppColorScheme, scale: Float = 1f): Typography {
    // Three text colors are picked once and shared across the styles. black100 goes to all three
    // display styles, all three headline styles, titleLarge and titleMedium. black80 goes to
    // titleSmall, bodyLarge, bodyMedium and labelLarge. black60 goes to bodySmall, labelMedium and
    // labelSmall. Changing one of these three lines recolors every style in its group.
    val primaryTextColorNormal = colors.black100
    val primaryTextColorHigh = colors.black80
    val primaryTextColorLow = colors.black60

    // Each Font pairs a resource file with the FontWeight it declares, and the FontFamily matches
    // a style's fontWeight against these eight entries when text is drawn. Font here comes from
    // compose resources and is itself composable, which is why the enclosing function is marked
    // @Composable.
    val vazirMontFontFamily = FontFamily(
        Font(
            resource = Res.font.vazirmatn_black,
            weight = FontWeight.Black
        ),
        Font(
            resource = Res.font.vazirmatn_bold,
            weight = FontWeight.Bold
        ),
        Font(
            resource = Res.font.vazirmatn_extra_bold,
            weight = FontWeight.ExtraBold
        ),
        Font(
            resource = Res.font.vazirmatn_extra_light,
            weight = FontWeight.ExtraLight
        ),
        Font(
            resource = Res.font.vazirmatn_light,
            weight = FontWeight.Light
        ),
        Font(
            resource = Res.font.vazirmatn_medium,
            weight = FontWeight.Medium
        ),
        Font(
            resource = Res.font.vazirmatn_semi_bold,
            weight = FontWeight.SemiBold
        ),
        Font(
            resource = Res.font.vazirmatn_thin,
            weight = FontWeight.Thin
        ),
    )


    // Every size is scaled with TextUnit times Float, so line height grows in step with font size.
    // At scale 1.25, displayLarge becomes 80.sp on 90.sp lines instead of 64.sp on 72.sp, and
    // labelSmall becomes 13.75.sp on 25.sp lines. headlineSmall and titleLarge set no lineHeight,
    // so their line spacing stays unspecified in the TextStyle and does not follow the scale.
    return Typography(

        // Hero text (Really big headings)
        displayLarge = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.ExtraBold,
            fontSize = with(TextUnit.Unspecified) { 64.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 72.sp * scale },
            letterSpacing = 0.sp,
            color = primaryTextColorNormal
        ),

        // Extra large headings
        displayMedium = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = with(TextUnit.Unspecified) { 45.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 52.sp * scale },
            color = primaryTextColorNormal
        ),

        // Large headings
        displaySmall = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = with(TextUnit.Unspecified) { 36.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 44.sp * scale },
            color = primaryTextColorNormal
        ),

        // Medium headings
        headlineLarge = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.ExtraBold,
            fontSize = with(TextUnit.Unspecified) { 20.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 23.sp * scale },
            color = primaryTextColorNormal
        ),

        // Small headings
        headlineMedium = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = with(TextUnit.Unspecified) { 18.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 30.sp * scale },
            letterSpacing = 0.sp,
            color = primaryTextColorNormal
        ),

        // Tiny headings
        headlineSmall = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = with(TextUnit.Unspecified) { 16.sp * scale },
            color = primaryTextColorNormal
        ),

        // Large title
        titleLarge = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = with(TextUnit.Unspecified) { 16.sp * scale },
            color = primaryTextColorNormal
        ),

        // Medium title
        titleMedium = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = with(TextUnit.Unspecified) { 14.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 22.sp * scale },
            letterSpacing = 0.sp,
            color = primaryTextColorNormal
        ),

        // Small title
        titleSmall = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Light,
            fontSize = with(TextUnit.Unspecified) { 14.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 22.4.sp * scale },
            color = primaryTextColorHigh
        ),

        // Large body
        bodyLarge = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = with(TextUnit.Unspecified) { 14.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 22.sp * scale },
            color = primaryTextColorHigh
        ),

        // Medium body
        bodyMedium = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = with(TextUnit.Unspecified) { 13.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 20.sp * scale },
            color = primaryTextColorHigh
        ),

        // Small body
        bodySmall = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = with(TextUnit.Unspecified) { 12.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 20.sp * scale },
            color = primaryTextColorLow
        ),

        // Large label
        labelLarge = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = with(TextUnit.Unspecified) { 14.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 23.sp * scale },
            letterSpacing = 0.1.sp,
            color = primaryTextColorHigh
        ),

        // Medium label
        labelMedium = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Light,
            fontSize = with(TextUnit.Unspecified) { 12.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 20.sp * scale },
            color = primaryTextColorLow
        ),

        // Small label
        labelSmall = TextStyle(
            fontFamily = vazirMontFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = with(TextUnit.Unspecified) { 11.sp * scale },
            lineHeight = with(TextUnit.Unspecified) { 20.sp * scale },
            color = primaryTextColorLow
        )
    )
}
