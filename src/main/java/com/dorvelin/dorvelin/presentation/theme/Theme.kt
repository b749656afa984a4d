/*
 * Builds the app-wide theme and wraps all UI content in it. rememberThemeDependencies resolves
 * three theme use cases from Koin, retrying for a bounded time, and KFNTheme collects their flows
 * into a theme mode, an animation flag and a text scale, with constant default flows until
 * resolution succeeds. The mode selects a dark or light palette. The custom palette goes through
 * animateAppColors, so each color eases toward its target, and is published through composition
 * locals along with dimens, right-to-left layout, ripple and text scale. The Material 3 scheme
 * switches at once. In the DevelopmentServer flavor a badge is drawn over the content.
 */
package com.dorvelin.dorvelin.presentation.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.config.Flavor
import com.dorvelin.dorvelin.config.FlavorConfig
import com.dorvelin.dorvelin.domain.feature.theme.model.AppTextScale
import com.dorvelin.dorvelin.domain.feature.theme.model.ThemeMode
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetAnimationsEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetTextScaleUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetThemeModeUseCase
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.SemanticColors
import com.dorvelin.dorvelin.presentation.theme.color.SpecificColors
import com.dorvelin.dorvelin.presentation.theme.color.StandardColors
import com.dorvelin.dorvelin.presentation.theme.color.StrictColors
import com.dorvelin.dorvelin.presentation.theme.color.darkAppColors
import com.dorvelin.dorvelin.presentation.theme.color.darkColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.lightAppColors
import com.dorvelin.dorvelin.presentation.theme.color.lightColorScheme
import com.dorvelin.dorvelin.util.theme.isSystemInDarkTheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.development_mode

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.getKoin
import org.koin.core.Koin

/**
 * Bounds the polling in rememberThemeDependencies: 25 attempts at 200 ms apart, so the last try
 * runs about 5000 ms after the effect starts. If every attempt fails, the defaults in KFNTheme
 * stay for as long as this composition keeps the same Koin instance.
 */
private const val THEME_DEPENDENCY_RETRY_ATTEMPTS = 25
/**
 * The wait comes before each attempt, so the first retry runs 200 ms after the synchronous attempt
 * in composition has failed.
 */
private const val THEME_DEPENDENCY_RETRY_DELAY_MS = 200L

/**
 * Root theme wrapper. Whichever branch is taken, content is composed exactly once. The function
 * recomposes whenever one of the collected flows emits, and on every animation frame while a
 * palette transition is running.
 */
