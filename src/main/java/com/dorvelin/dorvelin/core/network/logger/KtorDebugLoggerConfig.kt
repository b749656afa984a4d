/*
 * Holds the optional logger for the debug plugin; leaving it null turns the plugin off.
 */
package com.dorvelin.dorvelin.core.network.logger

class KtorDebugLoggerConfig {
    var logger: NetworkLogger? = null
}
