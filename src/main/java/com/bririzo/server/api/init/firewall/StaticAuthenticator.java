package com.bririzo.server.api.init.firewall;

import com.bririzo.server.api.struct.CollectionMultiMap;
import com.picoff.commons.functional.ProcedureResultHandler;

import java.util.Collection;
import java.util.HashSet;

/**
 * A StaticAuthenticator checks if a request provide a valid key in its query. We use a static authenticator as it
 * requires you to provide it a pre-configured API key list.
 *
 * @see         Firewall
 * @see         Authenticator
 */
public class StaticAuthenticator implements Authenticator
{
    /**
     * Maps an event name to its accepted keys; an event name never added here is unguarded and
     * passes test.
     */
    private final CollectionMultiMap<String, String> apiKeys;
    
    /**
     * Initiates a new StaticAuthenticator object.
     */
    public StaticAuthenticator()
    {
        this.apiKeys = new CollectionMultiMap<>();
    }
    
    /**
     * Add an authorized key for a given event name.
     *
     * @param eventName name of the event that will be routed through this authenticator
     * @param key       key in which authorize the event routing (got to look in RequestContext query)
     * @return this instance
     */
    public StaticAuthenticator addKey(final String eventName, final String key)
    {
        // Each event gets a HashSet, so adding the same key twice keeps a single entry, and a
        // bound name has at least one key until clear.
        this.apiKeys.computeIfAbsent(eventName, k -> new HashSet<>())
                    .add(key);
        
        return this;
    }
    
    /**
     * Removes all authorized API keys. By doing so, no other request can be accepted by this authenticator,
     * however it still remains attached to the event names it was binded to.
     *
     * @return this instance
     */
    public StaticAuthenticator clear()
    {
        this.apiKeys.values().forEach(Collection::clear);
        return this;
    }
    
    @Override
    public void test(FirewallContext firewallContext, ProcedureResultHandler handler)
    {
        final String name = firewallContext.getRecord()
                                           .getName();
        
        // If event name is not registered in the firewall, handler succeed
        if (!apiKeys.containsKey(name))
        {
            handler.succeed();
            return;
        }
        
        // If event name registered in firewall, ensure API key
        final Collection<String> keys = this.apiKeys.get(name);
        final CollectionMultiMap<String, String> queryParams = firewallContext.getRequest()
                                                                              .getQueryParams();
        
        // If request has "key" query parameter, try to match with API key list
        if (!queryParams.containsKey("key"))
        {
            handler.fail(new FirewallException("Missing key"));
            return;
        }
        
        // One matching value among repeated key parameters is enough; for example, ?key=a&key=b
        // passes when only b was added.
        final boolean isAuthorized = queryParams
                                       .get("key")
                                       .stream()
                                       .anyMatch(keys::contains);
        
        if (isAuthorized)
            handler.succeed();
        else
            handler.fail(new FirewallException("Unauthorized"));
    }
    
    @Override
    public String toString()
    {
        // Prints only the event names, never the keys.
        return String.format("StaticAuthenticator{apiKeys=%s}", this.apiKeys.keySet());
    }
}
