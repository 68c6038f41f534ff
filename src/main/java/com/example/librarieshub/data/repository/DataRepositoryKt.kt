/*
 * Holds preference keys for DataRepository's two navigate-to-map dialog flags.
 */
@file:JvmName("DataRepositoryKt")

package com.example.librarieshub.data.repository

const val keyHasOpenedFPNaviDialg = "hasOpenFPMapNAvDialog"
const val keyHasOpenedRFNaviDialg = "hasOpenRFMapNAvDialog"
