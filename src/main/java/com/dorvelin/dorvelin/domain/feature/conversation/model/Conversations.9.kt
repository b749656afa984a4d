package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class Conversations{
    /**
     * Private, so decoded values can be read only inside this class. Any key missing from the JSON
     * leaves its property null.
     */
    private val user: User? = null
    private val service: Service? = null
    private val createdAt: String? = null
    private val updatedAt: String? = null
    private val id: String? = null
    private val status: String? = null



    /**
     * data is a raw JsonElement, so the form payload can hold any JSON shape without a fixed
     * schema.
     */
    @Serializable
    data class Order(
        val user: String? = null,
        val service: String? = null,
        val formId: String? = null,
        val data: JsonElement? = null,
        val isActive: Boolean? = null,
        val status : String?=null,
        val id: String? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
    )
    /**
     * Property names are the JSON keys, so renaming one stops that field from decoding. Each field
     * defaults to null when its key is absent.
     */
    @Serializable
    class Data(
        val fieldText0: String? = null,
        val fieldText1: String? = null,
        val fieldText2: String? = null,
        val fieldText3: String? = null,
        val name: String? = null,
        val phone: Long? = null,
        val date: String? = null,
        val age: Int? = null,
        val gender: String? = null,
        val soldier: List<String>? = null,
        val howAreYou: String? = null,
        val alone: Boolean? = null,
        val image: Image?= null,
        val address: String?=null,
        val state:String?=null,
        val city:String?=null,

        val natcode:String?=null,
        val idNumber:String?=null,
        val pelakmashin:String?=null,
        val pMotor:String?=null,

    )
}
