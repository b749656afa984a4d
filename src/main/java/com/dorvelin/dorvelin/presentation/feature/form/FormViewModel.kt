/*
 * Runs the order form for one service: it loads the form definition, seeds and edits field values,
 * uploads picked files, validates, and submits an order. Intents arrive through onIntent and are
 * routed to private handlers, and each handler changes FormUiState through updateState. Flow
 * results are handed to collector classes that receive this view model, and those collectors call
 * back into its internal members such as applyLoadedService, handleUploadSuccess and
 * handleSubmitError. File uploads run in the background as soon as files are picked. Submit
 * refuses to run while any upload is still in progress, because file fields hold resolved file IDs
 * only after their upload succeeds.
 */
package com.dorvelin.dorvelin.presentation.feature.form

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logFlowStart
import com.dorvelin.dorvelin.core.analytics.logFlowStep
import com.dorvelin.dorvelin.core.analytics.logInteraction
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.feature.filestorage.useCase.UploadFileStorageUseCase
import com.dorvelin.dorvelin.domain.feature.forms.FormPrefetchStore
import com.dorvelin.dorvelin.domain.feature.forms.useCase.CheckDuplicateOrdersUseCase
import com.dorvelin.dorvelin.domain.feature.forms.useCase.GetFormUseCase
import com.dorvelin.dorvelin.domain.feature.orders.model.OrderRequest
import com.dorvelin.dorvelin.domain.feature.orders.useCase.SubmitOrderUseCase
import com.dorvelin.dorvelin.domain.feature.province.useCase.ProvinceUseCase
import com.dorvelin.dorvelin.domain.feature.services.model.FieldType
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceForm
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.feature.form.component.fileupload.FileData
import com.dorvelin.dorvelin.presentation.feature.form.mapper.FormOrderDataMapper
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.navigation.openAndClearBackstack
import com.dorvelin.dorvelin.util.toEnglishDigits
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.field_error_exact_length
import ixsalor.composeapp.generated.resources.field_error_max_length
import ixsalor.composeapp.generated.resources.field_error_min_length
import ixsalor.composeapp.generated.resources.field_error_pattern
import ixsalor.composeapp.generated.resources.field_error_required_suffix
import ixsalor.composeapp.generated.resources.form_error_not_found
import ixsalor.composeapp.generated.resources.form_error_submit
import ixsalor.composeapp.generated.resources.form_error_upload
import ixsalor.composeapp.generated.resources.form_error_wait_upload
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Every constructor dependency is injected. The internal members exist so that the collector
 * classes and the extension upload function can read and write this view model's state.
 */
