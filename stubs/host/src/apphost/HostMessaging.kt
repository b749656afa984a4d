// Stand-in for Firebase Cloud Messaging, Google's push service, which the host can't reach: a shadow of
// firebase-messaging's FirebaseMessaging for the members the app calls. The token is made once per
// install and kept in the app's data, as the device's FCM client keeps it; deleting it drops it, so the
// next call makes a new one. Topic subscriptions succeed and are recorded beside it.
package apphost

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

@Implements(FirebaseMessaging::class)
class HostMessaging {
    @Implementation
    protected fun getToken(): Task<String> = synchronized(HostMessaging) {
        Tasks.forResult(token() ?: UUID.randomUUID().toString().also { store().edit().putString(TOKEN, it).commit() })
    }

    @Implementation
    protected fun deleteToken(): Task<Void> {
        store().edit().remove(TOKEN).commit()
        return Tasks.forResult(null)
    }

    @Implementation
    protected fun subscribeToTopic(topic: String): Task<Void> {
        synchronized(HostMessaging) { store().edit().putStringSet(TOPICS, topics() + topic).commit() }
        return Tasks.forResult(null)
    }

    companion object {
        private const val TOKEN = "token"
        private const val TOPICS = "topics"

        private fun store() = RuntimeEnvironment.getApplication().getSharedPreferences("host_fcm", Context.MODE_PRIVATE)

        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseMessaging = Shadow.newInstanceOf(FirebaseMessaging::class.java)

        /** This install's token, if one has been made. */
        fun token(): String? = store().getString(TOKEN, null)

        /** The topics subscribed to. */
        fun topics(): Set<String> = store().getStringSet(TOPICS, emptySet())!!
    }
}
