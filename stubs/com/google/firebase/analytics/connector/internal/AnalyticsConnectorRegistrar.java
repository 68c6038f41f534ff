// Stand-in for Firebase Analytics: the registrar's factory of the analytics connector (the
// component other Firebase SDKs reach analytics through). The stand-in analytics has no
// connector, so the factory gives none.
package com.google.firebase.analytics.connector.internal;

public class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(Object componentContainer) {
        return null;
    }
}
