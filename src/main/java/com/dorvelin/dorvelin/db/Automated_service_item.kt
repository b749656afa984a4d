/*
 * Holds one item row carrying the serviceId of its service; only id and serviceId are non-null.
 */
package com.dorvelin.dorvelin.db

data class Automated_service_item(
    val id: String,
    val serviceId: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val link: String?,
    val isEnabled: Boolean?,
    val isProtected: Boolean?,
    val excludedFlavors: String?
)
