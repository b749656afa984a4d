// Stand-in for dev.gitlive's Firebase Messaging wrapper (dev.gitlive.firebase.messaging), which is
// served only as a JVM build: the members the app calls, handed on to Google's Android
// firebase-messaging library.
package dev.gitlive.firebase.messaging

import dev.gitlive.firebase.Firebase
import kotlinx.coroutines.tasks.await

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging(com.google.firebase.messaging.FirebaseMessaging.getInstance())

class FirebaseMessaging(val android: com.google.firebase.messaging.FirebaseMessaging) {
    suspend fun getToken(): String = android.token.await()

    suspend fun deleteToken() {
        android.deleteToken().await()
    }

    suspend fun subscribeToTopic(topic: String) {
        android.subscribeToTopic(topic).await()
    }
}
