package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

@Serializable
data class Conversations(
  val id: String? = null,
  val isAvailable: Boolean? = null,
  val me: Me? = null,
) {

  @Serializable
  data class Operator(
    val id: String? = null,
    val email: String? = null,
    val name: String? = null,
    val lastName: String? = null,
    val fullName: String? = null,
    val avatar: Avatar? = null,
    val lastSeen: String? = null,
    val isAvailable: Boolean? = null,
  )

  @Serializable
  data class Me(
    val unreadCount: Int? = null,
    val isMuted: Boolean? = null,
    val isPinned: Boolean? = null,
  )

}
