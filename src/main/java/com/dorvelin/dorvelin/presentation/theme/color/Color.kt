/*
 * Defines the app's Compose color palette as immutable top-level Color constants built from 32-bit
 * ARGB literals, where a leading FF byte marks full opacity. Each tinted family (primary, dark,
 * white, natural white, black, success, warning, error) starts with a solid base and derives
 * lighter tints with copy(alpha = ...), which keeps the base's red, green and blue and replaces
 * only opacity. Later groups add single-purpose colors for screens, notifications and plates, then
 * a set of names ending in Dark. Top-level vals in one file initialize in textual order, so each
 * base must stay above the tints copied from it.
 */
package com.dorvelin.dorvelin.presentation.theme.color

import androidx.compose.ui.graphics.Color

/**
 * Base of the primary family, which Primary80 through Primary15 all copy, so changing this literal
 * shifts every tint at once; for example, Primary40 becomes the new value at 0.4 opacity.
 */
val primary100 = Color(0xFF5A8FBB)
val Secondary = Color(0xFF50A7EA)
val Primary80 = primary100.copy(alpha = 0.8f)
val Primary60 = primary100.copy(alpha = 0.6f)
val Primary40 = primary100.copy(alpha = 0.4f)
val Primary20 = primary100.copy(alpha = 0.2f)
val Primary10 = primary100.copy(alpha = 0.1f)
val Primary5 = primary100.copy(alpha = 0.05f)
val Primary15 = primary100.copy(alpha = 0.15f)

val Dark = Color(0xFF080808)
val Dark10 = Dark.copy(alpha = 0.1f)
val dark20 = Dark.copy(alpha = 0.2f)
val dark40 = Dark.copy(alpha = 0.4f)
val dark60 = Dark.copy(alpha = 0.6f)

val highText = Color(0xFF7B7B7B)
val lowText = Color(0xFF9D9EA2)

/**
 * Separate base from NaturalWhite100 further down, so the white tints and the NaturalWhite tints
 * differ in color, not only in opacity.
 */
val white100 = Color(0xFFF8F8F8)
val White80 = white100.copy(alpha = 0.8f)
val white60 = white100.copy(alpha = 0.6f)
val White40 = white100.copy(alpha = 0.4f)
val White20 = white100.copy(alpha = 0.2f)
val white10 = white100.copy(alpha = 0.1f)
val White5 = white100.copy(alpha = 0.05f)

val BgLight = Color(0xFFEEEEEE)
val lightBlue100 = Color(0xFFEAF0FF)
val greenBlue = Color(0xFF00796B)
val greenBoarder = Color(0xFF49D057)
val blueFill = Color(0xFFF2FAFF)
val purple = Color(0xFF5E35B1)
val red = Color(0xFFD32F2F)
val Orange = Color(0xFFFFA726)
val Orange2 = Color(0xFFFA6F16)

val NaturalWhite100 = Color(0xFFFFFFFF)
val NaturalWhite80 = NaturalWhite100.copy(alpha = 0.8f)
val NaturalWhite60 = NaturalWhite100.copy(alpha = 0.6f)
val NaturalWhite40 = NaturalWhite100.copy(alpha = 0.4f)
val NaturalWhite20 = NaturalWhite100.copy(alpha = 0.2f)
val NaturalWhite15 = NaturalWhite100.copy(alpha = 0.15f)
val NaturalWhite10 = NaturalWhite100.copy(alpha = 0.1f)
val NaturalWhite5 = NaturalWhite100.copy(alpha = 0.05f)

val black = Color(0xFF000000)
/**
 * Tint base for the Black family; the plain black above has no tints derived from it.
 */
val black100 = Color(0xFF0B0F19)
val Black80 = black100.copy(alpha = 0.8f)
val black60 = black100.copy(alpha = 0.6f)
val Black40 = black100.copy(alpha = 0.4f)
val Black20 = black100.copy(alpha = 0.2f)
val Black15 = black100.copy(alpha = 0.15f)
val black10 = black100.copy(alpha = 0.1f)
val black5 = black100.copy(alpha = 0.05f)

val Success100 = Color(0xFF22AB00)
val Success80 = Success100.copy(alpha = 0.8f)
val Success60 = Success100.copy(alpha = 0.6f)
val Success40 = Success100.copy(alpha = 0.4f)
val Success20 = Success100.copy(alpha = 0.2f)
val Success10 = Success100.copy(alpha = 0.1f)
val Success5 = Success100.copy(alpha = 0.05f)

