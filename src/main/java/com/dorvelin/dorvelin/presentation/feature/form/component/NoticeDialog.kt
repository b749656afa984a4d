/*
 * Shows a modal notice made of an optional image and optional text above a full-width close
 * button, and draws nothing while isVisible is false. Back press, a tap outside and the button all
 * call the same onDismiss, so the caller owns the visibility flag and should clear it there. The
 * image and text sit in a scrollable inner column, so long content scrolls while the button stays
 * in view.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorvelin.dorvelin.presentation.component.CafeButton
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.close
import org.jetbrains.compose.resources.stringResource

/**
 * Caps the image height so a tall picture cannot crowd out the text and button; ContentScale.Fit
 * keeps the whole image inside that box.
 */
private val NOTICE_IMAGE_MAX_HEIGHT = 240.dp

@Composable
fun NoticeDialog(isVisible: Boolean, noticeText: String?, noticeImageUrl: String?, onDismiss: () -> Unit) {
    // Returning early keeps the Dialog and the screen-view tracking out of composition while
    // hidden.
    if (!isVisible) return

    val scheme = LocalAppColorScheme.current
    // Reached only after the visibility check, so tracking happens only while the dialog is shown.
    TrackScreenView("FormNoticeDialog")
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = true)
    ) {
        Surface(shape = RoundedCornerShape(28.dp), color = scheme.surface, shadowElevation = 6.dp, modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // A short notice takes only its own height because fill = false. A long one is
                // capped at the space left above the button and scrolls. Without the weight, the
                // scrolling column could push the button out of the dialog.
                Column(modifier = Modifier.weight(weight = 1f, fill = false).verticalScroll(state = rememberScrollState()),
                       verticalArrangement = Arrangement.Top,
                       horizontalAlignment = Alignment.CenterHorizontally) {
                    if (!noticeImageUrl.isNullOrEmpty()) {
                        ImageLoader(modifier = Modifier.fillMaxWidth()
                            .heightIn(max = NOTICE_IMAGE_MAX_HEIGHT).clip(RoundedCornerShape(16.dp)),
                            model = noticeImageUrl, contentDescription = null, contentScale = ContentScale.Fit)
                    }
                    // The gap appears only when both parts are present, so an image-only notice
                    // has no trailing space.
                    if (!noticeImageUrl.isNullOrEmpty() && !noticeText.isNullOrEmpty()) { Spacer(Modifier.height(16.dp)) }
                    // When both image and text are null or empty, the dialog shows only the close
                    // button.
                    if (!noticeText.isNullOrEmpty()) {
                        Text(text = noticeText, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge, color = scheme.textBody, lineHeight = 28.sp
                        )
                    }
                }
                Spacer(Modifier.height(24.dp))
                CafeButton(text = stringResource(Res.string.close), onClick = onDismiss, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
