/*
 * Suspending lookup of duplicate orders for a service id, returned as a plain list.
 */
package com.dorvelin.dorvelin.domain.feature.forms.repository

import com.dorvelin.dorvelin.domain.feature.forms.model.DuplicateOrder

interface DuplicateOrdersRepository {
    suspend fun checkDuplicateOrders(serviceId: String): List<DuplicateOrder>
}
