/*
 * Unit-tests GlobalDownloadViewModel with a fake downloader and a no-op analytics manager. A file
 * already saved on disk must be reported completed without any network request, while a file whose
 * download fails must end in error. The fake records each requested URL, so the list shows which
 * calls reached it. Before each test the main dispatcher is replaced by an unconfined test
 * dispatcher, so the view model's coroutines run at once and the checks right after
 * processDownload see their results.
 */
package com.dorvelin.dorvelin.presentation.feature.download

import android.app.Application
import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEvent
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.domain.feature.filestorage.model.DownloadState
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileDownloaderRepository
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.util.expect.FileSaver
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalDownloadViewModelTest {
    /**
     * URLs passed to the fake downloader, in call order.
     */
    private val requested = mutableListOf<String>()
    private val downloader = object : FileDownloaderRepository {
        // For every URL it emits half progress and then an error, so any download that reaches it
        // fails.
        override fun downloadFile(url: String, fileName: String) = flow {
            requested += url
            emit(DownloadState.Downloading(0.5f))
            emit(DownloadState.Error("connection reset"))
        }
    }
    /**
     * Every member is a fixed value or does nothing, so analytics cannot affect the outcome.
     */
    private val analytics = object : AnalyticsManager {
        override val currentSessionId = "s"
        override val droppedEventCount = 0L
        override val isOptedOut = false
        override fun setOptOut(optOut: Boolean) = Unit
        override fun logEvent(event: AnalyticsEvent) = Unit
        override fun setUserId(userId: String?) = Unit
        override fun setUserProperty(key: String, value: String) = Unit
        override fun clearUserProperty(key: String) = Unit
        override fun onAppForeground() = Unit
        override fun onAppBackground() = Unit
        override suspend fun flush() = Unit
    }

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun savedFileSkipsTheNetworkAndAFailedDownloadEndsInError() = runTest {
        // The nanoTime suffixes keep the names unique, so a file left over from an earlier run
        // cannot be taken for this one.
        val saved = "saved${System.nanoTime()}"
        val lost = "lost${System.nanoTime()}"
        // The file for the saved id exists before the view model runs; the checks below expect it
        // to be found and its download skipped.
        val savedPath = FileSaver.saveFile(byteArrayOf(1, 2, 3), "$saved.pdf")!!
        val vm = GlobalDownloadViewModel(downloader, analytics)

        vm.processDownload(saved, "http://files/$saved", MessageType.FILE)
        vm.processDownload(lost, "http://files/$lost", MessageType.FILE)

        // Only the lost URL reached the downloader.
        assertEquals(listOf("http://files/$lost"), requested)
        assertEquals(DownloadStatus.Completed, vm.uiState.value.downloadStatus[saved])
        assertEquals(DownloadStatus.Error, vm.uiState.value.downloadStatus[lost])
        // No download may still be listed as active once the error has arrived.
        assertTrue(vm.uiState.value.activeDownloads.isEmpty())
        // Removes the file written above.
        File(savedPath).delete()
    }
}
