/*
 * Converts between the database rows for automated services and their items and the domain Tools
 * model, in both directions. On read, a parent row plus its item rows become one Tools with nested
 * services. On write, toDb splits a Tools into a parent row tagged with a page number and a list
 * of item rows. Images are reduced to a URL when stored, and excluded platforms travel as one
 * comma-joined string of TargetPlatform values.
 */
package com.dorvelin.dorvelin.data.feature.tools.mapper

import com.dorvelin.dorvelin.db.Automated_service
import com.dorvelin.dorvelin.db.Automated_service_item
import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.domain.utils.TargetPlatform

/**
 * The items list is used as given, with no check of serviceId, so the caller must pass only the
 * rows that belong to this parent.
 */
fun Automated_service.toDomain(items: List<Automated_service_item>): Tools {
    return Tools(
        id = this.id,
        title = this.title,
        type = this.type,
        description = this.description,
        isEnabled = this.isEnabled,
        image = this.imageUrl?.let { Tools.Image(id = null, url = it) },
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        services = items.map { it.toDomain() }
    )
}

fun Automated_service_item.toDomain(): Tools.Service {
    return Tools.Service(
        id = this.id,
        title = this.title,
        description =  this.description,
        image = this.imageUrl?.let {
            // Only the URL is stored, so the id, size, name and timestamp come back null after a
            // round trip.
            Tools.Service.Image(id = null, url = it, size = null, originalName = null, createdAt = null)
        },
        link =  this.link,
        isEnabled = this.isEnabled,
        isProtected = this.isProtected,
        excludedFlavors = this.excludedFlavors?.split(",")?.map { s ->
            TargetPlatform.entries.firstOrNull { it.value == s } ?: TargetPlatform.UNKNOWN
        }
    )
}

/**
 * Each child row copies parent.id as serviceId, so children always point at this parent's
 * row.
 */
fun Tools.toDb(page : Int): Pair<Automated_service, List<Automated_service_item>> {
    // A missing tool id or service id is stored as an empty string.
    val parent = Automated_service(
        id = this.id ?: "", // Fallback si no hay ID aÃºn
        title = this.title,
        type = this.type,
        description = this.description,
        isEnabled = this.isEnabled,
        imageUrl = this.image?.url,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        page = page
    )

    // Null entries in services are skipped, and a null services list produces no child rows.
    val children = this.services?.mapNotNull { it?.let { service ->
        Automated_service_item(
            id = service.id ?: "",
            serviceId = parent.id,
            title = service.title,
            description = service.description,
            imageUrl = service.image?.url, // Aplanamos la URL
            link = service.link,
            isEnabled = service.isEnabled,
            isProtected = service.isProtected,
            excludedFlavors = service.excludedFlavors?.joinToString(",") { t -> t.value }
        )
    } } ?: emptyList()

    // Callers get the parent row first and its children second.
    return parent to children
}