@Composable
fun KFNTheme(content: @Composable () -> Unit) {
    // Holds null until all three use cases resolve. The remember calls below are keyed on this
    // value, so they build new flows once it turns non-null.
    val dependencies = rememberThemeDependencies()
    // Keyed on dependencies so the use case is invoked once per resolved instance. If a new flow
    // were made on every recomposition, collectAsState would restart its collection each time.
    // With no dependencies, a single-value flow of SYSTEM is used.
    val resolvedThemeMode = remember(dependencies) { dependencies?.getThemeMode?.invoke() ?: flowOf(ThemeMode.SYSTEM) }
    // Same pattern as the theme mode: animations stay enabled until the use case is available.
    val resolvedAnimationsEnabled = remember(dependencies) { dependencies?.getAnimationsEnabled?.invoke() ?: flowOf(true) }
    // Same pattern: MEDIUM text scale is used until the use case is available.
    val resolvedTextScale = remember(dependencies) { dependencies?.getTextScale?.invoke() ?: flowOf(AppTextScale.MEDIUM) }

    // These initial values match the fallback flows, so the first frame looks the same whether or
    // not the use cases have resolved or emitted yet.
    val themeMode by resolvedThemeMode.collectAsState(initial = ThemeMode.SYSTEM)
    val animationsEnabled by resolvedAnimationsEnabled.collectAsState(initial = true)
    val textScale by resolvedTextScale.collectAsState(initial = AppTextScale.MEDIUM)

    // Used only when the mode is SYSTEM. LIGHT and DARK ignore the device setting.
    val systemDarkTheme = isSystemInDarkTheme()
    // This when is an expression with no else, so it must cover every ThemeMode. A new mode value
    // fails to compile here until a branch is added.
    val darkTheme =
        when (themeMode) {
            ThemeMode.SYSTEM -> systemDarkTheme
            ThemeMode.LIGHT -> false
            ThemeMode.DARK -> true
        }

    // The target palette for the custom scheme. It is not used directly; animateAppColors fades
    // toward it.
    val targetColors = if (darkTheme) darkAppColors else lightAppColors
    // The Material 3 scheme is handed straight to MaterialTheme without animation. Material
    // components therefore change colors at once, while readers of LocalAppColorScheme fade over
    // the transition.
    val m3ColorScheme = if (darkTheme) darkColorScheme else lightColorScheme

    // animate colors
    val animatedColors = animateAppColors(targetColors, animationsEnabled)
    // Built from the animated scheme, so any text colors it takes from there follow the fade. It
    // is rebuilt on each recomposition during a transition. Only the scale's value is passed, not
    // the enum.
    val typography = createAppTypography(animatedColors, textScale.value)

    // Read from global config on every composition. Only the DevelopmentServer flavor gets the
    // badge overlay.
    val isDevelopmentServer = FlavorConfig.currentFlavor == Flavor.DevelopmentServer

    // Provided outside MaterialTheme so that content sees both these locals and the Material
    // theme. Layout direction is always right-to-left, whatever the device locale. A null ripple
    // configuration turns off ripples when animations are off. LocalTextScale gets the same
    // numeric value that is fed to the typography.
    CompositionLocalProvider(
        LocalAppColorScheme provides animatedColors,
        LocalAppDimens provides DefaultAppDimens,
        LocalLayoutDirection provides LayoutDirection.Rtl,
        LocalAnimationsEnabled provides animationsEnabled,
        LocalRippleConfiguration provides if (animationsEnabled) RippleConfiguration() else null,
        LocalTextScale provides textScale.value,
    ) {
        // Full-screen container. The content inside it is centered unless it fills the space
        // itself.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Both branches pass the same four arguments to MaterialTheme. A change to one must be
            // mirrored in the other, or development builds will render differently from the rest.
            if (!isDevelopmentServer) {
                // Non-development flavors render only the themed content, with no overlay.
                MaterialTheme(
                    colorScheme = m3ColorScheme,
                    shapes = AppShapes,
                    typography = typography,
                    content = content,
                )
            } else {
                // Children of a Box are drawn in order, so the Text declared after MaterialTheme
                // paints over the app content.
                Box(modifier = Modifier.fillMaxSize()) {
                    // The badge is a pill shape (RoundedCornerShape(50) means 50 percent corners).
                    // statusBarsPadding keeps it below the status bar. Its background is the
                    // animated warning color at 85 percent alpha, so it follows theme transitions
                    // too. The badge sits outside MaterialTheme but reuses typography.labelSmall
                    // directly.
                    MaterialTheme(
                        colorScheme = m3ColorScheme,
                        shapes = AppShapes,
                        typography = typography,
                        content = content,
                    )
                    // Development build badge on top of the app content
                    Text(
                        text = stringResource(Res.string.development_mode),
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .statusBarsPadding()
                            .padding(top = 2.dp)
                            .clip(RoundedCornerShape(50))
                            .background(animatedColors.warning.copy(alpha = 0.85f))
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        color = animatedColors.white,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = typography.labelSmall,
                    )
                }
            }
        }
    }
}

/**
 * Returns the resolved use cases, or null while they cannot be obtained. It tries once during
 * composition and then, only if that fails, polls in a coroutine.
 */
