package com.dorvelin.dorvelin.presentation.component

class BackCallback(isEnabled: Boolean, private val onBack: () -> Unit) {
    var isEnabled: Boolean = isEnabled
        set(value) {
            // Only a real change notifies the dispatcher, so repeating the same value triggers
            // nothing.
            if (field != value) {
                field = value
                dispatcher?.onEnabledCallbacksChanged()
            }
        }

    internal var dispatcher: BackDispatcher? = null

    /**
     * Called when a back event is dispatched to this callback.
     */
    internal fun handleOnBack() {
        onBack()
    }
}
