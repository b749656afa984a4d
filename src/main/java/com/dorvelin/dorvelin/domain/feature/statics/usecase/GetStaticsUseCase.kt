/*
 * Passes the repository's static-content stream through, and when a title is given it narrows each
 * successful emission to the items whose title text matches that enum constant's name, ignoring
 * case.
 */
package com.dorvelin.dorvelin.domain.feature.statics.usecase

import com.dorvelin.dorvelin.domain.feature.statics.model.StaticContent
import com.dorvelin.dorvelin.domain.feature.statics.model.StaticContentTitle
import com.dorvelin.dorvelin.domain.feature.statics.repository.StaticsRepository
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetStaticsUseCase(
    private val repository: StaticsRepository,
) {
    operator fun invoke(
        title: StaticContentTitle? = null,
    ): Flow<DataResult<List<StaticContent>>> {
        return repository.getStatics()
            .map { result ->
                when (result) {
                    is DataResult.Success -> {
                        var filteredContent: List<StaticContent> =
                            result.data

                        when {
                            // A null or UNKNOWN title skips filtering, so the whole list is
                            // returned.
                            title != null && title != StaticContentTitle.UNKNOWN -> {
                                // For example, an item whose title text is the enum name in lower
                                // case still matches.
                                filteredContent = result.data.filter { it
                                    .title
                                    .equals(title.name, true) }
                            }
                        }


                        DataResult.Success(filteredContent)
                    }

                    else -> {
                        // Results that are not Success are emitted again unchanged.
                        result
                    }
                }
            }
    }
}
