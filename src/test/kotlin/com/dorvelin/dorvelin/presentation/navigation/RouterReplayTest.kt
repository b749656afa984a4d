package com.dorvelin.dorvelin.presentation.navigation

import com.dorvelin.dorvelin.presentation.navigation.appNavigation.AppRouterImpl
import com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation.BottomRouterImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test

class RouterReplayTest {
    /** A collector that starts after a back press, as a recreated screen's does, gets no pop to act on again. */
    @Test
    fun aPopIsNotReplayedToALaterCollector() = runBlocking {
        for (router in listOf(AppRouterImpl(), BottomRouterImpl())) {
            router.goto_(Screens.Notifications)
            router.goto_(Screens.PopBackStack)

            assertEquals(null, withTimeoutOrNull(200) { router.collector.first() })
        }
    }
}
