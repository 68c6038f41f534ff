// Stands in for the datatransport EventInternal that app.translation.TranslationDao.build()
// assembles (library code the shrinker merged there); it only holds the values.
package u6;

import java.util.Map;

public final class i_2 {
    public final String transportName;
    public final Integer code;
    public final m_2 encodedPayload;
    public final Long eventMillis;
    public final Long uptimeMillis;
    public final Map autoMetadata;
    public final Integer productId;
    public final String pseudonymousId;
    public final byte[] experimentIdsClear;
    public final byte[] experimentIdsEncrypted;

    public i_2(String transportName, Integer code, m_2 encodedPayload, Long eventMillis, Long uptimeMillis, Map autoMetadata, Integer productId, String pseudonymousId, byte[] experimentIdsClear, byte[] experimentIdsEncrypted) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
        this.productId = productId;
        this.pseudonymousId = pseudonymousId;
        this.experimentIdsClear = experimentIdsClear;
        this.experimentIdsEncrypted = experimentIdsEncrypted;
    }
}
