package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ConversationDetail(
    val createdAt: String,
    val updatedAt: String,
    val id: String,
    val title: String,
    val type: String,
){
    /**
     * Empty companion lets extension functions be called on the class name itself.
     */
    companion object

    /**
     * Every property defaults to null, so absent keys decode as null rather than failing; only
     * availableFrom maps from a snake_case key.
     */
    @Serializable
    data class Service(
        val price: Int? = null,
        val duration: String? = null,
        val images: List<String>? = null,
        val forms: List<Form>? = null,
        val isPaymentRequired: Boolean? = null,
        val isSpecial: Boolean? = null,
        @SerialName("available_from")
        val availableFrom: String? = null,
        val type: String? = null,
        val id: String? = null,
        val title: String? = null,
        val cost: Int? = null,
        val benefit: Int? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
        val category: String? = null,
        val isLocationBased: Boolean? = null,
        val description: String? = null,
        val isNoticeEnabled: Boolean? = null,
        val noticeText: String? = null,
        val noticeImage: String? = null,
        val autoInvoiceEnabled: Boolean? = null,
    ){
        companion object
        /**
         * Unlike Service, no property has a default, so any absent key fails decoding.
         */
        @Serializable
        class  Form(
            val id: String,
            val title: String,
            val description: String,
            val fields: List<Field>,
            val createdAt: String,
            val updatedAt: String,
        ){
            companion object
        }


    }

}
