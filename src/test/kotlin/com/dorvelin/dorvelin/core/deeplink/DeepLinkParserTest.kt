/*
 * Checks that AppLinkAdapter rewrites an https app link into the app's own scheme, keeping path
 * and query. It also checks that DeepLinkParser turns such links into DeepLink values, choosing a
 * fallback or null for incomplete ones.
 */
package com.dorvelin.dorvelin.core.deeplink

import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkParserTest {
    private val parser = DeepLinkParser()

    @Test
    fun appLinkBecomesConversationDeepLink() {
        val adapted = AppLinkAdapter.adapt("https://app.sample-host.example/conversations/42?type=support")
        assertEquals("dorvelin://conversations/42?type=support", adapted)
        assertEquals(DeepLink.ConversationDetail("42", ConversationsType.Support), parser.parse(adapted))
    }

    @Test
    fun unknownTypeFallsBackToOrdersAndIncompleteLinksAreRejected() {
        // An unrecognised type value maps to ConversationsType.Order instead of failing the parse.
        assertEquals(
            DeepLink.ConversationDetail("7", ConversationsType.Order),
            parser.parse("dorvelin://conversations/7?type=other")
        )
        // Empty path segments and a trailing slash are ignored, so blog//9/ still yields post 9.
        assertEquals(DeepLink.Post("9"), parser.parse("dorvelin://blog//9/"))
        // A services link without an id, and a string without a scheme, both parse to null.
        assertNull(parser.parse("dorvelin://services"))
        assertNull(parser.parse("no-scheme"))
    }
}
