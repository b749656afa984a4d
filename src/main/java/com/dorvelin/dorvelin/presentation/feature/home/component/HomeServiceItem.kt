/*
 * Renders one service from the home list as a 100 dp card, centered at the top of a full-width
 * box. The card takes its image URL and image id from the service's first image, when one exists,
 * and passes clicks on with the service id.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.presentation.component.ServiceCard
import com.dorvelin.dorvelin.presentation.component.fastEntrance

@Composable
fun HomeServiceItem(
    service: Service,
    index: Int,
    onServiceClick: (serviceId: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The box fills the row width, so the fixed-width card sits centered in its grid cell rather
    // than hugging the left edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fastEntrance(),
        contentAlignment = Alignment.TopCenter
    ) {
        ServiceCard(
            image = service.images?.firstOrNull()?.url,
            imageId = service.images?.firstOrNull()?.id,
            title = service.title ,
            isSpecial = service.isSpecial,
            isFree = service.isFree,
            id = service.id ?: "",
            onServiceClick = onServiceClick,
            modifier = Modifier.width(100.dp)
        )
    }
}