class FormViewModel(
    internal val serviceId: String,
    private val checkDuplicateOrdersUseCase: CheckDuplicateOrdersUseCase,
    private val getFormUseCase: GetFormUseCase,
    private val provinceUseCase: ProvinceUseCase,
    private val submitOrderUseCase: SubmitOrderUseCase,
    private val uploadFileStorageUseCase: UploadFileStorageUseCase,
    internal val stringResourceProvider: StringResourceProvider,
    private val formOrderDataMapper: FormOrderDataMapper,
    private val formPrefetchStore: FormPrefetchStore,
    internal val analytics: AnalyticsManager,
) : BaseVM<FormUiState, FormIntent, FormAction>(FormUiState()) {

    /**
     * Compiled validation regexes, keyed by their pattern string. Each valid pattern is compiled
     * once and reused on later submits for as long as this view model lives.
     */
    private val regexCache = mutableMapOf<String, Regex>()
    /**
     * Holds the running submit coroutine so that submitForm can ignore a second tap while it is
     * still active.
     */
    private var submitJob: kotlinx.coroutines.Job? = null
    /**
     * Once this is true, submitForm returns immediately.
     */
    internal var orderSubmitted = false
    /**
     * Keys of the fields the user has edited at least once. Its size numbers the flow steps, so
     * the first distinct field logs field_filled_1 and the second logs field_filled_2; editing the
     * same field again logs nothing.
     */
    internal val touchedFields = mutableSetOf<String>()

    /**
     * On creation the form and provinces load and announcements are observed. A reconnect repeats
     * the form and province loads, and this is safe for user input because applyLoadedService
     * keeps values that are already set.
     */
    init {
        sendIntent(FormIntent.Load)
        loadProvinces()
        observeAnnouncements(AnnouncementPage.Form)
        refetchOnReconnect {
            analytics.logCustom("form_refetch_on_reconnect")
            sendIntent(FormIntent.Load)
            loadProvinces()
        }
    }

    /**
     * A single dispatcher for all intents, so each case's logging and its state change stay
     * together.
     */
    override suspend fun onIntent(intent: FormIntent) {
        when (intent) {
            is FormIntent.Load -> loadForm()
            is FormIntent.UpdateField -> updateField(intent.key, intent.value)
            // The click is logged before submitForm's guards run, so taps that are ignored are
            // still counted.
            FormIntent.Submit -> {
                analytics.logClick("FormScreen", "btn_submit_order")
                submitForm()
            }
            FormIntent.CheckDuplicateOrders -> checkDuplicateOrders()
            // Only hides the duplicate-orders dialog, so the user continues with the new order on
            // the current form.
            FormIntent.ProceedToNewOrder -> {
                analytics.logClick("FormScreen", "btn_proceed_new_order")
                updateState { it.copy(showDuplicateOrdersDialog = false) }
            }
            is FormIntent.OpenDuplicateOrder -> {
                analytics.logClick("FormScreen", "btn_open_duplicate_order")
                updateState { it.copy(showDuplicateOrdersDialog = false) }
                navigateToConversation(intent.id)
            }
            is FormIntent.RetryUpload -> {
                analytics.logClick("FormScreen", "btn_retry_upload")
                // A retry re-uploads the list currently stored for the field, and it does nothing
                // when the field holds no list.
                val files = uiState.value.fieldValues[intent.key] as? List<FileData> ?: return
                uploadFilesForField(intent.key, files)
            }
            FormIntent.RetryLoadProvinces -> {
                analytics.logClick("FormScreen", "btn_retry_provinces")
                loadProvinces()
            }
            is FormIntent.Announcement -> handleAnnouncementIntent(intent.intent)
            FormIntent.DismissNotice -> dismissNotice()
        }
    }

    /**
     * If the service was flagged with a lock notice, dismissing it sends the user back;
     * any other notice just hides and lets the user keep filling the form.
     */
    private fun dismissNotice() {
        val noticeType = uiState.value.service?.noticeType
        // A missing notice type is logged as an empty string.
        analytics.logCustom("form_notice_dismissed", "service_id" to serviceId, "notice_type" to (noticeType ?: ""))
        if (noticeType == "lock") {
            onAppBackPressed()
        } else {
            updateState { it.copy(isNoticeDialogDismissed = true) }
        }
    }

    // ---------------------------------------------------------------------------
    // Load / apply form data
    // ---------------------------------------------------------------------------

    /**
     * Tries to consume a prefetched [Service] before falling back to the
     * [GetFormUseCase.getForm] load.
     */
    private fun loadForm() {
        viewModelScope.launch {
            // Only a prefetched service that has at least one form is used; in any other case the
            // form is loaded through getFormUseCase.
            val prefetched = formPrefetchStore.take(serviceId)
            if (prefetched?.forms?.firstOrNull() != null) {
                analytics.logCustom("form_loaded", "service_id" to serviceId, "source" to "prefetch")
                applyLoadedService(prefetched)
                return@launch
            }
            // Collection of the load flow is delegated to LoadFormCollector, which receives this
            // view model.
            getFormUseCase.getForm(serviceId).collect(LoadFormCollector(this@FormViewModel))
        }
    }

    /**
     * Only the first form of the service is used. Each field gets a default by type: an empty list
     * for CHECKBOX and FILE, false for BOOLEAN, and an empty string for everything else. A field
     * whose key is null is stored under the empty-string key.
     */
    internal suspend fun applyLoadedService(service: com.dorvelin.dorvelin.domain.feature.services.model.Service) {
        val form = service.forms?.firstOrNull()
        if (form != null) {
            val requiredFields = mutableMapOf<String, Any>()

            form.fields?.forEach { field ->
                requiredFields[field.key ?: ""] = when (field.type) {
                    FieldType.CHECKBOX -> emptyList<String>()
                    FieldType.FILE -> emptyList<FileData>()
                    FieldType.BOOLEAN -> false
                    else -> ""
                }
            }
            // Re-applying the form (startup, retry, or refetch-on-reconnect) must not wipe user input or
            // already-uploaded files, so only seed fields that don't already hold a value.
            val preserved = uiState.value.fieldValues
            // Keys are taken from the form, so stored values for keys that are no longer in the
            // form are dropped. For example, if the stored values are {name="Ali", old="x"} and
            // the form has the fields name and age, the result is {name="Ali", age=""}.
            val mergedFields = requiredFields.mapValues { (key, default) -> preserved[key] ?: default }
            // Log the first screen view of this order form.
            if (uiState.value.form == null) {
                analytics.logFlowStart("order_form", serviceId)
                analytics.logCustom("form_displayed", "service_id" to serviceId, "field_count" to (form.fields?.size ?: 0).toString())
            }
            updateState {
                it.copy(
                    isLoading = false,
                    fieldErrors = emptyMap(),
                    errorMessage = null,
                    service = service,
                    form = form,
                    fieldValues = mergedFields
                )
            }
        } else {
            // When the service has no form, loading stops and a localized not-found message is
            // shown in place of the form.
            val message = stringResourceProvider.getString(Res.string.form_error_not_found)
            analytics.logError("form_not_found", "service has no form", "FormScreen")
            updateState { it.copy(isLoading = false, errorMessage = message) }
        }
    }

    // ---------------------------------------------------------------------------
    // Field updates and cascading reset
    // ---------------------------------------------------------------------------

    private fun updateField(key: String, rawValue: Any) {
        // Strings, and string items in lists, get English digits before they are stored or
        // validated.
        val value = normalizeDigits(rawValue) ?: rawValue
        val currentForm = uiState.value.form
        val field = currentForm?.fields?.find { it.key == key }
        // add returns true only the first time a key is added, so the interaction is logged once
        // per field.
        if (touchedFields.add(key)) {
            analytics.logInteraction("FormScreen", "field_$key", "input", field?.type?.name)
            analytics.logFlowStep("order_form", "field_filled_${touchedFields.size}")
        }

        // ── File fields: upload immediately ──────────────────────────────────
        if (field?.type == FieldType.FILE) {
            val files = value as? List<FileData> ?: emptyList()
            uploadFilesForField(key, files)
            return
        }

        // ── Regular fields ──────────────────────────────────────────────────
        val updatedFields = uiState.value.fieldValues.toMutableMap().apply {
            this[key] = value
        }

        // Editing a field clears only that field's error and leaves the errors on other fields as
        // they are.
        val updatedErrors = uiState.value.fieldErrors.toMutableMap().apply {
            remove(key)
        }

        // Choosing a province resets every CITY field to an empty string, so a city from the
        // previous province does not stay selected. This also happens when the same province is
        // picked again.
        if (currentForm?.fields?.any { it.key == key && it.type == FieldType.PROVINCE } == true) {
            currentForm.fields
                ?.filter { it.type == FieldType.CITY }
                ?.forEach { cityField ->
                    cityField.key?.let { cityKey -> updatedFields[cityKey] = "" }
                }
        }

        // Values and errors change in a single state update.
        updateState {
            it.copy(fieldValues = updatedFields, fieldErrors = updatedErrors)
        }
    }

    /**
     * Fires a background coroutine to upload all [files] for the field [key].
     * [fileUploadInProgressKeys] is non-empty while uploads are running. On success the
     * field value is replaced with a list of file ID strings and [uploadedFiles]
     * is updated.
     */
    private fun uploadFilesForField(key: String, files: List<FileData>) {
        // The job is not stored, so nothing here cancels an earlier upload that is still running
        // for the same key.
        viewModelScope.launch { uploadFilesForFieldCoroutine(files, key) }
    }

    /**
     * The key is removed from fieldValues entirely rather than set to an empty list. A required
     * FILE field then fails validation, because a missing value is treated as empty.
     */
    internal fun clearFieldUploadState(key: String) {
        updateState {
            it.copy(
                fieldValues = it.fieldValues - key,
                fileUploadInProgressKeys = it.fileUploadInProgressKeys - key,
                fileUploadErrorKeys = it.fileUploadErrorKeys - key,
                uploadedFiles = it.uploadedFiles - key,
            )
        }
    }

    /**
     * Stores the picked FileData list as the field value and sets the field's progress to 0.
     * Because of that progress entry, submitForm blocks until the key is removed on success or on
     * error.
     */
    internal fun initUploadState(key: String, files: List<FileData>) {
        updateState {
            it.copy(
                fieldValues = it.fieldValues + (key to files),
                fileUploadInProgressKeys = it.fileUploadInProgressKeys + (key to 0f),
                fieldErrors = it.fieldErrors - key,
                errorMessage = null,
                fileUploadErrorKeys = it.fileUploadErrorKeys - key,
            )
        }
    }

    /**
     * Returns the error message that the collector reports through errorMessageHolder, or null
     * when no error was emitted. base is the progress already completed by earlier files: index 2
     * of 4 files gives 0.5.
     */
    internal suspend fun uploadSingleFile(
        key: String,
        file: FileData,
        index: Int,
        totalFiles: Int,
        uploadedResults: MutableList<UploadFileData>,
    ): String? {
        var errorMessage: String? = null
        val base = index.toFloat() / totalFiles
        uploadFileStorageUseCase(
            fileName = file.fileName,
            bytes = file.fileBytes,
            isPublic = false,
            originalName = file.fileName,
        ).collect(
            UploadSingleFileCollector(
                totalFiles = totalFiles,
                vm = this,
                uploadedResults = uploadedResults,
                errorMessageHolder = { errorMessage = it },
                key = key,
                base = base,
                index = index,
            )
        )
        return errorMessage
    }

    /**
     * Replaces the FileData list with the resolved file ID strings, and results that resolve to no
     * ID are dropped. The full upload results are kept in uploadedFiles so the mapper can use them
     * at submit.
     */
    internal fun handleUploadSuccess(key: String, uploadedResults: MutableList<UploadFileData>) {
        analytics.logInteraction("FormScreen", "field_$key", "upload", "${uploadedResults.size}")
        // Store the resolved file ID strings as the field value.
        val fileIdStrings = uploadedResults.mapNotNull { formOrderDataMapper.resolveFileId(it) }
        updateState {
            it.copy(
                fieldValues = it.fieldValues + (key to fileIdStrings),
                fieldErrors = it.fieldErrors - key,
                uploadedFiles = it.uploadedFiles + (key to uploadedResults),
                fileUploadInProgressKeys = it.fileUploadInProgressKeys - key,
                fileUploadErrorKeys = it.fileUploadErrorKeys - key,
            )
        }
    }

    /**
     * Removing the key from the in-progress map means the failed upload no longer blocks submit.
     * The error key stays, so a retry can be offered, and the field shows the message or a
     * localized fallback.
     */
    internal suspend fun handleUploadError(key: String, message: String?) {
        val fallback = stringResourceProvider.getString(Res.string.form_error_upload)
        analytics.logError("form_file_upload_failed", message ?: fallback, "FormScreen")
        updateState {
            it.copy(
                fileUploadInProgressKeys = it.fileUploadInProgressKeys - key,
                fileUploadErrorKeys = it.fileUploadErrorKeys + key,
                fieldErrors = it.fieldErrors + (key to (message ?: fallback)),
                errorMessage = null,
            )
        }
        emitScrollToField(key)
    }

    // ---------------------------------------------------------------------------
    // Submit
    // ---------------------------------------------------------------------------

    private fun extractFieldErrors(message: String?): Map<String, String> {
        // Reads a server error message as a JSON object that maps field keys to a message or to an
        // array of messages. For example, {"phone":["Invalid"],"name":"Required"} gives
        // phone→Invalid and name→Required. Text that is not a JSON object gives an empty map, and
        // blank messages are dropped.
        if (message.isNullOrBlank()) return emptyMap()
        // Strip surrounding whitespace and a leading newline before parsing.
        val jsonPart = message.trim().removePrefix("\n").trim()
        val root = runCatching {
            Json.parseToJsonElement(jsonPart) as? JsonObject
        }.getOrNull() ?: return emptyMap()
        return root.mapValues { (_, element) ->
            when (element) {
                is JsonArray -> (element.firstOrNull() as? JsonPrimitive)?.contentOrNull
                    ?: element.toString()
                is JsonPrimitive -> element.contentOrNull ?: element.toString()
                else -> element.toString()
            }
        }.filterValues { it.isNotBlank() }
    }

    /**
     * When the message names fields, those errors replace all current field errors and the view
     * scrolls to the first key of the parsed map. In any other case the raw message, or a
     * localized fallback, becomes the general error.
     */
    internal suspend fun handleSubmitError(message: String?) {
        analytics.logError("form_submit_error", message ?: "unknown error", "FormScreen")
        analytics.logFlowAbandon("order_form", "submit", message ?: "unknown error")
        val fieldErrors = extractFieldErrors(message)
        if (fieldErrors.isNotEmpty()) {
            updateState {
                it.copy(
                    isSubmitting = false,
                    errorMessage = null,
                    fieldErrors = fieldErrors
                )
            }
            emitScrollToField(fieldErrors.keys.firstOrNull())
        } else {
            val fallback = stringResourceProvider.getString(Res.string.form_error_submit)
            updateState {
                it.copy(
                    isSubmitting = false,
                    fieldErrors = emptyMap(),
                    errorMessage = message ?: fallback
                )
            }
        }
    }

    /**
     * The guards run in this order: already submitted, a submit still running, no form, uploads
     * pending, then validation. Only after all of them pass is isSubmitting set and the request
     * sent.
     */
    private fun submitForm() {
        if (orderSubmitted) return
        if (submitJob?.isActive == true) return  // второй тап игнорируется
        submitJob = viewModelScope.launch {
            // When no form is loaded yet, the tap does nothing.
            val form = uiState.value.form ?: return@launch
            // Files upload in the background as soon as they are picked — if the user taps
            // Submit before all uploads have finished, don't submit with an incomplete file list.
            if (uiState.value.fileUploadInProgressKeys.isNotEmpty()) {
                val waitMsg = stringResourceProvider.getString(Res.string.form_error_wait_upload)
                analytics.logFlowStep("order_form", "blocked_by_pending_upload")
                updateState { it.copy(errorMessage = waitMsg) }
                return@launch
            }
            // Validation runs on the values as stored, which for file fields means the resolved ID
            // lists.
            val fieldErrors = validateForm(form, uiState.value.fieldValues)
            if (fieldErrors.isNotEmpty()) {
                analytics.logCustom("form_validation_failed",
                    "service_id" to serviceId,
                    "error_count" to fieldErrors.size.toString(),
                    "fields" to fieldErrors.keys.sorted().joinToString("|"),
                )
                analytics.logFlowStep("order_form", "validation_failed")
                updateState {
                    it.copy(
                        fieldErrors = fieldErrors,
                        errorMessage = null
                    )
                }
                // Scroll to the first invalid field in form order.
                val scrollKey = form.fields?.firstOrNull { fieldErrors.containsKey(it.key ?: "") }?.key
                    ?: fieldErrors.keys.firstOrNull()
                emitScrollToField(scrollKey)
                return@launch
            }

            analytics.logFlowStep("order_form", "submitting")
            // Earlier errors are cleared before sending, so stale messages do not show while the
            // request is in flight.
            updateState { it.copy(isSubmitting = true, fieldErrors = emptyMap(), errorMessage = null) }

            try {
                // Builds the order data from the form definition, the current values and the full
                // upload results.
                val dataJson = formOrderDataMapper.mapToOrderData(form, uiState.value.fieldValues, uiState.value.uploadedFiles)
                val orderRequest = OrderRequest(service = serviceId, data = dataJson)
                // The start time in epoch milliseconds is passed to SubmitFormCollector together
                // with this view model.
                val submitStartMs = kotlin.time.Clock.System.now().toEpochMilliseconds()
                submitOrderUseCase.submitOrder(orderRequest).collect(SubmitFormCollector(this@FormViewModel, submitStartMs))
            } catch (e: Exception) {
                handleSubmitError(e.message)
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Provinces
    // ---------------------------------------------------------------------------

    private var provincesJob: kotlinx.coroutines.Job? = null

    private fun loadProvinces() {
        // Cancelling the previous job keeps a retry or a reconnect from running two province
        // collectors at once.
        provincesJob?.cancel()
        provincesJob = viewModelScope.launch {
            provinceUseCase.getProvinces().collect(LoadProvincesCollector(this@FormViewModel))
        }
    }

    private fun emitScrollToField(key: String?) {
        // Null or empty keys are ignored, and a field whose key is null is stored under the empty
        // key.
        if (key.isNullOrEmpty()) return
        // sendAction is called inside a coroutine launched in viewModelScope.
        viewModelScope.launch {
            sendAction(FormAction.ScrollToField(key))
        }
    }

    // ---------------------------------------------------------------------------
    // Validation
    // ---------------------------------------------------------------------------

    private suspend fun validateForm(form: ServiceForm, values: Map<String, Any>): Map<String, String> {
        val errors = mutableMapOf<String, String>()
        form.fields?.forEach { field ->
            val value = field.key?.let { values[it] }

            if (field.isRequired == true) {
                val isEmpty = when (field.type) {
                    FieldType.CHECKBOX, FieldType.FILE -> (value as? List<*>)?.isEmpty() ?: true
                    FieldType.BOOLEAN -> false
                    else -> value?.toString().isNullOrEmpty()
                }
                if (isEmpty) {
                    // The required message embeds the field label, or an empty string when the
                    // label is null.
                    errors[field.key ?: ""] = stringResourceProvider.getString(Res.string.field_error_required_suffix, field.label ?: "")
                    return@forEach
                }
            }

            val key = field.key ?: ""
            // The rule checks apply only to non-list values, so CHECKBOX and FILE fields get only
            // the required check.
            if (key in errors || value == null || value is List<*>) return@forEach
            val rules = field.validationRules ?: return@forEach
            val str = value.toString()
            // An optional field left empty skips the length and pattern rules.
            if (str.isEmpty()) return@forEach

            val length = str.length
            rules.min?.let { min ->
                if (length < min) {
                    errors[key] = when {
                        // When min equals max, the exact-length message is used. For example, with
                        // min=max=10 and the value "12345" (length 5), the field gets the
                        // exact-length error for 10.
                        rules.max == min -> stringResourceProvider.getString(Res.string.field_error_exact_length, min)
                        else -> stringResourceProvider.getString(Res.string.field_error_min_length, min)
                    }
                    return@forEach
                }
            }
            rules.max?.let { max ->
                if (length > max) {
                    // For example, with min 3 and max 5, the value "abcdefg" (length 7) gets the
                    // max-length error for 5.
                    errors[key] = when {
                        rules.min == max -> stringResourceProvider.getString(Res.string.field_error_exact_length, max)
                        else -> stringResourceProvider.getString(Res.string.field_error_max_length, max)
                    }
                    return@forEach
                }
            }
            rules.pattern?.takeIf { it.isNotEmpty() }?.let { pattern ->
                try {
                    // Regex.matches must match the whole string. If compiling throws, getOrPut
                    // stores nothing, so the pattern is compiled again on each submit.
                    val regex = regexCache.getOrPut(pattern) { Regex(pattern) }
                    if (!regex.matches(str)) errors[key] = stringResourceProvider.getString(Res.string.field_error_pattern)
                } catch (_: Exception) {
                    // Invalid pattern from the server — skip rather than crash.
                }
            }
        }
        return errors
    }

    // ---------------------------------------------------------------------------
    // Duplicate orders
    // ---------------------------------------------------------------------------

    private fun checkDuplicateOrders() {
        viewModelScope.launch {
            // Collection of the duplicate-orders flow is delegated to
            // CheckDuplicateOrdersCollector, which receives this view model.
            checkDuplicateOrdersUseCase.checkDuplicateOrders(serviceId).collect(CheckDuplicateOrdersCollector(this@FormViewModel))
        }
    }

    private fun navigateToConversation(orderId: String) {
        viewModelScope.launch {
            // First switches the bottom router to Conversations. It then opens the order's
            // Conversation on appRouter with Screens.Main passed to openAndClearBackstack.
            bottomRouter.goto(Screens.Conversations)
            appRouter.openAndClearBackstack(Screens.Conversation(orderId, "Order", true), Screens.Main)
        }
    }
}

/**
 * Normalizes digits inside a form value.
 *
 * Converts a `String` value, or each `String` element of a list value, to
 * English digits. Other values and list elements are returned unchanged.
 */
private fun normalizeDigits(value: Any?): Any? {
        // Elements that are not strings, such as FileData items, pass through unchanged, so file
        // lists keep their items.
        return when (value) {
            is String -> value.toEnglishDigits()
            is List<*> -> value.map { if (it is String) it.toEnglishDigits() else it }
            else -> value
        }
    }
