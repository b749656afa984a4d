package com.dorvelin.dorvelin.data.feature.entertainments.mapper

import com.dorvelin.dorvelin.db.Entertainment
import com.dorvelin.dorvelin.db.Entertainment_category
import com.dorvelin.dorvelin.domain.feature.entertainments.model.EntertainmentCategory
import com.dorvelin.dorvelin.domain.utils.TargetPlatform

fun Entertainment_category.toDomain(entertainments: List<Entertainment>) = EntertainmentCategory(
    id = id,
    title = title,
    type = type,
    description = description,
    isEnabled = isEnabled,
    parent = parent,
    image = imageUrl?.let { EntertainmentCategory.Image(url = imageUrl) },
    createdAt = createdAt,
    updatedAt = updatedAt,
    entertainments = entertainments.map(Entertainment::toDomain),
)

fun Entertainment.toDomain() = EntertainmentCategory.Entertainment(
    id = id,
    title = title,
    description = description,
    image = imageUrl?.let { EntertainmentCategory.Entertainment.Image(url = imageUrl) },
    link = link,
    isEnabled = isEnabled,
    isProtected = isProtected,
    excludedFlavors = excludedFlavors?.split(",")?.map {
        // Any stored value that matches no TargetPlatform value maps to UNKNOWN instead of
        // failing.
        TargetPlatform.entries.firstOrNull { targetPlatform -> targetPlatform.value == it } ?: TargetPlatform.UNKNOWN
    }
)

fun EntertainmentCategory.toDb(page: Int): Pair<Entertainment_category, List<Entertainment>> {
    // A null id becomes an empty string. The same value is written into every entertainment row's
    // categoryId, so the rows stay linked to this category.
    val categoryId = id.orEmpty()
    val db = Entertainment_category(
        id = categoryId,
        title = title,
        type = type,
        description = description,
        page = page,
        isEnabled = isEnabled,
        parent = parent,
        imageUrl = image?.url,
        createdAt = createdAt,
        updatedAt = updatedAt,
    )
    // Null entries are skipped
    val items = entertainments.orEmpty().mapNotNull { entertainment ->
        entertainment?.let {
            // The domain entry carries no type or creation time, so both are stored as null.
            Entertainment(
                id = it.id.orEmpty(),
                categoryId = categoryId,
                title = it.title,
                type = null,
                description = it.description,
                imageUrl = it.image?.url,
                link = it.link,
                createdAt = null,
                isEnabled = it.isEnabled,
                isProtected = it.isProtected,
                excludedFlavors = it.excludedFlavors?.joinToString(",") { flavor -> flavor.value },
            )
        }
    }
    return db to items
}
