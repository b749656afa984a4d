// Part of the local backend replacement (stubs/server): JSON helpers, the request and error types,
// query filters and paging as the app's query strings ask for them.
package stubserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.nio.charset.StandardCharsets.ISO_8859_1
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

val mapper = ObjectMapper()

/** An object of the given fields; null values are left out, as the app reads a missing key as null. */
fun obj(vararg pairs: Pair<String, Any?>): ObjectNode = mapper.valueToTree(linkedMapOf(*pairs.filter { it.second != null }.toTypedArray()))

fun arr(items: Iterable<Any?>): ArrayNode = mapper.valueToTree(items.toList())

/** Text of a field, null when absent or JSON null; an object field gives its id. */
fun JsonNode?.str(key: String): String? {
    val v = this?.get(key) ?: return null
    return when {
        v.isNull || v.isMissingNode -> null
        v.isObject -> v.str("id") ?: v.str("_id")
        else -> v.asText()
    }
}

fun JsonNode?.objects(key: String): List<ObjectNode> = this?.get(key)?.filterIsInstance<ObjectNode>().orEmpty()

fun ObjectNode.copyWith(vararg pairs: Pair<String, Any?>): ObjectNode =
    deepCopy().also { c -> pairs.forEach { (k, v) -> if (v == null) c.remove(k) else c.set<JsonNode>(k, mapper.valueToTree(v)) } }

private val isoFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

/** Fixed-width ISO-8601 UTC, so that string order is time order (the app compares createdAt as strings). */
fun iso(instant: Instant = Instant.now()): String = isoFormat.format(instant)

class ApiError(val status: Int, val msg: Any, val persian: String) : RuntimeException(msg.toString())

class Req(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    val headers: Map<String, String>,
    val body: ByteArray,
) {
    val json: ObjectNode by lazy {
        if (body.isEmpty()) mapper.createObjectNode()
        else runCatching { mapper.readTree(body) as? ObjectNode }.getOrNull()
            ?: throw ApiError(400, "Invalid JSON body", "درخواست نامعتبر است")
    }

    fun q(name: String): String? = query[name]?.firstOrNull()
    fun header(name: String): String? = headers[name.lowercase()]
    fun bodyText(key: String): String? = json.str(key)
    fun required(key: String): String = bodyText(key)?.takeIf { it.isNotBlank() }
        ?: throw ApiError(400, listOf(obj("field" to key, "messages" to listOf("$key should not be empty"))), "مقدار $key الزامی است")
}

private val wherePattern = Regex("""where\[([\w.]+)](?:\[(\w+)])?""")
private val orderPattern = Regex("""orderBy\[([\w.]+)]""")

/**
 * Applies the query's `where[field]=v`, `where[field][eq|ne|like]=v` (a repeated key matches any of its
 * values) and `orderBy[field]=ASC|DESC`, then `page`/`limit`, and returns `{items,total,page,limit}`.
 */
fun paged(all: List<ObjectNode>, r: Req, defaultLimit: Int = 10): ObjectNode {
    var list = all
    r.query.forEach { (key, values) ->
        val m = wherePattern.matchEntire(key) ?: return@forEach
        val field = m.groupValues[1]
        val op = m.groupValues[2].ifEmpty { "eq" }
        list = list.filter { item ->
            val actual = item.str(field)
            when (op) {
                "like" -> values.any { actual?.contains(it, ignoreCase = true) == true }
                "ne" -> values.none { it == (actual ?: "null") }
                else -> values.any { it == (actual ?: "null") }
            }
        }
    }
    r.query.keys.firstNotNullOfOrNull { orderPattern.matchEntire(it) }?.let { m ->
        val field = m.groupValues[1]
        list = list.sortedBy { it.str(field) ?: "" }
        if (r.q(m.value).equals("DESC", ignoreCase = true)) list = list.reversed()
    }
    val limit = (r.q("limit")?.toLongOrNull() ?: defaultLimit.toLong()).coerceIn(1, Int.MAX_VALUE.toLong()).toInt()
    val page = (r.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
    val from = ((page - 1).toLong() * limit).coerceAtMost(list.size.toLong()).toInt()
    val items = list.subList(from, (from.toLong() + limit).coerceAtMost(list.size.toLong()).toInt())
    return obj("items" to items, "total" to list.size, "page" to page, "limit" to limit)
}

class Part(val name: String, val filename: String?, val contentType: String?, val data: ByteArray)

/** Reads a multipart/form-data body; every Content-Disposition line of a part adds its parameters. */
fun parseMultipart(body: ByteArray, contentType: String): List<Part> {
    val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1) ?: return emptyList()
    val text = String(body, ISO_8859_1)
    return text.split("--$boundary").drop(1).takeWhile { !it.startsWith("--") }.mapNotNull { raw ->
        val piece = raw.removePrefix("\r\n")
        val split = piece.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
        val headerLines = piece.substring(0, split).split("\r\n")
        val dispositions = headerLines.filter { it.startsWith("content-disposition:", ignoreCase = true) }.joinToString(";")
        fun param(name: String) = Regex("""(?:^|[;:\s])$name=(?:"([^"]*)"|([^;\s]+))""").find(dispositions)
            ?.let { it.groupValues[1].ifEmpty { it.groupValues[2] } }
        val type = headerLines.firstOrNull { it.startsWith("content-type:", ignoreCase = true) }?.substringAfter(':')?.trim()
        val data = piece.substring(split + 4).removeSuffix("\r\n").toByteArray(ISO_8859_1)
        Part(param("name") ?: return@mapNotNull null, param("filename")?.let { String(it.toByteArray(ISO_8859_1), Charsets.UTF_8) }, type, data)
    }
}