@Composable
private fun rememberThemeDependencies(): ThemeDependencies? {
    // The Koin instance from the composition. State and the retry effect below are both keyed on
    // it, so a different instance starts resolution over.
    val koin = getKoin()
    // The first resolution runs synchronously in composition, so no retry is started when the
    // modules are already loaded. The delegated var makes the assignment from the coroutine
    // trigger recomposition.
    var dependencies by remember(koin) { mutableStateOf(resolveThemeDependencies(koin)) }

    // The effect is in composition only while the value is null. Once it is set, the next
    // recomposition drops this branch. If every attempt fails, the finished effect stays with the
    // same key and does not relaunch.
    if (dependencies == null) {
        // Retry until the use cases can be resolved from Koin
        LaunchedEffect(koin) {
            // Each iteration delays and then tries once, giving at most 25 tries. Once the repeat
            // finishes, nothing more happens, and KFNTheme keeps its default flows.
            repeat(THEME_DEPENDENCY_RETRY_ATTEMPTS) {
                // Waiting first avoids repeating, in the same frame, the resolution that just
                // failed in composition.
                delay(THEME_DEPENDENCY_RETRY_DELAY_MS)
                // Each attempt is all-or-nothing: it yields either all three use cases or null.
                val resolved = resolveThemeDependencies(koin)
                // A non-null result means all three gets succeeded together.
                if (resolved != null) {
                    // Writing the state schedules recomposition. KFNTheme then sees a new key for
                    // its remember calls and switches to the real flows.
                    dependencies = resolved
                    // The labeled return leaves the whole effect block, not just the current
                    // repeat iteration, so no further attempts run.
                    return@LaunchedEffect
                }
            }
        }
    }

    // Callers must handle null; KFNTheme handles it by using default flows.
    return dependencies
}

/**
 * The type passed to each koin.get() is inferred from the matching ThemeDependencies constructor
 * parameter. Any Throwable from any of the three lookups, such as a missing definition, discards
 * the others and gives null.
 */
private fun resolveThemeDependencies(koin: Koin): ThemeDependencies? = try {
    // The names in the constructor call make it clear which use case fills which field, since the
    // lookups themselves are untyped.
    ThemeDependencies(
        getThemeMode = koin.get(),
        getTextScale = koin.get(),
        getAnimationsEnabled = koin.get(),
    )
} catch (_: Throwable) {
    // Null tells rememberThemeDependencies to keep polling.
    null
}

/**
 * Returns a new AppColorScheme on each recomposition, holding the current interpolated value of
 * every color. Each field has its own animateColorAsState, so when the target flips mid-transition
 * each color moves on from wherever it currently is rather than jumping back. Compose matches each
 * animation's state by its position in the call order.
 */
