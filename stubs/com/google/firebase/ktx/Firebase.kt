// Stand-in for Firebase KTX: the Firebase object that the ktx accessors (Firebase.remoteConfig,
// Firebase.analytics) extend.
package com.google.firebase.ktx

object Firebase
