// Stand-in for Play services' SMS Retriever, which the host doesn't have: a shadow of SmsRetriever
// whose client starts listening, as on a phone with Play services. The SMS itself arrives as Play
// services delivers it, an SMS_RETRIEVED broadcast with its status and text.
package apphost

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(SmsRetriever::class)
class HostSmsRetriever {
    companion object {
        @JvmStatic
        @Implementation
        fun getClient(context: Context): SmsRetrieverClient = object : SmsRetrieverClient(context) {
            override fun startSmsRetriever(): Task<Void> = Tasks.forResult(null)

            // The app asks for no user consent.
            override fun startSmsUserConsent(senderAddress: String?): Task<Void> = Tasks.forException(UnsupportedOperationException())
        }
    }
}
