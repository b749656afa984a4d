/*
 * Builds an isolated Koin application from the app's databaseModule plus a DatabaseDriverFactory
 * over the Robolectric application, and takes the KafeDatabase out of its wrapper. Each test
 * writes rows through the generated upsert and insert queries, then reads them back with
 * SQLDelight's async await helpers inside runBlocking. The checks cover page partitioning,
 * replacement by key, ordering, limits and deletes. The Koin application is closed after every
 * test.
 */
package com.dorvelin.dorvelin.db

import android.app.Application
import app.cash.sqldelight.async.coroutines.awaitAsList
import app.cash.sqldelight.async.coroutines.awaitAsOne
import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull
import com.dorvelin.dorvelin.data.local.DatabaseDriverFactory
import com.dorvelin.dorvelin.di.databaseModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The cache query classes on the app's own database (DatabaseModule over the Android SQLite driver).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheQueriesTest {
    /**
     * koinApplication builds a container that is not registered globally, so it cannot collide
     * with tests that call startKoin.
     */
    private val koin: KoinApplication = koinApplication {
        modules(
            databaseModule,
            module { single { DatabaseDriverFactory(RuntimeEnvironment.getApplication()) } },
        )
    }
    /**
     * The wrapper's database is nullable; !! makes a missing database fail as soon as the test
     * class is constructed.
     */
    private val db: KafeDatabase = koin.koin.get<KafeDatabaseWrapper>().database!!

    @After
    fun close() = koin.close()

    @Test
    fun automatedServicesAreKeptPerPageAndItemsAreReadForSeveralServices() = runBlocking {
        // Service a goes on page 1 and b on page 2, the page being the last argument. Item c1
        // names a service id that has no service row.
        db.automatedServiceQueries.upsertService("a", "A", null, null, true, null, null, null, 1)
        db.automatedServiceQueries.upsertService("b", "B", null, null, true, null, null, null, 2)
        db.automatedServiceItemQueries.upsertItem("a1", "a", "x", null, null, null, true, false, "myket,ios")
        db.automatedServiceItemQueries.upsertItem("b1", "b", "y", null, null, null, true, true, null)
        db.automatedServiceItemQueries.upsertItem("c1", "c", "z", null, null, null, true, true, null)

        // Only b was written with page 2.
        assertEquals(listOf("b"), db.automatedServiceQueries.selectServicesByPage(2).awaitAsList().map { it.id })
        // Items are selected by their service id. c1 is stored even though no service c exists,
        // but it is not returned for a and b.
        assertEquals(
            listOf("a1", "b1"),
            db.automatedServiceItemQueries.selectItemsByServices(listOf("a", "b")).awaitAsList().map { it.id },
        )
        // Deleting page 2 removes b only, so a is still on page 1 and page 2 comes back empty.
        db.automatedServiceQueries.deleteServicesByPage(2)
        assertEquals(listOf("a"), db.automatedServiceQueries.selectServicesByPage(1).awaitAsList().map { it.id })
        assertEquals(emptyList<Automated_service>(), db.automatedServiceQueries.selectServicesByPage(2).awaitAsList())
    }

    @Test
    fun entertainmentCategoriesReplaceByIdAndPagesClearSeparately() = runBlocking {
        val categories = db.entertainmentCategoryQueries
        // Both writes use id c1 on page 1, so the second replaces the first. Page 1 then holds one
        // row titled "new" with isEnabled false.
        categories.upsertCategory("c1", "old", null, null, true, null, null, null, null, 1)
        categories.upsertCategory("c1", "new", null, null, false, null, "u", null, null, 1)
        categories.upsertCategory("c2", "second", null, null, true, null, null, null, null, 2)
        db.entertainmentQueries.upsertEntertainment("e1", "c1", "t", null, null, null, "l", null, true, false, null)
        db.entertainmentQueries.upsertEntertainment("e2", "c2", "t", null, null, null, "l", null, true, false, null)

        val page1 = categories.selectCategoriesByPage(1).awaitAsList()
        assertEquals(listOf("new"), page1.map { it.title })
        assertEquals(false, page1.single().isEnabled)
        // Entertainments are filtered by category id, so c2 yields only e2.
        assertEquals(listOf("e2"), db.entertainmentQueries.selectEntertainmentsByCategoryIds(listOf("c2")).awaitAsList().map { it.id })

        // Clearing page 1 leaves c2 on page 2 untouched.
        categories.deleteCategoriesByPage(1)
        assertEquals(0, categories.selectCategoriesByPage(1).awaitAsList().size)
        assertEquals(listOf("c2"), categories.selectCategoriesByPage(2).awaitAsList().map { it.id })
        // The delete-all queries empty both tables regardless of page or category.
        categories.deleteAllCategories()
        db.entertainmentQueries.deleteAllEntertainments()
        assertEquals(0, db.entertainmentQueries.selectEntertainmentsByCategoryIds(listOf("c1", "c2")).awaitAsList().size)
    }

    @Test
    fun emojisKeepFileOrderAndOneRowPerCode() = runBlocking {
        // 1F600 is written twice, and the second write comes after 1F44D. That gives a count of 2,
        // 1F44D listed first, and the later name kept for 1F600.
        db.emojiQueries.insertEmoji("1F600", "😀", "Smileys", "face", "grinning")
        db.emojiQueries.insertEmoji("1F44D", "👍", "People", "hand", "thumbs up")
        db.emojiQueries.insertEmoji("1F600", "😀", "Smileys", "face", "grinning face")

        assertEquals(2L, db.emojiQueries.getEmojiCount().awaitAsOne())
        assertEquals(listOf("1F44D", "1F600"), db.emojiQueries.getAllEmojis().awaitAsList().map { it.code })
        assertEquals("grinning face", db.emojiQueries.getAllEmojis().awaitAsList().last().name)
    }

    @Test
    fun formCacheHoldsTheLatestFormPerService() = runBlocking {
        // The second upsert for s1 overwrites the first. s2 was never written, so it reads as null
        // rather than throwing.
        db.formCacheQueries.upsertForm("s1", "{\"v\":1}")
        db.formCacheQueries.upsertForm("s1", "{\"v\":2}")

        assertEquals("{\"v\":2}", db.formCacheQueries.getForm("s1").awaitAsOneOrNull()?.data_)
        assertNull(db.formCacheQueries.getForm("s2").awaitAsOneOrNull())
        db.formCacheQueries.deleteAllForms()
        assertNull(db.formCacheQueries.getForm("s1").awaitAsOneOrNull())
    }

    @Test
    fun networkLogReturnsTheNewestRowsUpToTheLimit() = runBlocking {
        // Times 10, 30 and 20 are inserted out of order, each with url "u" plus its time.
        listOf(10L, 30L, 20L).forEach { time ->
            db.networkLogQueries.insertLog("HTTP", "RESPONSE", "u$time", "GET", null, null, null, time, 5L, 200L, null, "ANDROID")
        }

        // A limit of 2 returns the two largest times, newest first. The result is u30 then u20, so
        // the order follows the time column and not insertion order.
        assertEquals(listOf("u30", "u20"), db.networkLogQueries.selectAllLogs(2).awaitAsList().map { it.url })
        db.networkLogQueries.deleteAllLogs()
        assertEquals(0, db.networkLogQueries.selectAllLogs(10).awaitAsList().size)
    }
}
