package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

/**
 * An asset attached to a message payload. Nothing reads its fields, so unknown keys are all it
 * carries.
 */
@Serializable
class Asset
