package com.dorvelin.dorvelin.presentation.component.banner

/**
 * Socket state as the connection banner tracks it; Initial until the first value arrives.
 */
enum class SocketConnectionState {
    Initial,
    Connected,
    Disconnected,
}
