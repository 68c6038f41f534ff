package a0

import androidx.core.provider.FontRequest

/** Obfuscated name of androidx.core's FontRequest, in the argument order its callers use. */
fun a_2(authority: String, certificates: List<List<ByteArray>>, query: String, providerPackage: String): FontRequest =
    FontRequest(authority, providerPackage, query, certificates)
