/*
 * Defines the plate types, and each one pairs a string key with a Compose string resource for its
 * title. fromKey turns a key string back into its entry.
 */
package com.dorvelin.dorvelin.domain.feature.services.model

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.plate_type_disabled
import ixsalor.composeapp.generated.resources.plate_type_free_zone
import ixsalor.composeapp.generated.resources.plate_type_private
import ixsalor.composeapp.generated.resources.plate_type_temporary
import ixsalor.composeapp.generated.resources.plate_type_transit
import org.jetbrains.compose.resources.StringResource

/**
 * Each key must stay unique across entries, because fromKey returns the first match it finds.
 */
enum class PlateType(val key: String, val title: StringResource) {
    PRIVATE(
        key = "privatePlate",
        title = Res.string.plate_type_private
    ),
    PEOPLE_WITH_DISABILITIES_AND_VETERANS(
        key = "peopleWithDisabilitiesAndVeteransPlate",
        title = Res.string.plate_type_disabled
    ),
    TEMPORARY_PASSAGE(
        key = "temporaryPassagePlate",
        title = Res.string.plate_type_temporary
    ),
    TRANSIT(
        key = "transitPlate",
        title = Res.string.plate_type_transit
    ),
    FREE_ZONES(
        key = "freeZonesPlate",
        title = Res.string.plate_type_free_zone
    );

    companion object {
        /**
         * Scans the entries in order and compares keys exactly and case-sensitively. An unknown
         * key gives null: "transitPlate" gives TRANSIT, but "TransitPlate" gives null.
         */
        fun fromKey(key: String): PlateType? {
            return entries.find { it.key == key }
        }
    }
}
