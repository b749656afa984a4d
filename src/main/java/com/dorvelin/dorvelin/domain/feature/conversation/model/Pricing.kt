package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

/**
 * A price entry of a service in the conversation detail. Nothing reads its fields, so unknown keys
 * are all it carries.
 */
@Serializable
class Pricing
