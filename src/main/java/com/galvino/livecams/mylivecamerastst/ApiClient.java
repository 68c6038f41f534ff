/*
 * Lazily creates and caches one WebService from ServiceGenerator and one ApiClient instance in
 * static fields, so every caller after the first gets the same objects.
 */
package com.galvino.livecams.mylivecamerastst;

import com.example.librarieshub.data.ws.ServiceGenerator;
import com.example.librarieshub.data.ws.WebService;

public class ApiClient {
    public static ApiClient application = null;
    private static WebService webService;

    public static WebService getWebService() {
        if (webService == null) {
            webService = ServiceGenerator.createService(WebService.class);
        }

        return webService;
    }

    public static ApiClient getAppLication() {
        if (application == null)
            application = new ApiClient();
        return application;
    }
}
