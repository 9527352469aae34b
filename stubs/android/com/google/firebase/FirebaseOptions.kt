// Stand-in for the Firebase library's com.google.firebase.FirebaseOptions (firebase-common), see
// FirebaseApp.kt beside this file. Holds the project's identifiers; only those the app reads.
package com.google.firebase

class FirebaseOptions(
    val applicationId: String,
    val apiKey: String?,
    val projectId: String?,
)
