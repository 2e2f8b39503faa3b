/*
 * Bundles the event record with its request so an Authenticator's test method receives both as one
 * argument.
 */
package com.bririzo.server.api.init.firewall;

import com.bririzo.server.api.RequestContext;
import com.bririzo.server.api.event.EventContainer;

public class FirewallContext
{
    /**
     * Both fields are final and unchecked, so the getters return exactly the references passed in,
     * null included.
     */
    private final EventContainer record;
    private final RequestContext request;
    
    public FirewallContext(EventContainer record, RequestContext request)
    {
        this.record = record;
        this.request = request;
    }
    
    public EventContainer getRecord()
    {
        return this.record;
    }
    
    public RequestContext getRequest()
    {
        return this.request;
    }
}