@Composable
fun animateAppColors(
    targetColors: AppColorScheme,
    animationsEnabled: Boolean,
): AppColorScheme {
    // With animations on, every color moves to its new target over 300 ms with a tween. With snap,
    // the first frame after a change already shows the target. The explicit
    // DurationBasedAnimationSpec type lets both branches share one variable.
    val animationSpec: DurationBasedAnimationSpec<Color> = if (animationsEnabled) tween(durationMillis = 300) else snap()

    // Every color field is animated except specific.unspecified and raw, which are copied from the
    // target as they are and so switch instantly. Any new field added to one of the color classes
    // needs its own line here to follow the target palette.
    return AppColorScheme(
        standard = StandardColors(
            white = animateColorAsState(targetColors.standard.white, animationSpec).value,
            success = animateColorAsState(targetColors.standard.success, animationSpec).value,
            warning = animateColorAsState(targetColors.standard.warning, animationSpec).value,
            error = animateColorAsState(targetColors.standard.error, animationSpec).value,
            info = animateColorAsState(targetColors.standard.info, animationSpec).value,
            neutral = animateColorAsState(targetColors.standard.neutral, animationSpec).value,
            gradientPrimary = targetColors.standard.gradientPrimary.map { 
                // Each gradient stop gets its own animation by position, so stop i of the old
                // palette fades into stop i of the new one.
                animateColorAsState(it, animationSpec).value
            },
            gradientSecondary = targetColors.standard.gradientSecondary.map { 
                // The secondary gradient is handled the same way as the primary one: one animation
                // per stop, matched by index.
                animateColorAsState(it, animationSpec).value
            },
            oil6 = animateColorAsState(targetColors.standard.oil6, animationSpec).value,
            shadow = animateColorAsState(targetColors.standard.shadow, animationSpec).value,
            bgSecondary = animateColorAsState(targetColors.standard.bgSecondary, animationSpec).value,
            bgCool = animateColorAsState(targetColors.standard.bgCool, animationSpec).value,
            naturalWhite15 = animateColorAsState(targetColors.standard.naturalWhite15, animationSpec).value,
        ),
        semantic = SemanticColors(
            background = animateColorAsState(targetColors.semantic.background, animationSpec).value,
            surface = animateColorAsState(targetColors.semantic.surface, animationSpec).value,
            onBackground = animateColorAsState(targetColors.semantic.onBackground, animationSpec).value,
            onSurface = animateColorAsState(targetColors.semantic.onSurface, animationSpec).value,
            onPrimary = animateColorAsState(targetColors.semantic.onPrimary, animationSpec).value,
            surfaceVariant = animateColorAsState(targetColors.semantic.surfaceVariant, animationSpec).value,
            onSurfaceVariant = animateColorAsState(targetColors.semantic.onSurfaceVariant, animationSpec).value,
            outline = animateColorAsState(targetColors.semantic.outline, animationSpec).value,
            divider = animateColorAsState(targetColors.semantic.divider, animationSpec).value,
            iconTint = animateColorAsState(targetColors.semantic.iconTint, animationSpec).value,
            textPrimary = animateColorAsState(targetColors.semantic.textPrimary, animationSpec).value,
            textSecondary = animateColorAsState(targetColors.semantic.textSecondary, animationSpec).value,
            focus = animateColorAsState(targetColors.semantic.focus, animationSpec).value,
            textFieldContainer = animateColorAsState(targetColors.semantic.textFieldContainer, animationSpec).value,
            placeholder = animateColorAsState(targetColors.semantic.placeholder, animationSpec).value,
            overlay = animateColorAsState(targetColors.semantic.overlay, animationSpec).value,
            transparent = animateColorAsState(targetColors.semantic.transparent, animationSpec).value,
            successContainer = animateColorAsState(targetColors.semantic.successContainer, animationSpec).value,
            splashBackground = animateColorAsState(targetColors.semantic.splashBackground, animationSpec).value,
            textTitle = animateColorAsState(targetColors.semantic.textTitle, animationSpec).value,
            textBody = animateColorAsState(targetColors.semantic.textBody, animationSpec).value,
            textInverse = animateColorAsState(targetColors.semantic.textInverse, animationSpec).value,
            surfaceCard = animateColorAsState(targetColors.semantic.surfaceCard, animationSpec).value,
            dividerWeak = animateColorAsState(targetColors.semantic.dividerWeak, animationSpec).value,
            brandSecondary = animateColorAsState(targetColors.semantic.brandSecondary, animationSpec).value,
            surfaceDim = animateColorAsState(targetColors.semantic.surfaceDim, animationSpec).value,
        ),
        specific = SpecificColors(
            plateContent = animateColorAsState(targetColors.specific.plateContent, animationSpec).value,
            ratingStarActive = animateColorAsState(targetColors.specific.ratingStarActive, animationSpec).value,
            ratingStarInactive = animateColorAsState(targetColors.specific.ratingStarInactive, animationSpec).value,
            actionDestructive = animateColorAsState(targetColors.specific.actionDestructive, animationSpec).value,
            headerIconTint = animateColorAsState(targetColors.specific.headerIconTint, animationSpec).value,
            chipText = animateColorAsState(targetColors.specific.chipText, animationSpec).value,
            notificationInfo = animateColorAsState(targetColors.specific.notificationInfo, animationSpec).value,
            notificationWarning = animateColorAsState(targetColors.specific.notificationWarning, animationSpec).value,
            notificationDefault = animateColorAsState(targetColors.specific.notificationDefault, animationSpec).value,
            textDarker = animateColorAsState(targetColors.specific.textDarker, animationSpec).value,
            textDarkGray = animateColorAsState(targetColors.specific.textDarkGray, animationSpec).value,
            loginBackground = animateColorAsState(targetColors.specific.loginBackground, animationSpec).value,
            loginArrowBackground = animateColorAsState(targetColors.specific.loginArrowBackground, animationSpec).value,
            invoiceBackground = animateColorAsState(targetColors.specific.invoiceBackground, animationSpec).value,
            invoiceBackgroundLight = animateColorAsState(targetColors.specific.invoiceBackgroundLight, animationSpec).value,
            gradientGreenStart = animateColorAsState(targetColors.specific.gradientGreenStart, animationSpec).value,
            gradientGreenEnd = animateColorAsState(targetColors.specific.gradientGreenEnd, animationSpec).value,
            serviceInfoContainer = animateColorAsState(targetColors.specific.serviceInfoContainer, animationSpec).value,
            plateBorder = animateColorAsState(targetColors.specific.plateBorder, animationSpec).value,
            fileUploadText = animateColorAsState(targetColors.specific.fileUploadText, animationSpec).value,
            plateErrorBorder = animateColorAsState(targetColors.specific.plateErrorBorder, animationSpec).value,
            textPlaceholderInput = animateColorAsState(targetColors.specific.textPlaceholderInput, animationSpec).value,
            platePublicBackground = animateColorAsState(targetColors.specific.platePublicBackground, animationSpec).value,
            plateTransitRed = animateColorAsState(targetColors.specific.plateTransitRed, animationSpec).value,
            plateTransitBlue = animateColorAsState(targetColors.specific.plateTransitBlue, animationSpec).value,
            reviewBackground = animateColorAsState(targetColors.specific.reviewBackground, animationSpec).value,
            emptyStateIcon = animateColorAsState(targetColors.specific.emptyStateIcon, animationSpec).value,
            emptyStateText = animateColorAsState(targetColors.specific.emptyStateText, animationSpec).value,
            platePrivateBackground = animateColorAsState(targetColors.specific.platePrivateBackground, animationSpec).value,
            plateMotorcycleBackground = animateColorAsState(targetColors.specific.plateMotorcycleBackground, animationSpec).value,
            outlineVariant = animateColorAsState(targetColors.specific.outlineVariant, animationSpec).value,
            onError = animateColorAsState(targetColors.specific.onError, animationSpec).value,
            uploadBackground = animateColorAsState(targetColors.specific.uploadBackground, animationSpec).value,
            uploadError = animateColorAsState(targetColors.specific.uploadError, animationSpec).value,
            uploadTrack = animateColorAsState(targetColors.specific.uploadTrack, animationSpec).value,
            videoOverlay = animateColorAsState(targetColors.specific.videoOverlay, animationSpec).value,
            playerBackground = animateColorAsState(targetColors.specific.playerBackground, animationSpec).value,
            bottomSheetContainer = animateColorAsState(targetColors.specific.bottomSheetContainer, animationSpec).value,
            chatInputContainer = animateColorAsState(targetColors.specific.chatInputContainer, animationSpec).value,
            chipBackground = animateColorAsState(targetColors.specific.chipBackground, animationSpec).value,
            supportBannerBadge = animateColorAsState(targetColors.specific.supportBannerBadge, animationSpec).value,
            supportBannerBadgeText = animateColorAsState(targetColors.specific.supportBannerBadgeText, animationSpec).value,
            mediaPlaceholder = animateColorAsState(targetColors.specific.mediaPlaceholder, animationSpec).value,
            invoiceContent = animateColorAsState(targetColors.specific.invoiceContent, animationSpec).value,
            scrim = animateColorAsState(targetColors.specific.scrim, animationSpec).value,
            videoDimmer = animateColorAsState(targetColors.specific.videoDimmer, animationSpec).value,
            unspecified = targetColors.specific.unspecified,
            shimmerHighlight = animateColorAsState(targetColors.specific.shimmerHighlight, animationSpec).value,
            loadingTrack = animateColorAsState(targetColors.specific.loadingTrack, animationSpec).value,
            playerControlSurface = animateColorAsState(targetColors.specific.playerControlSurface, animationSpec).value,
            updateBannerContent = animateColorAsState(targetColors.specific.updateBannerContent, animationSpec).value,
            loginScreenTopBackground = animateColorAsState(targetColors.specific.loginScreenTopBackground, animationSpec).value,
            networkLogError = animateColorAsState(targetColors.specific.networkLogError, animationSpec).value,
            networkLogSocket = animateColorAsState(targetColors.specific.networkLogSocket, animationSpec).value,
            networkLogSuccess = animateColorAsState(targetColors.specific.networkLogSuccess, animationSpec).value,
        ),
        strict = StrictColors(
            notificationInfoContainer = animateColorAsState(targetColors.strict.notificationInfoContainer, animationSpec).value,
            notificationWarningContainer = animateColorAsState(targetColors.strict.notificationWarningContainer, animationSpec).value,
            notificationDefaultContainer = animateColorAsState(targetColors.strict.notificationDefaultContainer, animationSpec).value,
            playerTrackBackground = animateColorAsState(targetColors.strict.playerTrackBackground, animationSpec).value,
            videoMessagePlaceholderOverlay = animateColorAsState(targetColors.strict.videoMessagePlaceholderOverlay, animationSpec).value,
            videoMessageLoadingOverlay = animateColorAsState(targetColors.strict.videoMessageLoadingOverlay, animationSpec).value,
            videoMessageErrorOverlay = animateColorAsState(targetColors.strict.videoMessageErrorOverlay, animationSpec).value,
            videoMessagePlayButtonBackground = animateColorAsState(targetColors.strict.videoMessagePlayButtonBackground, animationSpec).value,
            transactionStatusSuccessContainer = animateColorAsState(targetColors.strict.transactionStatusSuccessContainer, animationSpec).value,
            transactionStatusWarningContainer = animateColorAsState(targetColors.strict.transactionStatusWarningContainer, animationSpec).value,
            transactionStatusErrorContainer = animateColorAsState(targetColors.strict.transactionStatusErrorContainer, animationSpec).value,
            serviceIconBackground = animateColorAsState(targetColors.strict.serviceIconBackground, animationSpec).value,
            serviceIconBackgroundPrimary = animateColorAsState(targetColors.strict.serviceIconBackgroundPrimary, animationSpec).value,
            transactionItemDivider = animateColorAsState(targetColors.strict.transactionItemDivider, animationSpec).value,
            operatorIconBackground = animateColorAsState(targetColors.strict.operatorIconBackground, animationSpec).value,
            transactionIdBorder = animateColorAsState(targetColors.strict.transactionIdBorder, animationSpec).value,
            profileHeaderBackground = animateColorAsState(targetColors.strict.profileHeaderBackground, animationSpec).value,
            profileAvatarOverlay = animateColorAsState(targetColors.strict.profileAvatarOverlay, animationSpec).value,
            profileWarningContainer = animateColorAsState(targetColors.strict.profileWarningContainer, animationSpec).value,
            updateBannerButtonBackground = animateColorAsState(targetColors.strict.updateBannerButtonBackground, animationSpec).value,
            updateBannerText = animateColorAsState(targetColors.strict.updateBannerText, animationSpec).value,
            chatAppBarContent = animateColorAsState(targetColors.strict.chatAppBarContent, animationSpec).value,
            invoiceWarningContainer = animateColorAsState(targetColors.strict.invoiceWarningContainer, animationSpec).value,
            messageBubbleBorder = animateColorAsState(targetColors.strict.messageBubbleBorder, animationSpec).value,
            messageBubbleShadow = animateColorAsState(targetColors.strict.messageBubbleShadow, animationSpec).value,
            messageBubbleTimestamp = animateColorAsState(targetColors.strict.messageBubbleTimestamp, animationSpec).value,
            filePreviewBackground = animateColorAsState(targetColors.strict.filePreviewBackground, animationSpec).value,
            filePreviewError = animateColorAsState(targetColors.strict.filePreviewError, animationSpec).value,
            conversationFloatingDateBackground = animateColorAsState(targetColors.strict.conversationFloatingDateBackground, animationSpec).value,
            serviceInfoTextPrimary = animateColorAsState(targetColors.strict.serviceInfoTextPrimary, animationSpec).value,
            serviceInfoTextSecondary = animateColorAsState(targetColors.strict.serviceInfoTextSecondary, animationSpec).value,
            fileUploadProgressBackground = animateColorAsState(targetColors.strict.fileUploadProgressBackground, animationSpec).value,
            fileUploadScrim = animateColorAsState(targetColors.strict.fileUploadScrim, animationSpec).value,
            serviceInfoBorder = animateColorAsState(targetColors.strict.serviceInfoBorder, animationSpec).value,
            serviceInfoText = animateColorAsState(targetColors.strict.serviceInfoText, animationSpec).value,
            serviceHeaderBorder = animateColorAsState(targetColors.strict.serviceHeaderBorder, animationSpec).value,
            formErrorContainer = animateColorAsState(targetColors.strict.formErrorContainer, animationSpec).value,
            statusPendingBackground = animateColorAsState(targetColors.strict.statusPendingBackground, animationSpec).value,
            tabsDivider = animateColorAsState(targetColors.strict.tabsDivider, animationSpec).value,
            faqExpandedBorder = animateColorAsState(targetColors.strict.faqExpandedBorder, animationSpec).value,
            aboutUsIconBackground = animateColorAsState(targetColors.strict.aboutUsIconBackground, animationSpec).value,
            settingLanguageSelectedBackground = animateColorAsState(targetColors.strict.settingLanguageSelectedBackground, animationSpec).value,
            settingIconBackground = animateColorAsState(targetColors.strict.settingIconBackground, animationSpec).value,
            settingArrowTint = animateColorAsState(targetColors.strict.settingArrowTint, animationSpec).value,
            splashTextPrimary = animateColorAsState(targetColors.strict.splashTextPrimary, animationSpec).value,
            splashTextSecondary = animateColorAsState(targetColors.strict.splashTextSecondary, animationSpec).value,
            categoryItemBackgroundReversed = animateColorAsState(targetColors.strict.categoryItemBackgroundReversed, animationSpec).value,
            biometricErrorBackground = animateColorAsState(targetColors.strict.biometricErrorBackground, animationSpec).value,
            chatRecordingSliderTrack = animateColorAsState(targetColors.strict.chatRecordingSliderTrack, animationSpec).value,
            updateDialogErrorContainer = animateColorAsState(targetColors.strict.updateDialogErrorContainer, animationSpec).value,
            mainScreenSecondaryContainer = animateColorAsState(targetColors.strict.mainScreenSecondaryContainer, animationSpec).value,
            itemsHeaderIconBackground = animateColorAsState(targetColors.strict.itemsHeaderIconBackground, animationSpec).value,
            settingActionItemErrorBackground = animateColorAsState(targetColors.strict.settingActionItemErrorBackground, animationSpec).value,
            settingActionItemErrorText = animateColorAsState(targetColors.strict.settingActionItemErrorText, animationSpec).value,
            secondaryDisabled = animateColorAsState(targetColors.strict.secondaryDisabled, animationSpec).value,
            errorDisabled = animateColorAsState(targetColors.strict.errorDisabled, animationSpec).value,
        ),
        raw = targetColors.raw
    )
}
