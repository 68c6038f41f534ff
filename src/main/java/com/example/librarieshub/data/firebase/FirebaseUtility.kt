/*
 * Reads the "livecamrelease" node of the given Firebase Realtime Database once and hands the
 * result to the caller's listener.
 */
package com.example.librarieshub.data.firebase

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

object FirebaseUtility {

    fun getAllCameras(
        firebaseDatabase: FirebaseDatabase,
        valueEventListener: ValueEventListener
    ) {
        val query: Query = firebaseDatabase.reference.child("livecamrelease")
        // A single-value listener is called once and then removed, so later changes to the node
        // are not delivered.
        query.addListenerForSingleValueEvent(valueEventListener)

    }
}
