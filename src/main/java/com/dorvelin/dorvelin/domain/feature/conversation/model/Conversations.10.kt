package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

// Order.Data carries twenty optional detail fields.
@Serializable
class Conversations {
    /**
     * Order has no properties of its own, so it only groups Data and encodes as an empty object.
     */
    @Serializable
    class Order:Any(){
        /**
         * Every field defaults to null, so a missing key decodes as null; default Json settings
         * also skip these null defaults on encode.
         */
        @Serializable
        data class Data(
            val fieldText0: String? = null,
            val fieldText1: String? = null,
            val fieldText2: String? = null,
            val fieldText3: String? = null,
            val name:String?=null,
            val phone: Long?=null,
            val date: String? = null,
            val age: Int? = null,
            val gender: String? = null,
            val soldier: List<String?>? = null,
            val howAreYou: String? = null,
            val alone: Boolean? = null,
            val image: Image? = null,
            val address: String? = null,
            val state: String? = null,
            val city: String? = null,
            val natcode: String?=null,
            val idNumber: String?=null,
            val pelakmashin: String? = null,
            val pMotor: String? = null,
        )
    }

}
