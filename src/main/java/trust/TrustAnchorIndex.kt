/*
 * Indexes CA certificates by subject name and, for a certificate, returns the indexed CA whose
 * name matches its issuer and whose key verifies its signature.
 */
package trust

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class TrustAnchorIndex(vararg caCerts: X509Certificate) : TrustIndex {
    /**
     * Keyed by each CA's subject, which issued certificates name as their issuer; each set keeps
     * insertion order.
     */
    val certsByIssuer = LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>()

    init {
        for (cert in caCerts) {
            val subjectPrincipal = cert.subjectX500Principal
            val set = certsByIssuer.getOrPut(subjectPrincipal) { LinkedHashSet() }
            set.add(cert)
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val possibleIssuerCerts = certsByIssuer[issuer] ?: return null
        // Candidates are tried in insertion order, the first that verifies wins, and a
        // verification exception skips that candidate.
        return possibleIssuerCerts.firstNotNullOfOrNull { issuerCert ->
            try {
                cert.verify(issuerCert.publicKey)
                issuerCert
            } catch (_: Exception) {
                null
            }
        }
    }

    /**
     * Equality and the hash rest only on the map contents.
     */
    override fun equals(other: Any?): Boolean {
        return other === this || (other is TrustAnchorIndex && other.certsByIssuer == certsByIssuer)
    }

    override fun hashCode(): Int = certsByIssuer.hashCode()
}
