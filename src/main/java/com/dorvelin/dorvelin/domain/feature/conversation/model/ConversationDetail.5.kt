package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a payload missing any key still decodes, and
 * readers must handle null for each value.
 */
@Serializable
data class ConversationDetail(
	val figureImages: String? = null,
	val createdAt: String? = null,
	val updatedAt: String? = null,
	val id: String? = null,
	val title: String? = null,
	val type: String? = null,
	val isBusiness: Boolean? = null,
	val userId: String? = null,
	val figureId: String? = null,
	val availableFrom: String? = null,
	val avatarImage: String? = null
) {

	/**
	 * Form must itself be serializable for forms to decode, and entries of images and forms may be
	 * null.
	 */
	@Serializable
	data class Service(
		val price: Int? = null,
		val duration: String? = null,
		val images: List<String?>? = null,
		val forms: List<Form?>? = null,
		val isPaymentRequired: Boolean? = null,
		val isSpecial: Boolean? = null,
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
		val autoInvoiceEnabled: Boolean? = null
	)
}
