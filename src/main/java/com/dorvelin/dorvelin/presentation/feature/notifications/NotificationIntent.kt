package com.dorvelin.dorvelin.presentation.feature.notifications

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

/**
 * Intenciones del usuario en la pantalla de notificaciones.
 */
sealed class NotificationIntent : UiIntent {

    /** Cargar las notificaciones del usuario */
    object LoadNotifications : NotificationIntent()

    /** Refrescar la lista */
    object Refresh : NotificationIntent()

    /** Tocar una notificación */
    data class OnNotificationClick(val notificationId: String) : NotificationIntent()

    /** El usuario pulsó el botón de volver */
    object OnBackClick : NotificationIntent()

    /** Cargar más notificaciones */
    object LoadMore : NotificationIntent()

    /** Intención de interacción dentro del componente de anuncio */
    data class Announcement(val intent: AnnouncementUiIntent) : NotificationIntent()
}
