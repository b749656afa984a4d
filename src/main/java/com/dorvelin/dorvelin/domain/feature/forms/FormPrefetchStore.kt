package com.dorvelin.dorvelin.domain.feature.forms

import com.dorvelin.dorvelin.domain.feature.services.model.Service

/**
 * Holds a single pre-loaded service until it is taken once by its id.
 */
class FormPrefetchStore {
    private var pending: Service? = null

    fun put(service: Service) {
        // A null or blank id is ignored, so any service already held stays.
        if (!service.id.isNullOrBlank()) {
            pending = service
        }
    }

    /** Returns the pre-loaded service for [serviceId] and clears the store, or null if not available. */
    fun take(serviceId: String): Service? {
        val svc = pending
        // Any other id leaves the held service in place.
        return if (svc?.id == serviceId) {
            pending = null
            svc
        } else {
            null
        }
    }
}
