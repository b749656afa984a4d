// Part of the local backend replacement (stubs/server): the API under /api/v1/ that the app calls,
// with its state in memory, loaded from the seed data file. BackendServer.kt serves it over HTTP and
// Socket.IO; this file holds the state, the endpoints and the scripted operator.
package stubserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import java.net.URLEncoder
import java.security.SecureRandom
import java.time.Instant
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** A reply whose envelope carries a persianMessage besides its data. */
class Reply(val data: Any?, val persianMessage: String?)

class Backend(
    seed: JsonNode,
    private val baseUrl: String,
    private val log: (String) -> Unit,
    private val push: (userIds: Collection<String>, event: String, payload: ObjectNode) -> Unit,
    private val operatorDelayMs: Long,
    private val accessTtlSeconds: Long,
) {
    private val lock = Any()
    private val random = SecureRandom()
    private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "scripted-operator").apply { isDaemon = true } }
    private var seq = 0L

    private val seedData = absolute(seed.deepCopy()) as ObjectNode
    private val texts = seedData["texts"]
    private val services = seedData.objects("services").map { s ->
        s.copyWith(
            "category_id" to s.str("category"),
            "available_from" to s["availableFrom"],
            "isFree" to (s["price"]?.asLong() ?: 0L == 0L),
        )
    }
    private val operator = seedData["operator"] as ObjectNode
    private val operatorId = operator.str("id")!!

    private val users = linkedMapOf(operatorId to operator.deepCopy().apply { remove("card"); remove("biography") })
    private val otps = HashMap<String, Pair<String, Instant>>()
    private val accessTokens = HashMap<String, Pair<String, Instant>>()
    private val refreshTokens = HashMap<String, String>()
    private val orders = LinkedHashMap<String, ObjectNode>()
    private val conversations = LinkedHashMap<String, ObjectNode>()
    private val messages = LinkedHashMap<String, ObjectNode>()
    private val invoices = LinkedHashMap<String, ObjectNode>()
    private val files = LinkedHashMap<String, ObjectNode>()
    private val fileBytes = HashMap<String, ByteArray>()
    private val payments = HashMap<String, ObjectNode>()
    private val ledgers = HashMap<String, MutableList<ObjectNode>>()
    private val notifications = HashMap<String, MutableList<ObjectNode>>()
    private val canceledAnnouncements = HashMap<String, MutableSet<String>>()

    private class Route(val method: String, pattern: String, val handler: (Req, List<String>) -> Any?) {
        val parts = pattern.split('/')
        fun params(method: String, segments: List<String>): List<String>? {
            if (method != this.method || segments.size != parts.size) return null
            if (parts.indices.any { !parts[it].startsWith(":") && parts[it] != segments[it] }) return null
            return parts.indices.filter { parts[it].startsWith(":") }.map { segments[it] }
        }
    }

    private val routes = listOf(
        Route("POST", "auth/otp") { r, _ -> requestOtp(r) },
        Route("POST", "auth/login") { r, _ -> login(r) },
        Route("POST", "auth/refresh") { r, _ -> refresh(r) },
        Route("GET", "users/profile") { r, _ -> me(r) },
        Route("PATCH", "users/profile") { r, _ -> updateProfile(r) },
        Route("PATCH", "users/fcm/:deviceId") { r, p -> updateFcm(r, p[0]) },
        Route("GET", "provinces") { r, _ -> paged(seedData.objects("provinces"), r) },
        Route("GET", "cities") { r, _ -> paged(cities(), r) },
        Route("GET", "home") { _, _ -> home() },
        Route("GET", "categories/service") { r, _ -> paged(serviceCategories(), r, 20) },
        Route("GET", "categories/entertainment") { r, _ -> paged(seedData.objects("entertainments"), r, 20) },
        Route("GET", "categories/automated") { r, _ -> paged(seedData.objects("tools"), r, 20) },
        Route("GET", "categories/:id") { _, p -> services.filter { it.str("category") == p[0] } },
        Route("GET", "services") { r, _ -> paged(services.filter { it["isEnabled"]?.asBoolean() != false }, r) },
        Route("GET", "services/:id") { _, p -> service(p[0]) },
        Route("GET", "blogs") { r, _ -> paged(seedData.objects("blogs"), r) },
        Route("GET", "blogs/:id") { _, p -> blog(p[0]) },
        Route("GET", "faqs") { r, _ -> paged(seedData.objects("faqs"), r) },
        Route("GET", "statics") { r, _ -> paged(seedData.objects("statics"), r) },
        Route("GET", "announcements/active") { r, _ -> announcements(r) },
        Route("POST", "announcement-views/markAsClicked") { r, _ -> announcementView(r, canceled = false) },
        Route("POST", "announcement-views/markAsCanceled") { r, _ -> announcementView(r, canceled = true) },
        Route("GET", "operators/public/:id") { _, p -> operatorProfile(p[0]) },
        Route("POST", "orders/checkPendingOrders") { r, _ -> pendingOrders(r) },
        Route("POST", "orders") { r, _ -> createOrder(r) },
        Route("PATCH", "orders/cancel/user/:id") { r, p -> cancelOrder(r, p[0]) },
        Route("GET", "conversations") { r, _ -> listConversations(r) },
        Route("GET", "conversations/:id") { r, p -> renderConversation(ownConversation(r, p[0]), detail = true) },
        Route("PATCH", "conversations/markAsRead/:id") { r, p -> markAsRead(r, p[0]) },
        Route("POST", "conversations/support") { r, _ -> createSupport(r) },
        Route("GET", "messages") { r, _ -> listMessages(r) },
        Route("POST", "messages") { r, _ -> sendMessage(r) },
        Route("POST", "messages/missed-messages") { r, _ -> missedMessages(r) },
        Route("PATCH", "messages/:id") { r, p -> editMessage(r, p[0]) },
        Route("DELETE", "messages/:id") { r, p -> deleteMessage(r, p[0]) },
        Route("POST", "file-storage/upload") { r, _ -> upload(r) },
        Route("POST", "payments/request") { r, _ -> requestPayment(r) },
        Route("POST", "payments/payFromWallet") { r, _ -> payFromWallet(r) },
        Route("POST", "cards/request/card") { r, _ -> requestCard(r) },
        Route("POST", "invoices/applyCoupon") { r, _ -> applyCoupon(r) },
        Route("POST", "checkout") { r, _ -> checkout(r) },
        Route("GET", "ledgers/me") { r, _ -> paged(ledgers[me(r).str("id")].orEmpty(), r, 20) },
        Route("GET", "app-versions/check/:version") { r, p -> appVersion(r, p[0]) },
        Route("GET", "notifications") { r, _ -> paged(notifications[me(r).str("id")].orEmpty(), r, 20) },
        Route("GET", "notifications/unread-count") { r, _ -> notifications[me(r).str("id")].orEmpty().count { !it["isRead"].asBoolean() } },
        Route("PATCH", "notifications/markAsRead/:id") { r, p -> markNotificationRead(r, p[0]) },
    )

    /** Answers one API call (path relative to /api/v1/) with its status and envelope. */
    fun handle(r: Req): Pair<Int, ObjectNode> = synchronized(lock) {
        val segments = r.path.trim('/').split('/')
        try {
            val (route, params) = routes.firstNotNullOfOrNull { rt -> rt.params(r.method, segments)?.let { rt to it } }
                ?: throw ApiError(404, "Cannot ${r.method} /api/v1/${r.path}", "آدرس درخواست یافت نشد")
            val result = route.handler(r, params)
            val reply = result as? Reply ?: Reply(result, null)
            200 to envelope(r, 200, "OK", reply.persianMessage, reply.data)
        } catch (e: ApiError) {
            e.status to envelope(r, e.status, e.msg, e.persian, null)
        }
    }

    private fun envelope(r: Req, status: Int, message: Any, persian: String?, data: Any?) = obj(
        "success" to (status in 200..299), "statusCode" to status, "message" to message, "persianMessage" to persian,
        "path" to "/api/v1/${r.path}", "requestId" to newId(), "timestamp" to iso(), "data" to data,
    )

    /** The user id of a live access token given as `Bearer <token>`, or null. */
    fun userIdForHeader(header: String?): String? = synchronized(lock) { userIdOf(header?.removePrefix("Bearer ")?.trim()) }

    fun file(id: String): Pair<String, ByteArray>? = synchronized(lock) {
        val f = files[id] ?: return null
        val type = f.str("contentType")?.takeUnless { it.startsWith("text/html") || it.startsWith("application/json") }
        (type ?: "application/octet-stream") to fileBytes.getValue(id)
    }

    /** The payment gateway stand-in: every payment ends unpaid, and the return link says so. */
    fun paymentPage(authority: String): String? = synchronized(lock) {
        val p = payments[authority] ?: return null
        p.put("status", "failed").put("updatedAt", iso())
        log("payment $authority (${p.str("amount")}) answered unpaid")
        val back = p.str("deeplink")?.let { link ->
            val href = "$link${if ('?' in link) '&' else '?'}status=unpaid&authority=$authority".replace("&", "&amp;").replace("\"", "&quot;")
            "<p><a href=\"$href\">${texts.str("paymentBack")}</a></p>"
        }.orEmpty()
        "<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\"><head><meta charset=\"utf-8\"><title>${texts.str("paymentTitle")}</title></head>" +
            "<body><h1>${texts.str("paymentTitle")}</h1><p>${texts.str("paymentUnpaid")}</p><p>${p.str("amount")}</p>$back</body></html>"
    }

    fun socketConnected(userId: String, connected: Boolean) = synchronized(lock) {
        users[userId]?.put("lastSeen", iso())
        log("socket ${if (connected) "connected" else "disconnected"}: user $userId")
    }

    /** The client's delivery ack (`sendMessage` with type ack) for a message it received. */
    fun ack(userId: String, messageId: String?): Unit = synchronized(lock) {
        val m = messages[messageId] ?: return
        val c = conversations[m.str("conversation")] ?: return
        if (userId in participants(c) && m.str("sender") != userId && m.str("status") == "sent") markDelivered(m, c, userId)
    }

    fun close() = scheduler.shutdownNow()

    // region auth and users

    private fun newId(): String = "%08x%016x".format(Instant.now().epochSecond, ++seq)
    private fun token(): String = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    private fun userIdOf(token: String?): String? =
        accessTokens[token]?.takeIf { it.second.isAfter(Instant.now()) }?.first

    private fun me(r: Req): ObjectNode = userIdOf(r.header("authorization")?.removePrefix("Bearer ")?.trim())?.let { users[it] }
        ?: throw ApiError(401, "Unauthorized", "نشست شما به پایان رسیده است؛ دوباره وارد شوید")

    private fun optionalMe(r: Req): ObjectNode? = runCatching { me(r) }.getOrNull()

    private fun phoneOf(r: Req): String {
        val phone = (r.bodyText("phoneNumber") ?: r.bodyText("phone") ?: r.bodyText("mobile")).orEmpty()
        if (!Regex("09\\d{9}").matches(phone)) {
            throw ApiError(400, listOf(obj("field" to "phoneNumber", "messages" to listOf("phoneNumber must be a mobile number like 09xxxxxxxxx"))), "شماره موبایل معتبر نیست")
        }
        return phone
    }

    private fun requestOtp(r: Req): Reply {
        val phone = phoneOf(r)
        val code = "%06d".format(random.nextInt(1_000_000))
        otps[phone] = code to Instant.now().plusSeconds(120)
        log("code for $phone: $code")
        return Reply(obj("message" to "code sent"), "کد تایید به $phone پیامک شد")
    }

    private fun login(r: Req): ObjectNode {
        val phone = phoneOf(r)
        val code = r.bodyText("otp") ?: r.bodyText("code")
        val sent = otps[phone]
        if (sent == null || sent.second.isBefore(Instant.now()) || sent.first != code) {
            throw ApiError(400, "Invalid or expired code", "کد تایید نادرست است یا منقضی شده است")
        }
        otps.remove(phone)
        val user = users.values.firstOrNull { it.str("phone") == phone } ?: createUser(phone)
        return issueTokens(user.str("id")!!).also { it.set<JsonNode>("user", user) }
    }

    private fun issueTokens(userId: String): ObjectNode {
        val access = token()
        val refresh = token()
        accessTokens[access] = userId to Instant.now().plusSeconds(accessTtlSeconds)
        refreshTokens[refresh] = userId
        return obj("accessToken" to access, "refreshToken" to refresh)
    }

    private fun refresh(r: Req): ObjectNode {
        val userId = refreshTokens.remove(r.bodyText("refreshToken"))
            ?: throw ApiError(401, "Invalid refresh token", "نشست شما به پایان رسیده است؛ دوباره وارد شوید")
        return issueTokens(userId)
    }

    private fun createUser(phone: String): ObjectNode {
        val now = iso()
        val credit = seedData["signupCredit"]?.asLong() ?: 0L
        val user = obj(
            "id" to newId(), "phone" to phone, "createdAt" to now, "lastSeen" to now, "isActive" to true, "isVerified" to true,
            "isPublic" to false, "hasSomeSuccessOrders" to false, "isOrderBlock" to false, "isSupportBlock" to false,
            "roles" to listOf(obj("id" to "role-user", "name" to "user", "description" to "customer", "createdAt" to now)),
            "fcmTokens" to emptyList<Any>(), "balance" to 0,
        )
        val id = user.str("id")!!
        users[id] = user
        if (credit > 0) changeBalance(user, credit, "CREDIT", "gift", texts.str("signupCredit")!!, null)
        notify(id, texts.str("welcomeTitle")!!, texts.str("welcomeBody")!!)
        log("new user $id for $phone")
        return user
    }

    private fun updateProfile(r: Req): ObjectNode {
        val user = me(r)
        val body = r.json
        listOf("name", "lastName", "postalCode", "birthday", "address", "about").forEach { k -> body.str(k)?.let { user.put(k, it) } }
        body.str("gender")?.let {
            if (it !in setOf("male", "female")) throw ApiError(400, "gender must be male or female", "جنسیت معتبر نیست")
            user.put("gender", it)
        }
        body.str("province")?.let { id ->
            val p = seedData.objects("provinces").firstOrNull { it.str("id") == id } ?: throw ApiError(400, "Unknown province", "استان یافت نشد")
            user.set<JsonNode>("province", obj("id" to id, "title" to p.str("title")))
        }
        body.str("city")?.let { id ->
            val c = cities().firstOrNull { it.str("id") == id } ?: throw ApiError(400, "Unknown city", "شهر یافت نشد")
            user.set<JsonNode>("city", obj("id" to id, "title" to c.str("title")))
        }
        if (body.has("avatar")) {
            val id = body.str("avatar")
            if (id == null) user.remove("avatar") else {
                val f = files[id] ?: throw ApiError(400, "Unknown avatar file", "تصویر پروفایل یافت نشد")
                user.set<JsonNode>("avatar", obj("id" to id, "url" to f.str("url"), "size" to f["size"], "originalName" to f.str("originalName"), "createdAt" to f.str("createdAt")))
            }
        }
        return user
    }

    private fun updateFcm(r: Req, deviceId: String): ObjectNode {
        val user = me(r)
        val entry = obj("token" to r.required("token"), "os" to (r.bodyText("os") ?: "ANDROID"), "deviceId" to deviceId, "updatedAt" to iso())
        user.set<JsonNode>("fcmTokens", arr(user.objects("fcmTokens").filter { it.str("deviceId") != deviceId }.plusElement(entry)))
        return entry
    }

    // endregion

    // region catalogue

    private fun cities() = seedData.objects("provinces").flatMap { p -> p.objects("cities").map { it.copyWith("province" to p.str("id")) } }

    private fun service(id: String) = services.firstOrNull { it.str("id") == id } ?: throw ApiError(404, "Service not found", "خدمت یافت نشد")

    private fun home() = obj(
        "services" to services.filter { it["isSpecial"]?.asBoolean() == true },
        "testimonials" to seedData.objects("testimonials"),
        "blogs" to seedData.objects("blogs").sortedByDescending { it.str("createdAt") }.take(5),
    )

    private fun serviceCategories() = seedData.objects("categories").map { c ->
        c.copyWith("services" to services.filter { it.str("category") == c.str("id") }.map { s ->
            obj(
                "id" to s.str("id"), "title" to s.str("title"), "category_id" to c.str("id"), "price" to s["price"], "duration" to s["duration"],
                "images" to s["images"], "forms" to s.objects("forms").map { it.str("id") }, "isPaymentRequired" to s["isPaymentRequired"],
                "isSpecial" to s["isSpecial"], "available_from" to s["availableFrom"], "type" to s["type"], "isFree" to s["isFree"],
            )
        })
    }

    private fun blog(id: String): ObjectNode {
        val post = seedData.objects("blogs").firstOrNull { it.str("id") == id } ?: throw ApiError(404, "Post not found", "مطلب یافت نشد")
        return post.put("viewCount", (post["viewCount"]?.asInt() ?: 0) + 1)
    }

    private fun announcements(r: Req): ObjectNode {
        val hidden = optionalMe(r)?.let { canceledAnnouncements[it.str("id")] }.orEmpty()
        val now = iso()
        return paged(seedData.objects("announcements").filter {
            it["isEnabled"]?.asBoolean() != false && (it.str("expireAt") ?: "9") > now && it.str("id") !in hidden
        }, r)
    }

    private fun announcementView(r: Req, canceled: Boolean): ObjectNode {
        val id = r.required("announcementId")
        val a = seedData.objects("announcements").firstOrNull { it.str("id") == id } ?: throw ApiError(404, "Announcement not found", "اطلاعیه یافت نشد")
        val user = me(r)
        if (canceled) canceledAnnouncements.getOrPut(user.str("id")!!) { mutableSetOf() } += id
        else a.put("viewCounter", (a["viewCounter"]?.asInt() ?: 0) + 1)
        return obj("announcementId" to id, "user" to user.str("id"), "action" to if (canceled) "canceled" else "clicked")
    }

    private fun operatorProfile(id: String): ObjectNode {
        if (id != operatorId) throw ApiError(404, "Operator not found", "اپراتور یافت نشد")
        val u = users.getValue(id)
        return obj(
            "user" to obj("id" to id, "name" to u.str("name"), "lastName" to u.str("lastName"), "fullName" to u.str("fullName"),
                "lastSeen" to u.str("lastSeen"), "isAvailable" to u["isAvailable"], "avatar" to u["avatar"], "biography" to operator.str("biography")),
            "biography" to operator.str("biography"),
        )
    }

    private fun appVersion(r: Req, current: String): ObjectNode {
        val latest = seedData["appVersion"] as ObjectNode
        fun parts(v: String) = v.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        val a = parts(current)
        val b = parts(latest.str("version")!!)
        val cmp = (0 until maxOf(a.size, b.size)).map { a.getOrElse(it) { 0 } - b.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0
        val isCurrent = cmp >= 0 || current == latest.str("versionCode")
        return latest.copyWith("isCurrent" to isCurrent, "platform" to (r.q("platform") ?: latest.str("platform")), "flavor" to (r.q("flavor") ?: latest.str("flavor")))
    }

    // endregion

    // region orders and conversations

    private val openStatuses = setOf("pending", "reserved", "open")

    private fun participants(c: ObjectNode) = listOfNotNull(c.str("user"), c.str("operator"))

    private fun ownConversation(r: Req, id: String?): ObjectNode {
        val user = me(r)
        return conversations[id]?.takeIf { it.str("user") == user.str("id") } ?: throw ApiError(404, "Conversation not found", "گفتگو یافت نشد")
    }

    private fun pendingOrders(r: Req): ObjectNode {
        val user = me(r)
        val serviceId = r.required("service")
        val list = orders.values.filter {
            it.str("user") == user.str("id") && it.str("service") == serviceId && it["isActive"].asBoolean() && it.str("status") in openStatuses + "in-progress"
        }.map { o ->
            val s = service(serviceId)
            o.copyWith("operator" to operatorId, "service" to s.copyWith(
                "forms" to s.objects("forms").map { it.str("id") }, "images" to s.objects("images").map { it.str("url") }, "__v" to 0,
            ))
        }
        return paged(list, r, 100)
    }

    private fun createOrder(r: Req): ObjectNode {
        val user = me(r)
        if (user["isOrderBlock"]?.asBoolean() == true) throw ApiError(403, "Ordering is blocked for this user", "امکان ثبت سفارش برای شما فعال نیست")
        val s = service(r.required("service"))
        if (s["isEnabled"]?.asBoolean() == false || s.str("noticeType") == "lock") throw ApiError(400, "Service is not available", "این خدمت در حال حاضر فعال نیست")
        val data = r.json["data"] as? ObjectNode ?: obj()
        val form = s.objects("forms").firstOrNull()
        form.objects("fields").firstOrNull { f ->
            f["isRequired"]?.asBoolean() == true && data[f.str("key")].let { it == null || it.isNull || it.asText().isBlank() && !it.isContainerNode }
        }?.let { f ->
            throw ApiError(400, listOf(obj("field" to f.str("key"), "messages" to listOf("${f.str("key")} is required"))), "فیلد «${f.str("label")}» الزامی است")
        }
        val now = iso()
        val order = obj(
            "id" to newId(), "number" to 1000 + orders.size + 1, "user" to user.str("id"), "service" to s.str("id"), "formId" to form?.str("id"),
            "data" to data, "status" to "pending", "isActive" to true, "paymentStatus" to "pending", "createdAt" to now, "updatedAt" to now,
        )
        val conversation = obj(
            "id" to newId(), "title" to s.str("title"), "status" to "pending", "type" to "order", "isArchived" to false, "isAvailable" to true,
            "createdAt" to now, "updatedAt" to now, "lastActivity" to now, "user" to user.str("id"), "operator" to operatorId,
            "service" to s.str("id"), "order" to order.str("id"),
        )
        order.put("conversation", conversation.str("id"))
        orders[order.str("id")!!] = order
        conversations[conversation.str("id")!!] = conversation
        notify(user.str("id")!!, texts.str("orderTitle")!!, fill("orderBody", "service" to s.str("title"), "number" to order.str("number")))
        log("order ${order.str("number")} for ${s.str("title")} by ${user.str("phone")}, conversation ${conversation.str("id")}")
        later { greetOrder(conversation) }
        return obj("id" to order.str("id"), "conversation" to conversation.str("id"), "service" to s.str("id"), "status" to "pending", "createdAt" to now)
    }

    private fun cancelOrder(r: Req, orderId: String): ObjectNode {
        val user = me(r)
        val order = orders[orderId]?.takeIf { it.str("user") == user.str("id") } ?: throw ApiError(404, "Order not found", "سفارش یافت نشد")
        if (order.str("status") !in openStatuses || order.str("paymentStatus") == "paid") {
            throw ApiError(400, "Order can no longer be canceled", "این سفارش دیگر قابل لغو نیست")
        }
        val now = iso()
        order.put("status", "canceled").put("isActive", false).put("updatedAt", now).put("cancelReason", r.bodyText("reason"))
        val c = conversations.getValue(order.str("conversation")!!)
        c.put("status", "canceled").put("updatedAt", now).put("lastActivity", now)
        push(participants(c), "conversationClosed", obj("conversation" to c.str("id"), "status" to "canceled"))
        push(participants(c), "orderUpdate", obj("order" to orderId, "conversation" to c.str("id"), "status" to "canceled"))
        return order
    }

    private fun createSupport(r: Req): ObjectNode {
        val user = me(r)
        if (user["isSupportBlock"]?.asBoolean() == true) throw ApiError(403, "Support is blocked for this user", "امکان ثبت درخواست پشتیبانی برای شما فعال نیست")
        val subject = r.required("subject")
        val now = iso()
        val c = obj(
            "id" to newId(), "title" to subject, "status" to "pending", "type" to "support", "isArchived" to false, "isAvailable" to true,
            "createdAt" to now, "updatedAt" to now, "lastActivity" to now, "user" to user.str("id"), "operator" to operatorId,
        )
        conversations[c.str("id")!!] = c
        later { operatorSays(c, fill("support", "name" to user.str("name").orEmpty(), "subject" to subject)) }
        return obj("id" to c.str("id"), "_id" to c.str("id"))
    }

    private fun listConversations(r: Req): ObjectNode {
        val userId = me(r).str("id")
        return paged(conversations.values.filter { it.str("user") == userId }.map { renderConversation(it, detail = false) }, r, 20)
    }

    private fun markAsRead(r: Req, id: String): ObjectNode {
        val c = ownConversation(r, id)
        val userId = c.str("user")!!
        val unread = messages.values.filter { it.str("conversation") == id && it.str("sender") != userId && it.str("status") != "seen" }
        unread.forEach { markSeen(it, c, userId) }
        return obj("conversation" to id, "count" to unread.size)
    }

    private fun unreadCount(c: ObjectNode) = messages.values.count {
        it.str("conversation") == c.str("id") && it.str("sender") != c.str("user") && it.str("status") != "seen" && !it["isDeleted"].asBoolean()
    }

    private fun person(u: ObjectNode?, vararg keys: String) =
        u?.let { obj(*(listOf("id", "name", "lastName", "fullName", "gender", "avatar") + keys).map { k -> k to it[k] }.toTypedArray()) }

    /** The conversation as the list (`Conversations`) or the detail (`ConversationDetail`) reads it. */
    private fun renderConversation(c: ObjectNode, detail: Boolean): ObjectNode {
        val user = users[c.str("user")]?.let { it.copyWith("fullName" to listOfNotNull(it.str("name"), it.str("lastName")).joinToString(" ")) }
        val order = c.str("order")?.let { orders[it] }
        val last = c.str("lastMessage")?.let { messages[it] }
        val svc = c.str("service")?.let { id ->
            val s = service(id)
            s.copyWith(
                "images" to if (detail) s.objects("images").map { it.str("url") } else s["images"],
                "forms" to s.objects("forms").map { f ->
                    f.copyWith("createdAt" to (f.str("createdAt") ?: s.str("createdAt")), "updatedAt" to (f.str("updatedAt") ?: s.str("updatedAt")),
                        "fields" to f.objects("fields").map { fld ->
                            fld.deepCopy().apply { remove("options"); remove("validationRules") }
                                .copyWith("placeholder" to (fld.str("placeholder") ?: ""), "value" to order?.get("data")?.get(fld.str("key")))
                        })
                },
                "category" to s.str("category"), "noticeImage" to s["noticeImage"].str("url"),
            )
        }
        return c.copyWith(
            "_id" to c.str("id"), "service" to svc, "order" to order,
            "me" to obj("unreadCount" to unreadCount(c), "isMuted" to false, "isPinned" to false),
            "user" to if (detail) person(user, "lastSeen") else person(user, "phone"),
            "operator" to person(users[c.str("operator")], "lastSeen", "isAvailable"),
            "lastMessage" to last?.let { m ->
                obj("id" to m.str("id"), "_id" to m.str("id"), "content" to m.str("content"), "createdAt" to m.str("createdAt"),
                    "updatedAt" to m.str("updatedAt"), "sender" to person(users[m.str("sender")]), "invoice" to m.str("invoice"),
                    "card" to m["card"], "type" to m.str("type"), "conversation" to m.str("conversation"))
            },
        )
    }

    // endregion

    // region messages

    private val messageTypes = setOf("text", "image", "voice", "file", "invoice", "video", "album", "payment", "card")

    /** The message as REST and the socket both read it: `id` and `_id`, the sender as an id, the invoice as an object. */
    private fun render(m: ObjectNode): ObjectNode = m.copyWith("invoice" to m.str("invoice")?.let { invoices[it] })

    private fun listMessages(r: Req): ObjectNode {
        val id = r.q("where[conversation][eq]") ?: r.q("where[conversation]")
        ownConversation(r, id)
        return paged(messages.values.filter { it.str("conversation") == id && !it["isDeleted"].asBoolean() }.map(::render), r, 50)
    }

    private fun addMessage(c: ObjectNode, sender: String, senderType: String, type: String, content: String?, extra: Map<String, Any?> = emptyMap()): ObjectNode {
        val now = iso()
        val id = newId()
        val m = obj(
            "id" to id, "_id" to id, "conversation" to c.str("id"), "sender" to sender, "senderType" to senderType, "type" to type,
            "content" to content, "attachments" to emptyList<Any>(), "status" to "sent", "isDeleted" to false,
            "createdAt" to now, "updatedAt" to now, "__v" to 0,
        ).copyWith(*extra.toList().toTypedArray())
        messages[id] = m
        c.put("lastMessage", id).put("lastActivity", now).put("updatedAt", now)
        push(participants(c), "newMessage", render(m))
        return m
    }

    private fun sendMessage(r: Req): ObjectNode {
        val user = me(r)
        val c = ownConversation(r, r.required("conversation"))
        if (c["isArchived"].asBoolean() || c.str("status") !in openStatuses) throw ApiError(400, "Conversation is closed", "این گفتگو بسته شده است")
        val type = r.bodyText("type") ?: "text"
        if (type !in messageTypes) throw ApiError(400, "Unknown message type $type", "نوع پیام معتبر نیست")
        val attachments = r.json["attachments"]?.map { files[it.asText()] ?: throw ApiError(400, "Unknown attachment ${it.asText()}", "فایل پیوست یافت نشد") }.orEmpty()
        val content = r.bodyText("content")
        if (content.isNullOrBlank() && attachments.isEmpty()) throw ApiError(400, "Message is empty", "پیام خالی است")
        val replyTo = r.bodyText("replyTo")?.let { id ->
            val q = messages[id]?.takeIf { it.str("conversation") == c.str("id") } ?: throw ApiError(400, "Unknown replyTo", "پیام پاسخ داده شده یافت نشد")
            q.copyWith("attachments" to q.objects("attachments").map { it.str("id") }, "card" to null, "invoice" to null, "replyTo" to null, "animationId" to null)
        }
        val m = addMessage(c, user.str("id")!!, "USER", type, content,
            mapOf("attachments" to attachments, "replyTo" to replyTo, "animationId" to r.bodyText("animationId")))
        later { answer(m) }
        return render(m)
    }

    private fun ownMessage(r: Req, id: String): ObjectNode {
        val user = me(r)
        return messages[id]?.takeIf { it.str("sender") == user.str("id") && !it["isDeleted"].asBoolean() }
            ?: throw ApiError(404, "Message not found", "پیام یافت نشد")
    }

    private fun editMessage(r: Req, id: String): ObjectNode {
        val m = ownMessage(r, id)
        r.bodyText("content")?.let { m.put("content", it) }
        r.json["attachments"]?.let { ids -> m.set<JsonNode>("attachments", arr(ids.mapNotNull { files[it.asText()] })) }
        m.put("updatedAt", iso()).put("__v", m["__v"].asInt() + 1)
        push(participants(conversations.getValue(m.str("conversation")!!)), "editMessage", render(m))
        return render(m)
    }

    private fun deleteMessage(r: Req, id: String): Any? {
        val m = ownMessage(r, id)
        m.put("isDeleted", true).put("updatedAt", iso())
        val c = conversations.getValue(m.str("conversation")!!)
        if (c.str("lastMessage") == id) {
            val previous = messages.values.lastOrNull { it.str("conversation") == c.str("id") && !it["isDeleted"].asBoolean() }
            if (previous == null) c.remove("lastMessage") else c.put("lastMessage", previous.str("id"))
        }
        push(participants(c), "deleteMessage", render(m))
        return null
    }

    private fun missedMessages(r: Req): ObjectNode {
        val userId = me(r).str("id")!!
        val missed = messages.values.filter { m ->
            m.str("sender") != userId && m.str("status") == "sent" && !m["isDeleted"].asBoolean() &&
                conversations[m.str("conversation")]?.str("user") == userId
        }.groupBy { it.str("conversation")!! }
        val result = missed.map { (cid, list) ->
            obj("conversationId" to cid, "count" to list.size, "hasMore" to false, "messages" to list.map(::render))
        }
        missed.forEach { (cid, list) -> list.forEach { markDelivered(it, conversations.getValue(cid), userId) } }
        return obj("syncedAt" to iso(), "requiresFullResync" to false, "conversations" to result)
    }

    private fun markDelivered(m: ObjectNode, c: ObjectNode, by: String) {
        val now = iso()
        m.put("status", "delivered").put("deliveredAt", now)
        push(participants(c), "messageDelivered", obj("conversation" to c.str("id"), "user" to by, "messageId" to m.str("id"), "deliveredAt" to now))
    }

    private fun markSeen(m: ObjectNode, c: ObjectNode, by: String) {
        if (m.str("status") == "sent") markDelivered(m, c, by)
        val now = iso()
        m.put("status", "seen").put("seenAt", now)
        push(participants(c), "messageSeen", obj("conversation" to c.str("id"), "user" to by, "messageId" to m.str("id"),
            "deliveredAt" to m.str("deliveredAt"), "seenAt" to now))
    }

    // endregion

    // region the scripted operator

    private fun later(block: () -> Unit) {
        scheduler.schedule({
            try {
                synchronized(lock) { block() }
            } catch (e: Exception) {
                log("operator failed: $e")
            }
        }, operatorDelayMs, TimeUnit.MILLISECONDS)
    }

    private fun fill(key: String, vararg values: Pair<String, Any?>): String =
        values.fold(texts.str(key)!!) { text, (k, v) -> text.replace("{$k}", v?.toString().orEmpty()) }

    private fun operatorSays(c: ObjectNode, text: String, type: String = "text", extra: Map<String, Any?> = emptyMap()) {
        if (c.str("status") in openStatuses) addMessage(c, operatorId, "OPERATOR", type, text, extra)
    }

    private fun greetOrder(c: ObjectNode) {
        val order = orders.getValue(c.str("order")!!)
        val s = service(c.str("service")!!)
        val user = users.getValue(c.str("user")!!)
        operatorSays(c, fill("greeting", "name" to user.str("name").orEmpty(), "service" to s.str("title"), "number" to order.str("number")))
        val price = s["price"]?.asLong() ?: 0L
        if (s["autoInvoiceEnabled"]?.asBoolean() == true && price > 0) {
            val now = iso()
            val invoice = obj(
                "id" to newId(), "invoiceNumber" to "INV-${order.str("number")}", "status" to "pending", "originalAmount" to price,
                "discountAmount" to 0, "payableAmount" to price, "gateway" to "stand-in", "paymentMethod" to null,
                "serviceTitle" to s.str("title"), "order" to order.str("id"), "user" to user.str("id"),
                "expiresAt" to iso(Instant.now().plusSeconds(3 * 24 * 3600)), "title" to fill("invoiceTitle", "service" to s.str("title")),
                "description" to fill("invoiceBody", "number" to order.str("number")), "createdAt" to now, "updatedAt" to now,
            )
            invoice.put("_id", invoice.str("id"))
            invoices[invoice.str("id")!!] = invoice
            operatorSays(c, invoice.str("title")!!, "invoice", mapOf("invoice" to invoice.str("id")))
        }
    }

    /** The operator reads each new message of the user, then answers it from what it holds. */
    private fun answer(m: ObjectNode) {
        val c = conversations[m.str("conversation")] ?: return
        if (m["isDeleted"].asBoolean()) return
        markSeen(m, c, operatorId)
        val names = m.objects("attachments").mapNotNull { it.str("originalName") }
        val text = when {
            names.isNotEmpty() -> fill("attachments", "count" to names.size, "names" to names.joinToString("، "))
            else -> fill("reply", "content" to m.str("content").orEmpty().take(80), "title" to c.str("title"))
        }
        operatorSays(c, text)
    }

    private fun requestCard(r: Req): Any? {
        val c = ownConversation(r, r.required("conversation"))
        if (c.str("status") !in openStatuses) throw ApiError(400, "Conversation is closed", "این گفتگو بسته شده است")
        val user = users.getValue(c.str("user")!!)
        val card = (operator["card"] as ObjectNode).copyWith("user" to person(users.getValue(operatorId)), "createdAt" to iso(), "updatedAt" to iso())
        later { operatorSays(c, fill("card", "name" to user.str("name").orEmpty()), "card", mapOf("card" to card)) }
        return null
    }

    // endregion

    // region wallet, payments, coupons

    private fun changeBalance(user: ObjectNode, amount: Long, direction: String, type: String, description: String, cardNumber: String?) {
        val balance = user["balance"].asLong() + if (direction == "CREDIT") amount else -amount
        user.put("balance", balance)
        val id = newId()
        ledgers.getOrPut(user.str("id")!!) { mutableListOf() } += obj(
            "_id" to id, "id" to id, "amount" to amount, "direction" to direction, "type" to type, "source" to "wallet",
            "description" to description, "cardNumber" to cardNumber, "trackingCode" to "%010d".format(random.nextInt(Int.MAX_VALUE)),
            "balanceAfter" to balance, "createdAt" to iso(),
        )
    }

    private fun ownInvoice(r: Req): ObjectNode {
        val user = me(r)
        val invoice = invoices[r.required("invoice")]?.takeIf { it.str("user") == user.str("id") } ?: throw ApiError(404, "Invoice not found", "فاکتور یافت نشد")
        if (invoice.str("status") == "paid") throw ApiError(400, "Invoice is already paid", "این فاکتور قبلا پرداخت شده است")
        return invoice
    }

    private fun requestPayment(r: Req): ObjectNode {
        val user = me(r)
        val invoiceId = r.bodyText("invoice").orEmpty()
        val (purpose, purposeId, amount) = if (invoiceId.isNotEmpty()) {
            val invoice = ownInvoice(r)
            Triple("invoice", invoiceId, invoice["payableAmount"].asLong())
        } else {
            val amount = r.json["amount"]?.asLong() ?: 0L
            if (amount !in 5_000L..500_000_000L) throw ApiError(400, "amount must be between 5000 and 500000000", "مبلغ شارژ باید بین ۵٬۰۰۰ و ۵۰۰٬۰۰۰٬۰۰۰ باشد")
            Triple("wallet", user.str("id"), amount)
        }
        val now = iso()
        val authority = "A" + token().take(20)
        val payment = obj(
            "id" to newId(), "status" to "pending", "purposeType" to purpose, "purposeId" to purposeId, "user" to user.str("id"),
            "amount" to amount, "gateway" to "stand-in", "authority" to authority, "redirectUrl" to "$baseUrl/pay/$authority",
            "deeplink" to r.bodyText("deeplink"), "createdAt" to now, "updatedAt" to now, "__v" to 0,
        )
        payment.put("_id", payment.str("id"))
        payments[authority] = payment
        return payment
    }

    private fun payFromWallet(r: Req): Boolean {
        val user = me(r)
        val invoice = ownInvoice(r)
        val amount = invoice["payableAmount"].asLong()
        if (user["balance"].asLong() < amount) throw ApiError(400, "Insufficient wallet balance", "موجودی کیف پول کافی نیست")
        changeBalance(user, amount, "DEBIT", "payment", fill("walletPayment", "invoice" to invoice.str("invoiceNumber")), null)
        val now = iso()
        invoice.put("status", "paid").put("paymentMethod", "wallet").put("updatedAt", now)
        val order = orders.getValue(invoice.str("order")!!)
        order.put("paymentStatus", "paid").put("updatedAt", now)
        user.put("hasSomeSuccessOrders", true)
        val c = conversations.getValue(order.str("conversation")!!)
        push(participants(c), "orderUpdate", obj("order" to order.str("id"), "conversation" to c.str("id"), "paymentStatus" to "paid"))
        return true
    }

    private fun applyCoupon(r: Req): Reply {
        val invoice = ownInvoice(r)
        val code = r.required("coupon")
        val coupon = seedData.objects("coupons").firstOrNull { it.str("code").equals(code, ignoreCase = true) && (it.str("expiresAt") ?: "9") > iso() }
            ?: throw ApiError(400, "Invalid coupon", "کد تخفیف معتبر نیست")
        if (invoice.str("coupon") != null) throw ApiError(400, "A coupon is already applied", "برای این فاکتور قبلا کد تخفیف ثبت شده است")
        val original = invoice["originalAmount"].asLong()
        val byPercent = original * (coupon["percent"]?.asLong() ?: 0L) / 100
        val discount = minOf(original, coupon["amount"]?.asLong() ?: byPercent, coupon["maxDiscount"]?.asLong() ?: Long.MAX_VALUE)
        invoice.put("coupon", coupon.str("code")).put("discountAmount", discount).put("payableAmount", original - discount).put("updatedAt", iso())
        val order = orders.getValue(invoice.str("order")!!)
        push(listOfNotNull(order.str("user"), operatorId), "orderUpdate", obj("order" to order.str("id"), "conversation" to order.str("conversation"), "invoice" to invoice.str("id")))
        return Reply(invoice, fill("couponApplied", "amount" to original - discount))
    }

    private fun checkout(r: Req): Any? {
        val user = me(r)
        val amount = r.json["amount"]?.asLong() ?: 0L
        val card = r.bodyText("cardNumber")?.filter(Char::isDigit).orEmpty()
        if (amount < 5_000) throw ApiError(400, "amount must be at least 5000", "حداقل مبلغ برداشت ۵٬۰۰۰ است")
        if (card.length != 16) throw ApiError(400, "cardNumber must have 16 digits", "شماره کارت معتبر نیست")
        if (user["balance"].asLong() < amount) throw ApiError(400, "Insufficient wallet balance", "موجودی کیف پول کافی نیست")
        changeBalance(user, amount, "DEBIT", "withdraw", r.bodyText("description") ?: fill("withdraw"), card)
        return null
    }

    // endregion

    // region uploads and notifications

    private fun upload(r: Req): ObjectNode {
        val user = me(r)
        val parts = parseMultipart(r.body, r.header("content-type").orEmpty())
        val file = parts.firstOrNull { it.name == "file" } ?: throw ApiError(400, "file is required", "فایلی ارسال نشده است")
        val name = parts.firstOrNull { it.name == "originalName" }?.data?.toString(Charsets.UTF_8)?.takeIf { it.isNotBlank() }
            ?: file.filename ?: "file"
        val id = newId()
        val now = iso()
        val f = obj(
            "id" to id, "_id" to id, "url" to "$baseUrl/files/$id/${URLEncoder.encode(name, Charsets.UTF_8).replace("+", "%20")}",
            "size" to file.data.size, "contentType" to (file.contentType ?: "application/octet-stream"), "originalName" to name,
            "isPublic" to (parts.firstOrNull { it.name == "isPublic" }?.data?.toString(Charsets.UTF_8) == "true"),
            "user" to user.str("id"), "key" to "uploads/$id", "bucket" to "local", "status" to "uploaded",
            "createdAt" to now, "updatedAt" to now, "__v" to 0,
        )
        files[id] = f
        fileBytes[id] = file.data
        return f
    }

    private fun notify(userId: String, title: String, body: String) {
        notifications.getOrPut(userId) { mutableListOf() }.add(0, obj("id" to newId(), "title" to title, "body" to body, "isRead" to false, "createdAt" to iso()))
    }

    private fun markNotificationRead(r: Req, id: String): ObjectNode {
        val n = notifications[me(r).str("id")].orEmpty().firstOrNull { it.str("id") == id } ?: throw ApiError(404, "Notification not found", "اعلان یافت نشد")
        return n.put("isRead", true).put("readAt", iso())
    }

    // endregion

    /** Seed paths such as "/media/x.png" become absolute URLs on this server. */
    private fun absolute(node: JsonNode): JsonNode {
        when (node) {
            is ObjectNode -> node.fields().asSequence().toList().forEach { (k, v) -> node.set<JsonNode>(k, absolute(v)) }
            is com.fasterxml.jackson.databind.node.ArrayNode -> (0 until node.size()).forEach { node.set(it, absolute(node[it])) }
            is TextNode -> if (node.asText().startsWith("/media/")) return TextNode(baseUrl + node.asText())
        }
        return node
    }
}
