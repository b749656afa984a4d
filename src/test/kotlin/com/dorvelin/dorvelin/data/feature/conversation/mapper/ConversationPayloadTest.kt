/*
 * Decodes a sample list reply and a sample detail reply with the app's Json flags, then checks the
 * mappings between a list item, its cached database row and the detail model. The list payload
 * includes entries of the wrong shape: non-object images and forms, a bare-string operator and an
 * object sender. The detail payload holds null list entries. From the decoded list item, the test
 * maps to a row and back, and maps to a ConversationDetail. It then merges the detail into the
 * list item, where fields the detail lacks come from the cached item.
 */
package com.dorvelin.dorvelin.data.feature.conversation.mapper

import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationDetail
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationStatus
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.domain.feature.conversation.model.PaymentStatus
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class ConversationPayloadTest {
    // The same decoding flags as the app's HTTP client.
    private val json = Json {
        // isLenient accepts loosely formatted JSON such as unquoted strings.
        isLenient = true
        // Lets keys the models do not declare pass without an error.
        ignoreUnknownKeys = true
        // With explicitNulls off, a missing key for a nullable property decodes as null, and null
        // properties are left out when encoding.
        explicitNulls = false
    }

    /**
     * Two items: c1 carries every nested object, and c2 has only status, an operator given as the
     * string "bot", and a sender given as an object.
     */
    private val listPayload = """
        {"success":true,"statusCode":200,"data":{"items":[{
          "id":"c1","_id":"c1","title":"Vet visit","status":"in-progress","type":"order",
          "isArchived":false,"isAvailable":true,"createdAt":"2025-01-01T10:00:00Z",
          "lastActivity":"2025-01-02T10:00:00Z","updatedAt":"2025-01-02T10:00:00Z",
          "me":{"unreadCount":3,"isMuted":false,"isPinned":true},
          "user":{"id":"u1","email":"a@b.c","name":"Sara","lastName":"K","fullName":"Sara K",
                  "phone":"09120000000","gender":"female","avatar":{"id":"av1","url":"https://x/av1.png"}},
          "operator":{"id":"op1","name":"Reza","lastName":"M","avatar":{"id":"av2","url":"https://x/av2.png"},
                      "lastSeen":"2025-01-02T09:00:00Z","isAvailable":true},
          "service":{"id":"s1","title":"Checkup","price":100,"available_from":"08:00","category":"cat1",
                     "images":[{"id":"i1","url":"https://x/s1.png"},"broken",5],
                     "forms":[{"id":"f1","title":"Pet","description":"d","fields":[
                        {"id":"fd1","label":"Name","key":"name","type":"text","isRequired":true,"value":"Milo"}]},"x"]},
          "order":{"id":"o1","user":"u1","service":"s1","formId":"f1","data":{"name":"Milo"},"status":"pending","isActive":true},
          "lastMessage":{"id":"m1","_id":"m1","content":"hi","type":"voice","sender":"user",
                         "card":{"id":"k1","bank":"Melli","cardNumber":"6037","sheba":"IR00","fullName":"Sara K"},
                         "conversation":"c1"}
        },{"id":"c2","status":"completed","operator":"bot","lastMessage":{"sender":{"id":"u1","fullName":"Sara K"}}}],
        "total":2,"page":1,"limit":20}}
    """.trimIndent()

    /**
     * Images here are plain URL strings with a null among them, and the form's field list ends
     * with a null.
     */
    private val detailPayload = """
        {"success":true,"data":{
          "id":"c1","title":"Vet visit","status":"reserved","type":"order","isArchived":false,"isAvailable":true,
          "createdAt":"2025-01-01T10:00:00Z","updatedAt":"2025-01-02T10:00:00Z","lastActivity":"2025-01-02T10:00:00Z",
          "user":{"id":"u1","email":"a@b.c","name":"Sara","lastName":"K","fullName":"Sara K","gender":"female",
                  "avatar":{"id":"av1","url":"https://x/av1.png"},"lastSeen":"2025-01-02T09:00:00Z"},
          "operator":{"id":"op1","name":"Reza","lastName":"M","fullName":"Reza M",
                      "avatar":{"id":"av2","url":"https://x/av2.png","size":10,"originalName":"a.png"},"isAvailable":false},
          "service":{"id":"s1","title":"Checkup","description":"d","price":100,"duration":"30",
                     "images":["https://x/s1.png",null],"available_from":"08:00","isNoticeEnabled":true,"noticeText":"n",
                     "forms":[{"id":"f1","title":"Pet","description":"d","createdAt":"t","updatedAt":"t",
                               "fields":[{"id":"fd1","label":"Photo","key":"photo","type":"file","isRequired":false,
                                          "value":"https://x/p.png"},null]}]},
          "order":{"id":"o1","user":"u1","service":"s1","formId":"f1","isActive":true,"status":"pending",
                   "data":{"photo":"https://x/p.png"},"paymentStatus":"paid"}
        }}
    """.trimIndent()

    @Test
    fun listAndDetailPayloadsDecodeAndMapBothWays() {
        // ApiResponse wraps PagedItems, which wraps Conversations; the `!!` fails the test if the
        // envelope has no data.
        val page = json.decodeFromString(
            ApiResponse.serializer(PagedItems.serializer(Conversations.serializer())),
            listPayload,
        ).data!!
        assertEquals(2, page.total)
        val first = page.items[0]
        assertEquals("c1", first.underscoreId)
        // The wire status "in-progress" is read through status2 as IN_PROGRESS.
        assertEquals(ConversationStatus.IN_PROGRESS, first.status2)
        assertEquals(3, first.me?.unreadCount)
        assertEquals("08:00", first.service?.availableFrom)
        // Entries that are not objects are dropped by the safe list serializers.
        assertEquals(listOf("https://x/s1.png"), first.service?.images?.map { it?.url })
        // forms holds one object and the string "x"; only the object survives, so the size is 1.
        assertEquals(1, first.service?.forms?.size)
        // The sender string "user" becomes a sender object with that role.
        assertEquals("user", first.lastMessage?.sender?.role)
        assertEquals(MessageType.VOICE, first.lastMessage?.type)
        assertEquals("Melli", first.lastMessage?.card?.bank)
        // A bare operator string keeps only the type.
        assertEquals("bot", page.items[1].operator?.type)
        // In c2 the sender arrives as an object, and its fullName is kept.
        assertEquals("Sara K", page.items[1].lastMessage?.sender?.fullName)

        // The cache row round-trips through the stored JSON.
        val row = first.toDb(page = 1, queryStatus = "ORDER")
        assertEquals("ORDER", row.queryStatus)
        assertEquals(first, row.toDomain())

        // The mapped detail flattens image objects to URL strings and keeps each field's value as
        // a JSON element, whose content here is "Milo".
        val mapped = first.toConversationDetail()
        assertEquals(listOf("https://x/s1.png"), mapped.service?.images)
        assertEquals("Milo", mapped.service?.forms?.single()?.fields?.single()?.value?.jsonPrimitive?.content)
        assertEquals("https://x/av2.png", mapped.operator?.avatar?.url)

        val detail = json.decodeFromString(
            ApiResponse.serializer(ConversationDetail.serializer()),
            detailPayload,
        ).data!!
        // getStatus maps the wire value "reserved" to RESERVED.
        assertEquals(ConversationStatus.RESERVED, detail.getStatus())
        assertEquals(PaymentStatus.PAID, detail.order?.paymentStatus_2)
        // In the detail model images are strings, so firstOrNull is the URL itself.
        assertEquals("https://x/s1.png", detail.service?.images?.firstOrNull())
        assertEquals("08:00", detail.service?.availableFrom)
        assertEquals("file", detail.service?.forms?.single()?.fields?.first()?.type)
        // The null entry in fields is kept as null rather than dropped, so last() is null.
        assertNull(detail.service?.forms?.single()?.fields?.last())
        assertEquals("https://x/p.png", detail.order?.data?.jsonObject?.get("photo")?.jsonPrimitive?.content)
        // The `!!` makes a missing isAvailable fail the test instead of passing as a null.
        assertFalse(detail.operator?.isAvailable!!)

        // Fields the detail lacks come from the cached list item.
        val merged = detail.toConversations(existing = first)
        // The detail payload has no _id, so underscoreId comes from the cached item.
        assertEquals("c1", merged.underscoreId)
        // The detail has no "me" block, so the unread count of 3 comes from the cached item.
        assertEquals(3, merged.me?.unreadCount)
        // The status comes from the detail: "reserved" wins over the cached "in-progress".
        assertEquals("reserved", merged.status)
        // The detail's images, [url, null], become image objects with the null kept. This replaces
        // the cached single-entry list.
        assertEquals(listOf("https://x/s1.png", null), merged.service?.images?.map { it?.url })
        assertEquals("Sara K", merged.user?.fullName)
    }
}
