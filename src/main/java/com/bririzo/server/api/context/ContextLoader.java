/*
 * Produces the Context for a token.
 */
package com.bririzo.server.api.context;

public interface ContextLoader {

    Context load(String token);
}
