/*
 * Bundles the remote address, headers and query parameters of one request in final fields. The
 * getters return the same multimaps given to the constructor, so a change made through one holder
 * is seen by every holder.
 */
package com.bririzo.server.api;

import com.bririzo.server.api.init.firewall.RemoteAddress;
import com.bririzo.server.api.struct.CollectionMultiMap;

public class RequestContext {

    private final RemoteAddress remoteAddress;
    private final CollectionMultiMap<String, String> headers;
    private final CollectionMultiMap<String, String> queryParams;

    public RequestContext(RemoteAddress remoteAddress,
                          CollectionMultiMap<String, String> headers,
                          CollectionMultiMap<String, String> queryParams) {
        this.remoteAddress = remoteAddress;
        this.headers = headers;
        this.queryParams = queryParams;
    }

    public RemoteAddress getRemoteAddress() {
        return remoteAddress;
    }

    public CollectionMultiMap<String, String> getHeaders() {
        return headers;
    }

    public CollectionMultiMap<String, String> getQueryParams() {
        return queryParams;
    }

    /**
     * Prints all headers and query values in full, so anything that logs this object logs them
     * too.
     */
    @Override
    public String toString() {
        return String.format("RequestContext{remoteAddress=%s, headers=%s, queryParams=%s}",
                remoteAddress,
                headers,
                queryParams);
    }
}
