/*
 * Renders one service's order form from FormUiState and sends every user action back up through
 * the callbacks, chiefly onIntent, so the composable keeps no form data of its own beyond values
 * it derives and remembers. Two dialogs, a notice and a duplicate-orders prompt, are placed before
 * a Scaffold. The Scaffold body shows one of three things, checked in order: the field grid when
 * both form and service are present, a loader while loading, or a retry widget when there is an
 * error message. The grid stacks announcements, the service header, an optional error card, one
 * cell per field and a footer with price info and the submit button.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.services.model.FieldType
import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.CafeButton
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.RetryWidget
import com.dorvelin.dorvelin.presentation.feature.form.FormIntent
import com.dorvelin.dorvelin.presentation.feature.form.FormUiState
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.isKeyboardInput
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.rememberKeyboardDismiss
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.LocalScreenConfiguration

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cancel_24dp
import ixsalor.composeapp.generated.resources.form_default_title
import ixsalor.composeapp.generated.resources.form_submit_button

import kotlinx.collections.immutable.toImmutableList

import org.jetbrains.compose.resources.stringResource

/**
 * Caps the footer so the price section and submit button stay narrow on wide screens. For example,
 * a 1000dp-wide grid row gives a 720dp footer, centered by its enclosing Box.
 */
private val FORM_FOOTER_MAX_WIDTH = 720.dp

/**
 * The String given to onFieldChange and onRetryUpload is handed on to StableFormFieldItem
 * unchanged. How it is filled in is decided inside that composable.
 */
