package com.dorvelin.dorvelin.presentation.component

class BackDispatcher {
    private val callbacks = mutableListOf<BackCallback>()

    /**
     * Callback that is invoked whenever there are enabled callbacks changed.
     */
    var onHasEnabledCallbackChanged: ((hasEnabledCallbacks: Boolean) -> Unit)? = null

    /**
     * Last value reported to onHasEnabledCallbackChanged, used to report only transitions.
     */
    private var hadEnabledCallback = false

    private var isDispatching = false

    /**
     * Adds [callback] to the list of callbacks that will receive back events.
     */
    fun addCallback(callback: BackCallback) {
        // Re-adding a callback already registered here is a no-op, so it is never listed twice.
        if (callback.dispatcher === this) {
            return
        }

        callback.dispatcher = this
        callbacks += callback

        onEnabledCallbacksChanged()
    }

    /**
     * Removes [callback] from the list of callbacks.
     */
    fun removeCallback(callback: BackCallback) {
        if (!callbacks.remove(callback)) {
            return
        }

        callback.dispatcher = null

        onEnabledCallbacksChanged()
    }

    /**
     * Returns true if there are any enabled [BackCallback] instances.
     *
     * If this returns true, [dispatch] is guaranteed to result in a callback's
     * [BackCallback.handleOnBack][BackCallback.handleOnBack] function being called
     * before it returns.
     */
    fun hasEnabledCallback(): Boolean = callbacks.any(BackCallback::isEnabled)

    /**
     * Dispatches a back event to the most recently added enabled [BackCallback].
     *
     * @returns `true` if the event was consumed.
     */
    fun dispatch(): Boolean {
        // We avoid dispatching any additional back events while we are still dispatching
        // a single event.
        if (isDispatching) {
            // A reentrant back event raised while a callback runs is dropped but reported as
            // consumed.
            return true
        }
        isDispatching = true
        try {
            // Iterate over a copy so callbacks may add or remove callbacks while handling back.
            val callbacksSnapshot = callbacks.toList()
            // Newest first: the most recently added enabled callback wins.
            for (index in callbacksSnapshot.indices.reversed()) {
                val callback: BackCallback = callbacksSnapshot[index]
                // The snapshot may still hold callbacks removed during this dispatch, so skip
                // them.
                if (!callback.isEnabled || callback.dispatcher !== this) {
                    continue
                }
                callback.handleOnBack()
                return true
            }
        } finally {
            isDispatching = false
        }
        return false
    }

    internal fun onEnabledCallbacksChanged() {
        val hasEnabledCallbacks = hasEnabledCallback()
        // Fires only on transitions, such as false to true when the first enabled callback is
        // added.
        if (hasEnabledCallbacks != hadEnabledCallback) {
            hadEnabledCallback = hasEnabledCallbacks
            onHasEnabledCallbackChanged?.invoke(hasEnabledCallbacks)
        }
    }
}
