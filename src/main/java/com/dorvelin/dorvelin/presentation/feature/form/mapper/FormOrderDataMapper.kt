/*
 * Turns the values a user entered into a service form into a JSON object for an order.
 * mapToOrderData walks the form's fields in order, looks up each value by field key and skips
 * empty ones. It then formats each value according to its field type, and file fields take their
 * data from the separately passed uploads via resolveFileId. The plate formatters read a localized
 * country string through the injected StringResourceProvider, which is why the mapping suspends.
 * Entries collect in a mutable map before being copied into the result, so a repeated key keeps
 * the last field's value.
 */
package com.dorvelin.dorvelin.presentation.feature.form.mapper

import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.feature.services.model.FieldType
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceForm
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.util.toEnglishDigits
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.country_iran
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Holds no state besides the string provider, so one instance can map any number of forms.
 */
class FormOrderDataMapper(
    private val stringResourceProvider: StringResourceProvider
) {

    /**
     * A null form or an empty field list yields an empty object. Fields whose value is null, blank
     * or an empty list are left out rather than sent as JSON null.
     */
    suspend fun mapToOrderData(
        form: ServiceForm?,
        fieldValues: Map<String, Any?>,
        uploadedFiles: Map<String, List<UploadFileData>>
    ): JsonObject {
        val elements = mutableMapOf<String, JsonElement>()
        form?.fields.orEmpty().forEach { field: ServiceFormField ->
            val fieldKey = field.key.orEmpty()
            val value = fieldValues[fieldKey]
            // isSkippableValue already covers null, but the explicit null test lets the compiler
            // treat value as non-null in the branches below.
            if (value.isSkippableValue() || value == null) {
                return@forEach
            }

            when (field.type) {
                FieldType.NUMBER -> {
                    val numeric = value.toString().toEnglishDigits()
                    // Tries Int, then Long, then Double, then falls back to 0, so "42" sends 42,
                    // "9999999999" sends a Long, "3.5" sends a Double, and non-numeric text sends
                    // 0 instead of being skipped.
                    val number: Number = numeric.toIntOrNull()
                        ?: numeric.toLongOrNull()
                        ?: numeric.toDoubleOrNull()
                        ?: 0
                    elements[fieldKey] = JsonPrimitive(number)
                }
                FieldType.BOOLEAN -> {
                    // Only a real Boolean counts, so a string such as "true" is sent as false.
                    elements[fieldKey] = JsonPrimitive((value as? Boolean) ?: false)
                }
                FieldType.FILE -> {
                    // Files with no resolvable id are dropped. The size and mimetype keys are
                    // added only when the upload carries them.
                    val uploadObjects = uploadedFiles[fieldKey]
                        ?.mapNotNull { fileData ->
                            val fileId = resolveFileId(fileData) ?: return@mapNotNull null
                            buildJsonObject {
                                put("fileId", JsonPrimitive(fileId))
                                fileData.size?.let { put("size", JsonPrimitive(it)) }
                                fileData.contentType?.let { put("mimetype", JsonPrimitive(it)) }
                            }
                        }.orEmpty()

                    // A single resolved file is sent as a bare object and several as an array, so
                    // two uploads give [{"fileId":...},{"fileId":...}].
                    val jsonValue = when {
                        uploadObjects.isNotEmpty() -> {
                            if (uploadObjects.size == 1) {
                                uploadObjects.first()
                            } else {
                                JsonArray(uploadObjects)
                            }
                        }
                        else -> {
                            // No uploaded file resolved to an id; fall back to the raw string value(s)
                            val fallback = (value as? List<*>)
                                ?.filterIsInstance<String>()
                                ?.takeIf { it.isNotEmpty() }
                                ?: when (value) {
                                    is String -> if (value.isNotEmpty()) listOf(value) else emptyList()
                                    else -> emptyList()
                                }

                            // A list holding no strings, or any value that is neither a list nor a
                            // non-empty string, leaves the field out entirely.
                            if (fallback.isEmpty()) {
                                return@forEach
                            }

                            if (fallback.size == 1) {
                                JsonPrimitive(fallback.first())
                            } else {
                                JsonArray(fallback.map { JsonPrimitive(it) })
                            }
                        }
                    }
                    elements[fieldKey] = jsonValue
                }
                FieldType.DATE -> {
                    val formattedDate = formatDateValue(value)
                    // A null or empty result omits the key instead of sending an empty date.
                    if (formattedDate.isNullOrEmpty()) {
                        return@forEach
                    }
                    elements[fieldKey] = JsonPrimitive(formattedDate)
                }
                FieldType.LICENSE_PLATE -> {
                    val formatted = formatLicensePlateValue(value)
                    if (formatted.isNullOrEmpty()) {
                        return@forEach
                    }
                    elements[fieldKey] = JsonPrimitive(formatted)
                }
                FieldType.MOTORCYCLE_LICENSE_PLATE -> {
                    val formatted = formatMotorcyclePlateValue(value)
                    if (formatted.isNullOrEmpty()) {
                        return@forEach
                    }
                    elements[fieldKey] = JsonPrimitive(formatted)
                }
                else -> {
                    // Value types other than string, number, boolean or list are dropped without
                    // an entry.
                    when (value) {
                        is String -> elements[fieldKey] = JsonPrimitive(value)
                        is Number -> elements[fieldKey] = JsonPrimitive(value)
                        is Boolean -> elements[fieldKey] = JsonPrimitive(value)
                        is List<*> -> {
                            val primitives = value.mapNotNull { fieldValue ->
                                when (fieldValue) {
                                    is String -> JsonPrimitive(fieldValue)
                                    is Number -> JsonPrimitive(fieldValue)
                                    is Boolean -> JsonPrimitive(fieldValue)
                                    else -> null
                                }
                            }
                            // List items of other types are filtered out, so a list made only of
                            // them still sends an empty array, unlike the FILE branch, which omits
                            // the key.
                            elements[fieldKey] = JsonArray(primitives)
                        }
                        else -> Unit
                    }
                }
            }
        }

        // The entries are copied in the order they were first inserted, which follows the form's
        // field order.
        return buildJsonObject {
            elements.forEach { (key, value) ->
                put(key, value)
            }
        }
    }

    /**
     * Prefers id, then _id, then url. It returns null only when all three are null, and that file
     * then drops out of the upload list.
     */
    fun resolveFileId(data: UploadFileData): String? {
        return data.id ?: data._id ?: data.url
    }

    /**
     * Returns null for null or blank input. Splitting on slash, dash or dot and padding the parts
     * turns "1402/7/5" into "1402-07-05". Padding never truncates, and any part count other than
     * three returns the trimmed, digit-converted text unchanged.
     */
    private fun formatDateValue(rawValue: Any?): String? {
        val normalized = rawValue?.toString()
            ?.trim()
            ?.toEnglishDigits()
            .orEmpty()
        if (normalized.isEmpty()) return null
        val parts = normalized.split("/", "-", ".")
            .filter { it.isNotBlank() }
        if (parts.size == 3) {
            return (parts[0]).padStart(4, '0') + "-" +
                parts[1].padStart(2, '0') + "-" +
                parts[2].padStart(2, '0')
        }
        return normalized
    }

    /**
     * Expects four underscore-separated parts. "12_34_B_567" becomes "12 34 B <country> 567", with
     * the localized country name inserted before the last part and empty parts dropped. Any other
     * part count returns the converted text as is.
     */
    private suspend fun formatLicensePlateValue(rawValue: Any?): String? {
        val text = rawValue?.toString()?.toEnglishDigits() ?: return null
        val parts = text.split("_")
        if (parts.size != 4) return text
        val (firstPart, countryNumber, letter, lastPart) = parts
        val persianCountry = stringResourceProvider.getString(Res.string.country_iran)
        return listOf(firstPart, countryNumber, letter, persianCountry, lastPart)
            .filter { it.isNotEmpty() }
            .joinToString(" ")
    }

    /**
     * Expects two underscore-separated parts, so "123_AB" becomes "123 AB <country>". Any other
     * part count returns the converted text unchanged.
     */
    private suspend fun formatMotorcyclePlateValue(rawValue: Any?): String? {
        val text = rawValue?.toString()?.toEnglishDigits() ?: return null
        val parts = text.split("_")
        if (parts.size != 2) return text
        val (digits, letters) = parts
        val persianCountry = stringResourceProvider.getString(Res.string.country_iran)
        return listOf(digits, letters, persianCountry)
            .filter { it.isNotEmpty() }
            .joinToString(" ")
    }

    /**
     * Only null, blank strings and empty lists count as empty. False, zero and other types are
     * kept.
     */
    private fun Any?.isSkippableValue(): Boolean {
        return when (this) {
            null -> true
            is String -> isBlank()
            is List<*> -> isEmpty()
            else -> false
        }
    }

}
