// Stand-in for xUtils' com.lidroid.xutils.http.client.HttpRequest: only its method names are used.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        /**
         * Only POST; xUtils also lists GET, PUT and others.
         */
        POST
    }
}