val Warning100 = Color(0xFFE5B218)
val Warning80 = Warning100.copy(alpha = 0.8f)
val Warning60 = Warning100.copy(alpha = 0.6f)
val Warning40 = Warning100.copy(alpha = 0.4f)
val Warning20 = Warning100.copy(alpha = 0.2f)
val Warning10 = Warning100.copy(alpha = 0.1f)
val Warning5 = Warning100.copy(alpha = 0.05f)

val error100 = Color(0xFFC11414)
val Error80 = error100.copy(alpha = 0.8f)
val Error60 = error100.copy(alpha = 0.6f)
val Error40 = error100.copy(alpha = 0.4f)
val Error20 = error100.copy(alpha = 0.2f)
val Error15 = error100.copy(alpha = 0.15f)
val error10 = error100.copy(alpha = 0.1f)
val Error5 = error100.copy(alpha = 0.05f)

val storm4 = Color(0xFFC2CFD6)
val pinkLight = Color(0xFFEEEFF8)
val storm3 = Color(0xFFECECED)
val Oil2 = Color(0xFFF7F7F7)
val Oil6 = Color(0xFF808080)
val InfoLight = Color(0xFF0288D1)
/**
 * Opacity is baked in with an inline copy of an unnamed literal, so Shadow is already 0.8 alpha
 * wherever it is drawn; ShadowDark repeats this pattern.
 */
val Shadow = Color(0xFF101828).copy(alpha = 0.8f)
val BgCool = Color(0xFFEEEFF3)
val BgSecondary = Color(0xFFF7F8F9)

val GradientPrimaryStartLight = Color(0xFF4F5DFF)
val GradientPrimaryEndLight = Color(0xFF7A85FF)
val GradientSecondaryStartLight = Color(0xFF00BCD4)
val GradientSecondaryEndLight = Color(0xFF1976D2)
val GrayDeep = Color(0xFF474747)
val Netral846 = Color(0xFF2E3134)
val Netral50 = Color(0xFFF8F9FA)
val NeutralTitle = Color(0xFF262626)

val Gray = Color(0xFF9AA0A6)
val ControlCategoryColor = Color(0xFF108DB0)
val UsersCategoryColor = Color(0xFF9B37FF)
val ZoneCategoryColor = Color(0xFF10B09B)
val MessageBackground = Color(0xFFEFFEDD) // Green background
val MessageStateColor = Color(0xFF62AC55)
val GrayBorderColor = Color(0xFFEAEAEA)
/**
 * Gray300 and ReviewBg share one literal but are independent vals: editing one leaves the other
 * unchanged, though both still compare equal because Compose Color equality is by value.
 */
val Gray300 = Color(0xFFE0E0E0)
val Gray500 = Color(0xFF9E9E9E)
val Gray900 = Color(0xFF212121)
val Blue500 = Color(0xFF2196F3)
val Gray100 = Color(0xFFF5F5F5)

val Green500 = Color(0xFF4CAF50)
/**
 * Re-exports Compose constants under package-level names. Unspecified is Compose's "no color"
 * sentinel, which components read as "use the default"; test it with isSpecified instead of
 * treating it as a drawable color.
 */
val Transparent: Color = Color.Transparent
val Unspecified: Color = Color.Unspecified

// Notification Colors
val NotificationInfo = Color(0xFF2196F3)
val NotificationWarning = Color(0xFFFFC107)
val NotificationDefault = Color(0xFF9E9E9E)
val TextDarker = Color(0xFF2D2D2D)
val TextDarkGray = Color(0xFF6B6B6B)
val LoginBackground = Color(0xFFECF4F9)
/**
 * Only the literal matches primary100; nothing links the two, so a change to primary100 does not
 * carry over here.
 */
val LoginArrowBackground = Color(0xFF5A8FBB) // primary100
val InvoiceBg = Color(0xFFF5F5F5)
val InvoiceBgLight = Color(0xFFF0F2F5)
val ConversationGradientStart = Color(0xFFCDD58C)
val ConversationGradientEnd = Color(0xFF89B884)
val ServiceInfoContainer = Color(0xFF607D8B)
val BorderDefault = Color(0xFFADADB0)
val TextDark = Color(0xFF3E3E3E)
/**
 * ErrorPink and UploadErrorLight hold the same literal, as do TextDark and UploadBackgroundLight;
 * each pair must be edited together to stay matched.
 */
