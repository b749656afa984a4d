/*
 * Handles the SMS Retriever broadcast. When retrieval succeeded, it shows the message in a toast,
 * takes the first four-to-six-digit code from it and passes that code to SmsOtpReader, which
 * forwards it to the bound reader.
 */
package com.dorvelin.dorvelin.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.dorvelin.dorvelin.util.expect.showToast
import java.util.regex.Pattern

class SmsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return

        val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode == CommonStatusCodes.SUCCESS) {
            val message =
                intent.extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as? String ?: ""
            showToast(message = message, isSuccess = true)
            message.let {
                // A message with no such code ends onReceive here, and nothing is dispatched.
                val otp = extractOtp(message)?: return
                SmsOtpReader.dispatchOtpFromBroadcast(otp)
            }
        }
    }


    private fun extractOtp(message: String): String? {
        val normalized = message.toEnglishDigits()
        // The lookarounds reject matches inside longer digit runs: in "Code 12345678, use 4821"
        // the eight-digit run is skipped and 4821 is returned.
        val matcher = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)").matcher(normalized)
        return if (matcher.find()) matcher.group(1) else null
    }
}
