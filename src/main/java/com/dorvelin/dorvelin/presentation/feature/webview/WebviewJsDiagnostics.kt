/*
 * Pairs a JavaScript diagnostics agent with the Kotlin code that decodes its result. On its first
 * run the script installs error and unhandled-rejection listeners on the window, and they keep up
 * to 20 distinct messages. Each run replaces a missing jQuery slick plugin with a no-op, counts
 * slider-like elements, then empties the buffer into a JSON snapshot, so each message is reported
 * once. parseWebviewJsReport turns the returned text into a WebviewJsReport, or into null when the
 * text is empty or cannot be read.
 */
package com.dorvelin.dorvelin.presentation.feature.webview

import kotlinx.serialization.json.Json

private const val MAX_COLLECTED_ERRORS = 20
const val WEBVIEW_DIAGNOSTICS_INTERVAL_MS = 10_000L

/** In-page agent: collects errors/rejections, shims missing jQuery.fn.slick and returns a JSON snapshot. */
val WEBVIEW_DIAGNOSTICS_SCRIPT: String = """
(function () {
  try {
    var w = window;
    if (!w.__kfnWebviewDiag) {
      w.__kfnWebviewDiag = { errors: [] };
      var record = function (message) {
        if (!message) return;
        var list = w.__kfnWebviewDiag.errors;
        if (list.length < 20 && list.indexOf(message) === -1) list.push(message);
      };
      w.addEventListener('error', function (e) {
        if (!e) return;
        var where = String(e.filename || '') + ':' + String(e.lineno || 0);
        record(String(e.message || 'script error') + ' @ ' + where);
      }, true);
      w.addEventListener('unhandledrejection', function (e) {
        var reason = e && e.reason;
        record('unhandledrejection: ' + String((reason && reason.message) || reason || ''));
      });
    }
    var jq = w.jQuery || w.${'$'};
    var hasJQuery = !!(jq && jq.fn);
    var hasSlick = !!(hasJQuery && jq.fn.slick);
    if (hasJQuery && !hasSlick) {
      jq.fn.slick = function () { return this; };
    }
    var sliderTargets = 0;
    try {
      sliderTargets = document.querySelectorAll('[data-slick], [class*="slick"], [class*="slider"]').length;
    } catch (ignored) {}
    var buffer = w.__kfnWebviewDiag.errors;
    var drained = buffer.splice(0, buffer.length);
    return JSON.stringify({
      path: String(location.pathname || ''),
      hasJQuery: hasJQuery,
      hasSlick: hasSlick,
      sliderTargets: sliderTargets,
      errors: drained
    });
  } catch (e) {
    return JSON.stringify({ errors: ['diagnostics_failed: ' + String(e)] });
  }
})();
""".trimIndent()

/**
 * ignoreUnknownKeys lets the report decode even when the JSON carries fields the data class does
 * not declare.
 */
private val diagnosticsJson = Json { ignoreUnknownKeys = true }

fun parseWebviewJsReport(raw: String?): WebviewJsReport? {
    val trimmed = raw?.trim().orEmpty()
    if (trimmed.isEmpty() || trimmed == "null" || trimmed == "undefined") return null
    // A result that arrives JSON-quoted, such as "{\"errors\":[]}" inside quotes, is decoded once
    // to the inner object text; if that unwrap fails, the function returns null.
    val payload = if (trimmed.startsWith("\"")) {
        runCatching { diagnosticsJson.decodeFromString<String>(trimmed) }.getOrNull() ?: return null
    } else {
        trimmed
    }
    return try {
        diagnosticsJson.decodeFromString<WebviewJsReport>(payload)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/** Path only: drops scheme, host, query and fragment. */
fun String.toSafePagePath(): String =
    substringAfter("://", this)
        .substringBefore('?')
        .substringBefore('#')
        .substringAfter('/', "")
        .trimEnd('/')
        .let { "/$it" }
