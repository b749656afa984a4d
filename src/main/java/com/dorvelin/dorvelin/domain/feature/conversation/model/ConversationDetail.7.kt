package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

@Serializable
data class ConversationDetail(
	val id: String,
	val title: String,
	val service: Service,
	val createdAt: String,
	val updatedAt: String
)
{
	@Serializable
	data class Service(
		val id: String,
		val title: String,
		val description: String,
		val form: Form,
		val createdAt: String,
		val updatedAt: String
	)
	{
		/**
		 * Every property defaults to null, so a form missing any key still decodes, and the fields
		 * list may contain null entries.
		 */
		@Serializable
		data class Form(
			val id: String? = null,
			val title: String? = null,
			val description: String? = null,
			val fields: List<Field?>? = null,
			val createdAt: String? = null,
			val updatedAt: String? = null
		)
	}
}
