/*
 * Starts the SMS Retriever and, once it has started, installs a static callback that emits each
 * code sent by the broadcast receiver into otpFlow. The callback sits in the companion object
 * because the receiver holds no reader instance. The latest bind replaces the callback and unbind
 * clears it, after which codes are dropped.
 */
package com.dorvelin.dorvelin.util

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SmsOtpReader {
    private val context: Context
        get() = AndroidContextProvider.context
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * With replay = 1, a collector that subscribes after a code has arrived still receives the
     * most recent one.
     */
    private val _otpFlow = MutableSharedFlow<String>(replay = 1)
    val otpFlow: Flow<String> = _otpFlow.asSharedFlow()

    fun bind() {
        val client = SmsRetriever.getClient(context)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
            otpCallback = { code ->
                scope.launch {
                    _otpFlow.emit(code)
                }
            }
        }.addOnFailureListener {
            // Failures are ignored
        }
    }

    fun unbind() {
        otpCallback = null
    }

    companion object {
        @Volatile
        private var otpCallback: ((String) -> Unit)? = null

        fun dispatchOtpFromBroadcast(otp: String) {
            otpCallback?.invoke(otp)
        }
    }

}