@Composable
fun FormContent(
    state: FormUiState,
    snackbarHostState: SnackbarHostState,
    gridState: LazyGridState,
    onIntent: (FormIntent) -> Unit,
    onBackClick: () -> Unit,
    onFieldChange: (String, Any) -> Unit,
    onRetryUpload: (String) -> Unit,
    onRetryLoadProvinces: () -> Unit
) {
    val service = state.service
    // The notice shows only if all of these hold: the notice is enabled, it has not been
    // dismissed, and there is notice text or an image URL that is not empty. An enabled notice
    // with empty text and no image stays hidden.
    NoticeDialog(
        isVisible = service?.isNoticeEnabled == true && !state.isNoticeDialogDismissed && (!service.noticeText.isNullOrEmpty() || !service.noticeImage?.url.isNullOrEmpty()),
        noticeText = service?.noticeText,
        noticeImageUrl = service?.noticeImage?.url,
        onDismiss = { onIntent(FormIntent.DismissNotice) }
    )
    // Dismissing the dialog sends the same ProceedToNewOrder intent as the new-order button.
    // Picking an order sends its conversation, or an empty string when that is null.
    DuplicateOrdersDialog(
        isVisible = state.showDuplicateOrdersDialog,
        duplicateOrders = state.duplicateOrders,
        onOrderClick = { order ->
            onIntent(FormIntent.OpenDuplicateOrder(order.conversation.orEmpty()))
        },
        onNewOrderClick = { onIntent(FormIntent.ProceedToNewOrder) },
        onDismiss = { onIntent(FormIntent.ProceedToNewOrder) }
    )

    // While service is still null, for example during the first load, the title falls back to the
    // default string resource.
    Scaffold(
        topBar = { FormScreenTopBar(
            title = service?.title ?: stringResource(Res.string.form_default_title),
            onBackClick = onBackClick
        ) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = LocalAppColorScheme.current.surface
    ) { padding ->
        val dismissKeyboard = rememberKeyboardDismiss()
        // Remembered so the clickable keeps the same source across recompositions. With indication
        // set to null, a tap on empty space shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        
        // Taps that no child consumes reach this clickable and hide the soft keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = dismissKeyboard
                )
        ) {
            val currentForm = state.form
            // Both form and service must be non-null for the grid. If either is missing, loading
            // takes priority over showing an error. errorMessage therefore does two jobs: an
            // inline card above the fields once the form exists, or a full-screen retry otherwise.
            if (currentForm != null && service != null) {
                // Only the first PROVINCE-typed field counts. Its key is null when no such field
                // exists.
                val selectedProvinceKey = currentForm.fields?.find { it.type == FieldType.PROVINCE }?.key
                // Recomputed whenever the form or the field values change. Blank values count as
                // no selection: a stored "" becomes null, while 12 becomes "12".
                val selectedProvinceId = remember(currentForm, state.fieldValues) {
                    selectedProvinceKey?.let { state.fieldValues[it]?.toString() }?.takeIf { it.isNotEmpty() }
                }
                // Index of the last field that takes keyboard input, or -1 when the form has no
                // fields or none of them use the keyboard. For fields [text, text, boolean] this
                // gives 1, so only the second field is flagged as the last keyboard input.
                val lastKeyboardFieldIndex = remember(currentForm) { currentForm.fields?.indexOfLast { it.type.isKeyboardInput() } ?: -1 }

                val configuration = LocalScreenConfiguration.current
                // Medium and large screens get two columns and smaller screens get one. Full-width
                // items below span gridColumns, so they always fill a whole row.
                val isTwoColumnLayout = configuration.isMediumScreen || configuration.isLargeScreen
                val gridColumns = if (isTwoColumnLayout) 2 else 1

                // The weight makes the grid fill the height left in the Column, and imePadding
                // keeps it above the keyboard. The 90dp bottom padding leaves room below the last
                // item.
                LazyVerticalGrid(
                    modifier = Modifier
                        .weight(weight = 1f)
                        .align(alignment = Alignment.CenterHorizontally)
                        .imePadding(),
                    state = gridState,
                    contentPadding = PaddingValues(
                        start = 16.dp, 
                        end = 16.dp, 
                        top = 16.dp, 
                        bottom = 90.dp
                    ),
                    columns = GridCells.Fixed(gridColumns),
                    verticalArrangement = Arrangement.spacedBy(space = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(space = 16.dp),
                ) {
                    item(
                        span = { GridItemSpan(currentLineSpan = gridColumns) }
                    ) {
                        AnnouncementPageWrapper(
                            state = state,
                            onIntent = {
                                onIntent(FormIntent.Announcement(it))
                            }
                        )
                    }

                    item(
                        span = { GridItemSpan(currentLineSpan = gridColumns) }
                    ) {
                        ServiceHeaderSection(service)
                    }

                    // Show form-level validation errors BEFORE form fields
                    if (state.errorMessage != null) {
                        item(
                            span = { GridItemSpan(currentLineSpan = gridColumns) }
                        ) {
                            // Read from state a second time inside the item lambda, with an
                            // empty-string fallback.
                            FormErrorCard(state.errorMessage ?: "")
                        }
                    }

                    // Each item key is built from the field key, falling back to the label, then
                    // the type name, then an empty string. The index is always appended so
                    // duplicates stay unique: two fields keyed "phone" at indexes 3 and 5 give
                    // "phone_3" and "phone_5". Each field spans one column, so in the two-column
                    // layout fields sit side by side.
                    currentForm.fields?.let { fields ->
                        itemsIndexed(
                            items = fields,
                            key = { index, field ->
                                val baseKey = field.key ?: field.label ?: field.type?.name.orEmpty()
                                "${baseKey}_$index"
                            },
                            span = { _, _ -> GridItemSpan(1) }
                         ) { index, field ->
                            
                            // Extract values safely before passing down
                            val fieldKey = field.key.orEmpty()
                            // If nothing is stored yet, the default depends on the type: false for
                            // BOOLEAN, an empty list for CHECKBOX, and "" for everything else. A
                            // field with a null key looks up the "" entry.
                            val value = state.fieldValues[fieldKey] ?: when (field.type) {
                                FieldType.BOOLEAN -> false
                                FieldType.CHECKBOX -> emptyList<Any>()
                                else -> ""
                            }
                            // A null error means the field shows no error text.
                            val error = state.fieldErrors[fieldKey]
                            
                            // Every upload lookup uses the same fieldKey. The field receives an
                            // empty immutable list when it has no uploaded files, and its error
                            // flag is set when the key appears in fileUploadErrorKeys.
                            StableFormFieldItem(
                                field = field,
                                value = value,
                                onFieldChange = onFieldChange,
                                selectedProvinceId = selectedProvinceId,
                                provinces = state.provinces,
                                isProvincesLoading = state.isProvincesLoading,
                                isProvincesError = state.isProvincesError,
                                onRetryLoadProvinces = onRetryLoadProvinces,
                                errorText = error,
                                uploadedFiles = state.uploadedFiles[fieldKey].orEmpty().toImmutableList(),
                                uploadProgress = state.fileUploadInProgressKeys[fieldKey],
                                hasUploadError = fieldKey in state.fileUploadErrorKeys,
                                onRetryUpload = onRetryUpload,
                                isLastKeyboardInput = index == lastKeyboardFieldIndex
                            )
                        }
                    }

                     // ─── Submit Button ───────────────────────────────────────────
                    item(
                        span = { GridItemSpan(currentLineSpan = gridColumns) }
                    ) {
                        // Centers the footer, whose width is capped below
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            /**
                             * Form content footer
                             */
                            Column(
                                modifier = Modifier
                                    .widthIn(max = FORM_FOOTER_MAX_WIDTH)
                            ) {
                                // Tapping the price submits too, but only while no submission is
                                // running. This keeps the price tap from sending Submit again
                                // mid-request.
                                ServiceInfoSection(
                                    service = service,
                                    onPriceClick = {
                                        if (!state.isSubmitting) {
                                            // The keyboard is hidden before Submit is sent. The
                                            // submit button does the same in this order.
                                            dismissKeyboard()
                                            onIntent(FormIntent.Submit)
                                        }
                                    }
                                )

                                Spacer(modifier = Modifier.height(8.dp))

                                // The button shows its loading state while isSubmitting is true.
                                // Its own onClick does not check isSubmitting.
                                CafeButton(
                                    text = stringResource(resource = Res.string.form_submit_button),
                                    onClick = {
                                        dismissKeyboard()
                                        onIntent(FormIntent.Submit)
                                    },
                                    isLoading = state.isSubmitting,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(height = 56.dp),
                                    shape = RoundedCornerShape(size = 12.dp),
                                    textStyle = MaterialTheme.typography.titleLarge
                                        .copy(fontWeight = FontWeight.ExtraBold,)
                                )
                                // Extra space under the button, added on top of the grid's 90dp
                                // bottom content padding.
                                Spacer(modifier = Modifier.height(height = 24.dp))
                            }

                        }
                    }
                }
            } else if (state.isLoading) {
                // Shown only while the form or service is missing and loading is still in
                // progress.
                PageLoading()
            } else if (state.errorMessage != null) {
                // Reached when the form cannot be shown, nothing is loading and an error message
                // exists. If none of the three branches applies, the Column stays empty.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Retry sends FormIntent.Load, which leads back to the loading branch above.
                    RetryWidget(
                        message = state.errorMessage ?: "",
                        icon = Res.drawable.cancel_24dp,
                        onRetry = { onIntent(FormIntent.Load) }
                    )
                }
            }
        }
    }
}
