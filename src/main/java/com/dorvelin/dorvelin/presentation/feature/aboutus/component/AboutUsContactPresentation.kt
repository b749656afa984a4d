/*
 * Maps each StaticContentTitle to the label text and icon shown for a contact row in the about-us
 * section. Both functions are composable because stringResource and painterResource resolve
 * resources during composition, so they can only be called from composable code. Known titles get
 * a localized string and either a Material vector or a bundled drawable. Any other title falls
 * back to its name and a generic chat icon.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Chat
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.runtime.Composable
import com.dorvelin.dorvelin.domain.feature.statics.model.StaticContentTitle
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.about_us_contact_email_label
import ixsalor.composeapp.generated.resources.about_us_contact_mobile_label
import ixsalor.composeapp.generated.resources.about_us_contact_phone_label
import ixsalor.composeapp.generated.resources.about_us_contact_website
import ixsalor.composeapp.generated.resources.ic_bale
import ixsalor.composeapp.generated.resources.ic_eitaa
import ixsalor.composeapp.generated.resources.ic_instagram
import ixsalor.composeapp.generated.resources.ic_rubika
import ixsalor.composeapp.generated.resources.ic_telegram
import ixsalor.composeapp.generated.resources.ic_whatsapp
import ixsalor.composeapp.generated.resources.ic_x
import ixsalor.composeapp.generated.resources.social_bale
import ixsalor.composeapp.generated.resources.social_eitaa
import ixsalor.composeapp.generated.resources.social_instagram
import ixsalor.composeapp.generated.resources.social_rubika
import ixsalor.composeapp.generated.resources.social_telegram
import ixsalor.composeapp.generated.resources.social_telegram_channel
import ixsalor.composeapp.generated.resources.social_whatsapp
import ixsalor.composeapp.generated.resources.social_whatsapp_channel
import ixsalor.composeapp.generated.resources.social_x
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Resolves the localized label for a contact title. A title with no branch here still compiles,
 * because the else branch catches it, but it shows its name exactly as is, untranslated.
 */
@Composable
internal fun StaticContentTitle.contactLabel(): String = when (this) {
    StaticContentTitle.PHONE              -> stringResource(Res.string.about_us_contact_phone_label)
    StaticContentTitle.MOBILE             -> stringResource(Res.string.about_us_contact_mobile_label)
    StaticContentTitle.EMAIL              -> stringResource(Res.string.about_us_contact_email_label)
    StaticContentTitle.WEBSITE            -> stringResource(Res.string.about_us_contact_website)
    StaticContentTitle.TELEGRAM           -> stringResource(Res.string.social_telegram)
    // Channel variants get their own labels, even though contactIcon gives them the same icon as
    // the plain account.
    StaticContentTitle.TELEGRAM_CHANNEL   -> stringResource(Res.string.social_telegram_channel)
    StaticContentTitle.WHATSAPP           -> stringResource(Res.string.social_whatsapp)
    StaticContentTitle.WHATSAPP_CHANNEL   -> stringResource(Res.string.social_whatsapp_channel)
    StaticContentTitle.INSTAGRAM          -> stringResource(Res.string.social_instagram)
    // TWITTER is labelled with the social_x string, which matches the ic_x drawable that
    // contactIcon uses for it.
    StaticContentTitle.TWITTER            -> stringResource(Res.string.social_x)
    StaticContentTitle.RUBIKA             -> stringResource(Res.string.social_rubika)
    StaticContentTitle.EITAA              -> stringResource(Res.string.social_eitaa)
    StaticContentTitle.BALE               -> stringResource(Res.string.social_bale)
    else                                  -> name
}

/**
 * Picks the icon for a contact title. General contact kinds use Material rounded vectors wrapped
 * in VectorIcon. Messaging and social platforms use bundled drawables, loaded with painterResource
 * and wrapped in PainterIcon. Any unlisted title gets the Chat vector.
 */
@Composable
internal fun StaticContentTitle.contactIcon(): AboutUsIcon = when (this) {
    // Phone and mobile numbers share one phone icon; only their labels tell them apart.
    StaticContentTitle.PHONE, StaticContentTitle.MOBILE -> AboutUsIcon.VectorIcon(Icons.Rounded.Phone)
    StaticContentTitle.EMAIL    -> AboutUsIcon.VectorIcon(Icons.Rounded.Email)
    StaticContentTitle.WEBSITE  -> AboutUsIcon.VectorIcon(Icons.Rounded.Language)
    // The account and channel variants of the same platform share one drawable.
    StaticContentTitle.TELEGRAM,
    StaticContentTitle.TELEGRAM_CHANNEL -> AboutUsIcon.PainterIcon(painterResource(Res.drawable.ic_telegram))
    StaticContentTitle.WHATSAPP,
    StaticContentTitle.WHATSAPP_CHANNEL -> AboutUsIcon.PainterIcon(painterResource(Res.drawable.ic_whatsapp))
    StaticContentTitle.INSTAGRAM -> AboutUsIcon.PainterIcon(painterResource(Res.drawable.ic_instagram))
    StaticContentTitle.TWITTER   -> AboutUsIcon.PainterIcon(painterResource(Res.drawable.ic_x))
    StaticContentTitle.RUBIKA    -> AboutUsIcon.PainterIcon(painterResource(Res.drawable.ic_rubika))
    StaticContentTitle.EITAA     -> AboutUsIcon.PainterIcon(painterResource(Res.drawable.ic_eitaa))
    StaticContentTitle.BALE      -> AboutUsIcon.PainterIcon(painterResource(Res.drawable.ic_bale))
    else -> AboutUsIcon.VectorIcon(Icons.Rounded.Chat)
}
