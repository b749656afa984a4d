/*
 * Lists the languages offered in settings, pairing each with a label and a caption string resource
 * for the UI to show.
 */
package com.dorvelin.dorvelin.presentation.feature.setting

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.lang_english
import ixsalor.composeapp.generated.resources.lang_english_caption
import ixsalor.composeapp.generated.resources.lang_persian
import ixsalor.composeapp.generated.resources.lang_persian_caption
import org.jetbrains.compose.resources.StringResource

/**
 * Both resources are fixed per entry and set when the entry is declared.
 */
enum class AppLanguage(
    val label: StringResource,
    val caption: StringResource,
) {
    Persian(Res.string.lang_persian, Res.string.lang_persian_caption),
    English(Res.string.lang_english, Res.string.lang_english_caption),
}
