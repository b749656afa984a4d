/*
 * Declares the closed set of actions the network-log debug screen can emit, as one sealed type
 * extending UiIntent, so a `when` over DebugIntent can be exhaustive without an else branch.
 */
package com.dorvelin.dorvelin.presentation.feature.debug

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.core.network.logger.NetworkLogModel
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed interface DebugIntent : UiIntent {
    data object ClearLogs : DebugIntent
    data class Search(val query: String) : DebugIntent
    data class FilterByMethod(val method: String?) : DebugIntent
    data class FilterByStatusGroup(val group: String?) : DebugIntent
    data class FilterByDirection(val direction: String?) : DebugIntent
    data class FilterByType(val type: String?) : DebugIntent
    data class FilterError(val error: Boolean) : DebugIntent
    /**
     * Actions that carry no value are data objects, so every dispatch of one is the same instance.
     */
    data object ToggleSlowOnly : DebugIntent
    data object ToggleSort : DebugIntent
    data object ResetFilters : DebugIntent
    data object ToggleFiltersExpanded : DebugIntent
    data class SelectLog(val log: NetworkLogModel?) : DebugIntent
    data object CopyFilteredLogs : DebugIntent
    data object ClearDatabase : DebugIntent
    data class ShowClearDatabaseConfirm(val show: Boolean) : DebugIntent
    /**
     * Wraps an AnnouncementUiIntent so announcement actions travel through the same DebugIntent
     * channel.
     */
    data class Announcement(val intent: AnnouncementUiIntent) : DebugIntent
}
