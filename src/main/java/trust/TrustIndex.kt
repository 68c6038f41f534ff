package trust

/** The name TrustAnchorIndex implements: OkHttp's trust-root index. */
typealias TrustIndex = okhttp3.internal.tls.TrustRootIndex
