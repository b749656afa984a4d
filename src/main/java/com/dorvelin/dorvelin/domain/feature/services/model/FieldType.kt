package com.dorvelin.dorvelin.domain.feature.services.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kind of an order-form field, sent by the server in lower case (the conversation detail compares
 * the raw text with "file").
 */
@Serializable
enum class FieldType {
    @SerialName("text") TEXT,
    @SerialName("textarea") TEXTAREA,
    @SerialName("number") NUMBER,
    @SerialName("boolean") BOOLEAN,
    @SerialName("checkbox") CHECKBOX,
    @SerialName("radio") RADIO,
    @SerialName("select") SELECT,
    @SerialName("date") DATE,
    @SerialName("file") FILE,
    @SerialName("province") PROVINCE,
    @SerialName("city") CITY,
    @SerialName("national_code") NATIONAL_CODE,
    @SerialName("identity_serial_number") IDENTITY_SERIAL_NUMBER,
    @SerialName("license_plate") LICENSE_PLATE,
    @SerialName("motorcycle_license_plate") MOTORCYCLE_LICENSE_PLATE,
}
