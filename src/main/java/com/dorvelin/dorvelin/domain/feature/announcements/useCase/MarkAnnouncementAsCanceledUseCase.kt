/*
 * Declares the action that reports an announcement as canceled by id, as a Flow of DataResult
 * carrying Unit.
 */
package com.dorvelin.dorvelin.domain.feature.announcements.useCase

import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlin.Unit
import kotlinx.coroutines.flow.Flow

interface MarkAnnouncementAsCanceledUseCase {
    operator fun invoke(announcementId: String): Flow<DataResult<Unit>>
}
