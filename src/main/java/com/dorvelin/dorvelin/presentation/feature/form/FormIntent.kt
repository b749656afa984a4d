/*
 * Lists the actions the form feature can dispatch as UiIntent values: objects for signals without
 * data, data classes for those carrying a field key, value, order id or nested announcement
 * intent.
 */
package com.dorvelin.dorvelin.presentation.feature.form

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

interface FormIntent : UiIntent {
    object Load : FormIntent
    /**
     * Because value is typed Any, whatever handles this intent must check or cast it for each key.
     */
    data class UpdateField(val key: String, val value: Any) : FormIntent
    data class Announcement(val intent: AnnouncementUiIntent) : FormIntent
    object RetryLoadProvinces : FormIntent
    object CheckDuplicateOrders : FormIntent
    object ProceedToNewOrder : FormIntent
    data class OpenDuplicateOrder(val id: String) : FormIntent
    data class RetryUpload(val key: String) : FormIntent
    object Submit : FormIntent
    object DismissNotice : FormIntent
}