val ErrorPink = Color(0xFFFE919C)
val TextPlaceholder = Color(0xFF878B8E)

// Plate Colors
val PlatePublicYellow = Color(0xFFFFC913)
val PlateTransitRed = Color(0xFFEF2231)
val PlateTransitBlue = Color(0xFF003399)
val PlateFrameBlue = Color(0xFF1B3FAA)
val PlatePlaceholder = Color(0xFFD9D9D9)
val ReviewBg = Color(0xFFE0E0E0)
val EmptyStateIcon = Color(0xFFBDBDBD)
val EmptyStateText = Color(0xFF757575)
val UploadBackgroundLight = Color(0xFF3E3E3E)
val UploadErrorLight = Color(0xFFFE919C)

// Dark Theme Palette
val BackgroundDark = Color(0xFF121212)
val SurfaceDark = Color(0xFF1E1E1E)
val UploadBackgroundDark = Color(0xFF2C2C2C)
val Storm3Dark = Color(0xFF2C2C2C)        // Map storm3 to dark version
val Oil2Dark = Color(0xFF1E1E1E)          // Map Oil2 to dark version
val LowTextDark = Color(0xFFB0B0B0)
val BlueFillDark = Color(0xFF263238)
val LightBlue100Dark = Color(0xFF1A237E)
val PinkLightDark = Color(0xFF311B92)
val GrayDeepDark = Color(0xFFD0D0D0)
val Netral846Dark = Color(0xFFE0E0E0)
val Netral50Dark = Color(0xFF212121)
val MessageBackgroundDark = Color(0xFF1E3A1E) // Fresh green dark background
val GrayBorderColorDark = Color(0xFF424242)
val ShadowDark = Color(0xFF000000).copy(alpha = 0.8f)
val BgSecondaryDark = Color(0xFF121212)
val BgCoolDark = Color(0xFF1E1E1E)

val OnSurfaceVariantDark = Color(0xFFB0B0B0)
val OutlineDark = Color(0xFFB0B0B0)
val DividerDark = Color(0xFF424242)
val IconTintDark = Color(0xFFB0B0B0)
val TextSecondaryDark = Color(0xFFB0B0B0)
val PlaceholderDark = Color(0xFF808080)
val LoginBackgroundDark = Color(0xFF1E1E1E)
val InvoiceBackgroundDark = Color(0xFF2C2C2C)
val InvoiceBackgroundLightDark = Color(0xFF262626)
val PlateBorderDark = Color(0xFF424242)
val FileUploadTextDark = Color(0xFFE0E0E0)
val ReviewBgDark = Color(0xFF2C2C2C)
val OutlineVariantDark = Color(0xFF424242)
val BottomSheetContainerDark = Color(0xFF1E1E1E)
val MediaPlaceholderDark = Color(0xFF2C2C2C)
/**
 * From here on, opacity is fixed inside each constant, so drawing one over another color blends
 * with it; for example, SettingArrowTintDark is the B0B0B0 gray at 0.5 alpha, and further alpha
 * applied by a caller multiplies onto that.
 */
val MessageBubbleBorderDark = Color(0xFF424242).copy(alpha = 0.8f)
val MessageBubbleShadowDark = Color(0xFF000000).copy(alpha = 0.1f)
val MessageBubbleTimestampDark = Color(0xFFB0B0B0).copy(alpha = 0.6f)
val ServiceHeaderBorderDark = Color(0xFF424242).copy(alpha = 0.1f)
val AboutUsIconBackgroundDark = Color(0xFFB0B0B0).copy(alpha = 0.1f)
val CategoryItemBackgroundReversedDark = Color(0xFF808080).copy(alpha = 0.05f)
val ChatRecordingSliderTrackDark = Color(0xFFB0B0B0).copy(alpha = 0.3f)
val ItemsHeaderIconBackgroundDark = Color(0xFF808080).copy(alpha = 0.15f)
val SettingArrowTintDark = Color(0xFFB0B0B0).copy(alpha = 0.5f)
