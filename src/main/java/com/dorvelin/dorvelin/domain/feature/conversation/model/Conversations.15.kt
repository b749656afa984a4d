package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

/**
 * All properties are private, so only serialization reads them.
 */
@Serializable
class Conversations(
  private val title: String?,
  private val createdAt: String?,
  private val updatedAt: String?,
  private val id: String?
) {

  @Serializable
  class Service(
    private val id: String?,
    private val title: String?,
    private val createdAt: String?,
    private val updatedAt: String?,
  ) {
    /**
     * type, label and placeholder have no defaults, so decoding fails if one is absent; options
     * may be omitted.
     */
    @Serializable
    data class Field(
      private val type: String,
      private val label: String,
      private val placeholder: String,
      private val options: List<String>? = null
    )

    /**
     * Every property defaults to null, so any key may be missing.
     */
    @Serializable
    data class Form(
      private val id: String? = null,
      private val title: String? = null,
      private val description: String? = null,
      private val fields: List<Field>? = null,
      private val createdAt: String? = null,
      private val updatedAt: String? = null
    )
  }
}
