/*
 * Groups five color layers into one data class and exposes a flat set of read-only properties.
 * Each property is a custom getter that reads one field from one layer on every access, with no
 * backing field, so a forwarded value always matches its layer. Replacing a layer through copy()
 * therefore changes every property that forwards to it at once. Equality, hashCode, toString and
 * copy are generated from the five constructor layers only. The trailing block keeps older flat
 * names as deprecated aliases onto the raw layer; they still compile but warn at each use.
 */
package com.dorvelin.dorvelin.presentation.theme.color

/**
 * AppColorScheme - Contenedor que agrupa todas las categorías de colores.
 *
 * NO CONTIENE VALORES HARDCODEADOS.
 * Solo organiza las categorías que se proporcionan al crear la instancia.
 *
 * @param raw Paleta de colores crudos (RAW LAYER)
 * @param standard Colores reutilizables (STANDARD LAYER)
 * @param semantic Colores según intención de diseño (SEMANTIC LAYER)
 * @param specific Colores específicos por componente (COMPONENT-SPECIFIC LAYER)
 * @param strict Colores estrictos para casos comunes (STRICT LAYER)
 */
data class AppColorScheme(
    val raw: RawColors,
    val standard: StandardColors,
    val semantic: SemanticColors,
    val specific: SpecificColors,
    val strict: StrictColors
) {
    // Grupo: BlancosYNegros
    val white get() = standard.white
    /**
     * The status colors success, warning, error and info share this group with the whites, and all
     * of them are read from the standard layer. They change only when a different StandardColors
     * instance is passed in; editing the semantic or specific layers has no effect on them.
     */
    val success get() = standard.success
    val warning get() = standard.warning
    val error get() = standard.error
    val info get() = standard.info
    val neutral get() = standard.neutral
    /**
     * This gradient pair comes from the standard layer and is separate from gradientGreenStart and
     * gradientGreenEnd, which are read from specific. Changing one pair does not move the other.
     */
    val gradientPrimary get() = standard.gradientPrimary
    val gradientSecondary get() = standard.gradientSecondary
    val oil6 get() = standard.oil6
    val shadow get() = standard.shadow
    /**
     * Background shades from the standard layer sit apart from background and surface below, which
     * come from semantic, so a theme must supply both sets for screens that mix them.
     */
    val bgSecondary get() = standard.bgSecondary
    val bgCool get() = standard.bgCool
    val naturalWhite15 get() = standard.naturalWhite15

    // Grupo: SemanticStandard
    val background get() = semantic.background
    /**
     * From here to the next group every getter reads the semantic layer, one property per
     * same-named field, so renaming a SemanticColors field means renaming the forwarding property
     * too.
     */
    val surface get() = semantic.surface
    val onBackground get() = semantic.onBackground
    val onSurface get() = semantic.onSurface
    val onPrimary get() = semantic.onPrimary
    val surfaceVariant get() = semantic.surfaceVariant
    val onSurfaceVariant get() = semantic.onSurfaceVariant
    val outline get() = semantic.outline
    val divider get() = semantic.divider
    val iconTint get() = semantic.iconTint
    val textPrimary get() = semantic.textPrimary
    val textSecondary get() = semantic.textSecondary
    val focus get() = semantic.focus
    val textFieldContainer get() = semantic.textFieldContainer
    val placeholder get() = semantic.placeholder
    val overlay get() = semantic.overlay
    val transparent get() = semantic.transparent
    /**
     * successContainer is read from semantic while success is read from standard. The two can
     * therefore be set independently, and a theme that recolors one does not recolor the other.
     */
    val successContainer get() = semantic.successContainer
    val splashBackground get() = semantic.splashBackground
    val textTitle get() = semantic.textTitle
    val textBody get() = semantic.textBody
    val textInverse get() = semantic.textInverse
    val surfaceCard get() = semantic.surfaceCard
    /**
     * dividerWeak is a second divider color next to divider, and both come from the same semantic
     * instance.
     */
    val dividerWeak get() = semantic.dividerWeak

    // Grupo: SemanticEnhanced
    val brandSecondary get() = semantic.brandSecondary
    /**
     * Only brandSecondary and surfaceDim in this group read the semantic layer; every later
     * property in the group reads specific instead.
     */
    val surfaceDim get() = semantic.surfaceDim
    /**
     * The specific layer takes over here, so these component colors follow the SpecificColors
     * instance even where the group header says semantic.
     */
    val ratingStarActive get() = specific.ratingStarActive
    val ratingStarInactive get() = specific.ratingStarInactive
    val actionDestructive get() = specific.actionDestructive
    val headerIconTint get() = specific.headerIconTint
    val chipText get() = specific.chipText
    val notificationInfo get() = specific.notificationInfo
    val notificationWarning get() = specific.notificationWarning
    val notificationDefault get() = specific.notificationDefault
    val textDarker get() = specific.textDarker
    val textDarkGray get() = specific.textDarkGray
    /**
     * The login, invoice and gradient colors below are plain forwards with no fallback, so
     * whatever value the specific layer holds, null included if its type allows it, reaches the
     * caller unchanged.
     */
    val loginBackground get() = specific.loginBackground
    val loginArrowBackground get() = specific.loginArrowBackground
    val invoiceBackground get() = specific.invoiceBackground
    val invoiceBackgroundLight get() = specific.invoiceBackgroundLight
    val gradientGreenStart get() = specific.gradientGreenStart
    val gradientGreenEnd get() = specific.gradientGreenEnd
    val serviceInfoContainer get() = specific.serviceInfoContainer
    val plateBorder get() = specific.plateBorder
    val fileUploadText get() = specific.fileUploadText
    /**
     * plateErrorBorder and plateBorder are two distinct specific fields, so an error state is
     * drawn by switching properties, not by deriving one color from the other here.
     */
    val plateErrorBorder get() = specific.plateErrorBorder
    val textPlaceholderInput get() = specific.textPlaceholderInput
    val platePublicBackground get() = specific.platePublicBackground
    val plateTransitRed get() = specific.plateTransitRed
    val plateTransitBlue get() = specific.plateTransitBlue
    val reviewBackground get() = specific.reviewBackground
    val emptyStateIcon get() = specific.emptyStateIcon
    val emptyStateText get() = specific.emptyStateText

    // Grupo: NewColors
    val platePrivateBackground get() = specific.platePrivateBackground
    /**
     * Everything in this group, including names such as outlineVariant and onError, reads the
     * specific layer. Updating the semantic layer leaves these values as they were.
     */
    val plateMotorcycleBackground get() = specific.plateMotorcycleBackground
    val outlineVariant get() = specific.outlineVariant
    /**
     * onError comes from specific while error comes from standard, so a matched pair must be kept
     * consistent across two different layer instances.
     */
    val onError get() = specific.onError
    val uploadBackground get() = specific.uploadBackground
    val uploadError get() = specific.uploadError
    val uploadTrack get() = specific.uploadTrack
    val videoOverlay get() = specific.videoOverlay
    val playerBackground get() = specific.playerBackground
    val bottomSheetContainer get() = specific.bottomSheetContainer
    val chatInputContainer get() = specific.chatInputContainer
    val chipBackground get() = specific.chipBackground
    val supportBannerBadge get() = specific.supportBannerBadge
    val supportBannerBadgeText get() = specific.supportBannerBadgeText
    val mediaPlaceholder get() = specific.mediaPlaceholder
    val invoiceContent get() = specific.invoiceContent
    val scrim get() = specific.scrim
    val videoDimmer get() = specific.videoDimmer
    /**
     * unspecified is forwarded like any other field; this class gives it no special handling.
     */
    val unspecified get() = specific.unspecified

    // Grupo: Colores Estáticos Adicionales
    val shimmerHighlight get() = specific.shimmerHighlight
    /**
     * These so-called static colors also read the specific instance supplied at construction.
     * Nothing in this class keeps them fixed across schemes; they differ whenever two schemes hold
     * different specific layers.
     */
    val loadingTrack get() = specific.loadingTrack
    val playerControlSurface get() = specific.playerControlSurface
    val updateBannerContent get() = specific.updateBannerContent
    val plateContent get() = specific.plateContent
    val loginScreenTopBackground get() = specific.loginScreenTopBackground
    /**
     * The three network log colors are separate specific fields, so each log kind can be recolored
     * on its own.
     */
    val networkLogError get() = specific.networkLogError
    val networkLogSocket get() = specific.networkLogSocket
    val networkLogSuccess get() = specific.networkLogSuccess

    // Grupo: STRICT LAYER - Contenedores de notificaciones
    val notificationInfoContainer get() = strict.notificationInfoContainer
    /**
     * The strict layer starts here. Each getter maps one-to-one onto the strict field with the
     * same name, so StrictColors must declare every name used below or this class will not
     * compile.
     */
    val notificationWarningContainer get() = strict.notificationWarningContainer
    val notificationDefaultContainer get() = strict.notificationDefaultContainer

    // Grupo: STRICT LAYER - Video Player
    val playerTrackBackground get() = strict.playerTrackBackground

    // Grupo: STRICT LAYER - Video Message
    val videoMessagePlaceholderOverlay get() = strict.videoMessagePlaceholderOverlay
    /**
     * The four video message colors cover placeholder, loading, error and play-button states, each
     * as its own strict field.
     */
    val videoMessageLoadingOverlay get() = strict.videoMessageLoadingOverlay
    val videoMessageErrorOverlay get() = strict.videoMessageErrorOverlay
    val videoMessagePlayButtonBackground get() = strict.videoMessagePlayButtonBackground

    // Grupo: STRICT LAYER - Transaction
    val transactionStatusSuccessContainer get() = strict.transactionStatusSuccessContainer
    /**
     * The three transaction status containers follow the same success, warning and error split as
     * the standard status colors, but they are read from strict, so the two sets do not follow
     * each other.
     */
    val transactionStatusWarningContainer get() = strict.transactionStatusWarningContainer
    val transactionStatusErrorContainer get() = strict.transactionStatusErrorContainer
    val serviceIconBackground get() = strict.serviceIconBackground
    val serviceIconBackgroundPrimary get() = strict.serviceIconBackgroundPrimary
    val transactionItemDivider get() = strict.transactionItemDivider
    val operatorIconBackground get() = strict.operatorIconBackground
    val transactionIdBorder get() = strict.transactionIdBorder

    // Grupo: STRICT LAYER - Profile
    val profileHeaderBackground get() = strict.profileHeaderBackground
    /**
     * profileAvatarOverlay and profileWarningContainer come from the strict instance shared with
     * every other strict getter.
     */
    val profileAvatarOverlay get() = strict.profileAvatarOverlay
    val profileWarningContainer get() = strict.profileWarningContainer

    // Grupo: STRICT LAYER - PQR
    val updateBannerButtonBackground get() = strict.updateBannerButtonBackground
    /**
     * Besides its label, this group also forwards update banner, chat, invoice, message bubble,
     * file preview and form colors, all from strict.
     */
    val updateBannerText get() = strict.updateBannerText
    val chatAppBarContent get() = strict.chatAppBarContent
    val invoiceWarningContainer get() = strict.invoiceWarningContainer
    val messageBubbleBorder get() = strict.messageBubbleBorder
    val messageBubbleShadow get() = strict.messageBubbleShadow
    val messageBubbleTimestamp get() = strict.messageBubbleTimestamp
    val filePreviewBackground get() = strict.filePreviewBackground
    val filePreviewError get() = strict.filePreviewError
    /**
     * The floating date background is one strict field shared by every place that reads this
     * property.
     */
    val conversationFloatingDateBackground get() = strict.conversationFloatingDateBackground
    val serviceInfoTextPrimary get() = strict.serviceInfoTextPrimary
    val serviceInfoTextSecondary get() = strict.serviceInfoTextSecondary
    val fileUploadProgressBackground get() = strict.fileUploadProgressBackground
    val fileUploadScrim get() = strict.fileUploadScrim
    /**
     * serviceInfoBorder and serviceInfoText sit beside the serviceInfoTextPrimary and
     * serviceInfoTextSecondary pair; all four are independent strict fields.
     */
    val serviceInfoBorder get() = strict.serviceInfoBorder
    val serviceInfoText get() = strict.serviceInfoText
    val serviceHeaderBorder get() = strict.serviceHeaderBorder
    val formErrorContainer get() = strict.formErrorContainer
    val statusPendingBackground get() = strict.statusPendingBackground

    // Grupo: STRICT LAYER - FAQ Tabs
    val tabsDivider get() = strict.tabsDivider
    /**
     * tabsDivider and faqExpandedBorder are separate strict fields, not reused from divider or
     * outline.
     */
    val faqExpandedBorder get() = strict.faqExpandedBorder

    // Grupo: STRICT LAYER - Settings
    val aboutUsIconBackground get() = strict.aboutUsIconBackground
    /**
     * The settings colors are strict fields read on each access, so swapping the strict layer
     * through copy() recolors settings screens without touching any other layer.
     */
    val settingLanguageSelectedBackground get() = strict.settingLanguageSelectedBackground
    val settingIconBackground get() = strict.settingIconBackground
    val settingArrowTint get() = strict.settingArrowTint

    // Grupo: STRICT LAYER - Splash Screen
    val splashTextPrimary get() = strict.splashTextPrimary
    /**
     * The splash text pair reads strict, while splashBackground reads semantic, so the splash
     * screen draws from two layers.
     */
    val splashTextSecondary get() = strict.splashTextSecondary

    // Grupo: STRICT LAYER - Category Item
    val categoryItemBackgroundReversed get() = strict.categoryItemBackgroundReversed

    // Grupo: STRICT LAYER - Biometric
    val biometricErrorBackground get() = strict.biometricErrorBackground

    // Grupo: STRICT LAYER - Chat
    val chatRecordingSliderTrack get() = strict.chatRecordingSliderTrack

    // Grupo: STRICT LAYER - Update Dialog
    val updateDialogErrorContainer get() = strict.updateDialogErrorContainer

    // Grupo: STRICT LAYER - Main Screen
    val mainScreenSecondaryContainer get() = strict.mainScreenSecondaryContainer
    /**
     * Both main screen colors come from strict.
     */
    val itemsHeaderIconBackground get() = strict.itemsHeaderIconBackground

    // Grupo: STRICT LAYER - Setting Action Item
    val settingActionItemErrorBackground get() = strict.settingActionItemErrorBackground
    /**
     * The error background and error text for setting actions are two strict fields and must be
     * chosen to contrast with each other.
     */
    val settingActionItemErrorText get() = strict.settingActionItemErrorText

    // Grupo: STRICT LAYER - Estados deshabilitados
    val secondaryDisabled get() = strict.secondaryDisabled
    /**
     * The disabled variants come from strict and are not computed from secondary or error here.
     */
    val errorDisabled get() = strict.errorDisabled

    // ========================================================================
    // Propiedades de compatibilidad (deprecated - usar semantic/specific)
    // ========================================================================

    @Deprecated("Use semantic colors instead", ReplaceWith("raw.primary100"))
    val primary get() = raw.primary100

    /**
     * Carries the default WARNING level and no ReplaceWith, so each use compiles with a warning
     * and the IDE offers no automatic rewrite. It reads the same raw field as primary above, so
     * the two aliases always return the same value.
     */
    @Deprecated("Use semantic colors instead")
    val primary100 get() = raw.primary100

    @Deprecated("Use semantic colors instead")
    val white100 get() = raw.white100

    @Deprecated("Use semantic colors instead")
    val black100 get() = raw.black100

    @Deprecated("Use semantic colors instead")
    val naturalwhite100 get() = raw.naturalwhite100

    /**
     * The ReplaceWith lets the IDE rewrite scheme.lowText as scheme.raw.lowText with the same
     * value. Only four aliases in this block carry such a replacement: primary, lowText, highText
     * and secondary.
     */
    @Deprecated("Use semantic colors instead", ReplaceWith("raw.lowText"))
    val lowText get() = raw.lowText

    @Deprecated("Use semantic colors instead", ReplaceWith("raw.highText"))
    val highText get() = raw.highText

    @Deprecated("Use semantic colors instead")
    val grayBorderColor get() = raw.grayBorderColor

    @Deprecated("Use semantic colors instead")
    val messageBackground get() = raw.messageBackground

    @Deprecated("Use semantic colors instead")
    val error100 get() = raw.error100

    @Deprecated("Use semantic colors instead")
    val orange get() = raw.orange

    /**
     * Every alias from here to the end reads the raw layer directly, so it ignores standard,
     * semantic, specific and strict entirely.
     */
    @Deprecated("Use semantic colors instead")
    val gray get() = raw.gray

    @Deprecated("Use semantic colors instead")
    val black5 get() = raw.black5

    @Deprecated("Use semantic colors instead")
    val black get() = raw.black

    @Deprecated("Use semantic colors instead")
    val black10 get() = raw.black10

    @Deprecated("Use semantic colors instead")
    val black15 get() = raw.black15

    @Deprecated("Use semantic colors instead")
    val black20 get() = raw.black20

    @Deprecated("Use semantic colors instead")
    val black40 get() = raw.black40

    @Deprecated("Use semantic colors instead")
    val black60 get() = raw.black60

    @Deprecated("Use semantic colors instead")
    val black80 get() = raw.black80

    @Deprecated("Use semantic colors instead")
    val white5 get() = raw.white5

    @Deprecated("Use semantic colors instead")
    val white10 get() = raw.white10

    @Deprecated("Use semantic colors instead")
    val white20 get() = raw.white20

    @Deprecated("Use semantic colors instead")
    val white40 get() = raw.white40

    @Deprecated("Use semantic colors instead")
    val white60 get() = raw.white60

    @Deprecated("Use semantic colors instead")
    val white80 get() = raw.white80

    @Deprecated("Use semantic colors instead")
    val dark get() = raw.dark

    /**
     * The dark steps forward field by field. This class does not derive any of them from dark or
     * apply alpha itself.
     */
    @Deprecated("Use semantic colors instead")
    val dark10 get() = raw.dark10

    @Deprecated("Use semantic colors instead")
    val dark20 get() = raw.dark20

    @Deprecated("Use semantic colors instead")
    val dark40 get() = raw.dark40

    @Deprecated("Use semantic colors instead")
    val dark60 get() = raw.dark60

    @Deprecated("Use semantic colors instead")
    val naturalWhite5 get() = raw.naturalWhite5

    @Deprecated("Use semantic colors instead")
    val naturalwhite10 get() = raw.naturalwhite10

    @Deprecated("Use semantic colors instead")
    val naturalWhite20 get() = raw.naturalWhite20

    @Deprecated("Use semantic colors instead")
    val naturalWhite40 get() = raw.naturalWhite40

    @Deprecated("Use semantic colors instead")
    val naturalwhite60 get() = raw.naturalwhite60

    @Deprecated("Use semantic colors instead")
    val naturalWhite80 get() = raw.naturalWhite80

    /**
     * orange2 and orange are distinct raw fields, not one value computed from the other.
     */
    @Deprecated("Use semantic colors instead")
    val orange2 get() = raw.orange2

    @Deprecated("Use semantic colors instead")
    val red get() = raw.red

    @Deprecated("Use semantic colors instead")
    val pinkLight get() = raw.pinkLight

    @Deprecated("Use semantic colors instead")
    val purple get() = raw.purple

    @Deprecated("Use semantic colors instead")
    val lightBlue100 get() = raw.lightBlue100

    @Deprecated("Use semantic colors instead")
    val blueFill get() = raw.blueFill

    @Deprecated("Use semantic colors instead")
    val greenBoarder get() = raw.greenBoarder

    @Deprecated("Use semantic colors instead")
    val greenBlue get() = raw.greenBlue

    /**
     * Like lowText, this alias has a ReplaceWith that targets raw.secondary, so the IDE quick fix
     * keeps the same color.
     */
    @Deprecated("Use semantic colors instead", ReplaceWith("raw.secondary"))
    val secondary get() = raw.secondary

    @Deprecated("Use semantic colors instead")
    val storm3 get() = raw.storm3

    @Deprecated("Use semantic colors instead")
    val storm4 get() = raw.storm4

    /**
     * The error, warning, success and primary steps below each read a separately named raw field.
     * Adding a new step needs both a raw field and an alias here, if an alias is wanted at all.
     */
    @Deprecated("Use semantic colors instead")
    val error5 get() = raw.error5

    @Deprecated("Use semantic colors instead")
    val error10 get() = raw.error10

    @Deprecated("Use semantic colors instead")
    val error15 get() = raw.error15

    @Deprecated("Use semantic colors instead")
    val error20 get() = raw.error20

    @Deprecated("Use semantic colors instead")
    val error40 get() = raw.error40

    @Deprecated("Use semantic colors instead")
    val error60 get() = raw.error60

    @Deprecated("Use semantic colors instead")
    val error80 get() = raw.error80

    @Deprecated("Use semantic colors instead")
    val warning5 get() = raw.warning5

    @Deprecated("Use semantic colors instead")
    val warning10 get() = raw.warning10

    @Deprecated("Use semantic colors instead")
    val warning20 get() = raw.warning20

    @Deprecated("Use semantic colors instead")
    val warning40 get() = raw.warning40

    @Deprecated("Use semantic colors instead")
    val warning60 get() = raw.warning60

    @Deprecated("Use semantic colors instead")
    val warning80 get() = raw.warning80

    @Deprecated("Use semantic colors instead")
    val warning100 get() = raw.warning100

    @Deprecated("Use semantic colors instead")
    val success5 get() = raw.success5

    @Deprecated("Use semantic colors instead")
    val success10 get() = raw.success10

    @Deprecated("Use semantic colors instead")
    val success20 get() = raw.success20

    @Deprecated("Use semantic colors instead")
    val success40 get() = raw.success40

    @Deprecated("Use semantic colors instead")
    val success60 get() = raw.success60

    @Deprecated("Use semantic colors instead")
    val success80 get() = raw.success80

    @Deprecated("Use semantic colors instead")
    val success100 get() = raw.success100

    /**
     * The primary steps sit next to primary100 and primary above, which both read raw.primary100.
     */
    @Deprecated("Use semantic colors instead")
    val primary5 get() = raw.primary5

    @Deprecated("Use semantic colors instead")
    val primary10 get() = raw.primary10

    @Deprecated("Use semantic colors instead")
    val primary15 get() = raw.primary15

    @Deprecated("Use semantic colors instead")
    val primary20 get() = raw.primary20

    @Deprecated("Use semantic colors instead")
    val primary40 get() = raw.primary40

    @Deprecated("Use semantic colors instead")
    val primary60 get() = raw.primary60

    @Deprecated("Use semantic colors instead")
    val primary80 get() = raw.primary80

    @Deprecated("Use semantic colors instead")
    val grayDeep get() = raw.grayDeep

    @Deprecated("Use semantic colors instead")
    val oil2 get() = raw.oil2

    /**
     * netral50 and netral846 are forwarded under the same names the raw layer uses.
     */
    @Deprecated("Use semantic colors instead")
    val netral50 get() = raw.netral50

    /**
     * Last raw alias. Any new raw color is reached through scheme.raw unless a flat alias is added
     * here.
     */
    @Deprecated("Use semantic colors instead")
    val netral846 get() = raw.netral846
}
