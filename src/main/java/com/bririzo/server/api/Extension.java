/*
 * Declares a single hook that is given a ServerContainer to act on.
 */
package com.bririzo.server.api;

import com.bririzo.server.api.init.ServerContainer;

public interface Extension {
    void apply(ServerContainer container);
}
