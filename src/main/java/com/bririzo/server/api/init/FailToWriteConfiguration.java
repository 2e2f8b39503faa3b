/*
 * Holds one optional FailToWriteHandler, null until set; the setter returns this so calls can be
 * chained.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.init.f2w.FailToWriteHandler;

public class FailToWriteConfiguration {

    private FailToWriteHandler handler;

    public FailToWriteHandler getHandler() {
        return handler;
    }

    public FailToWriteConfiguration setHandler(final FailToWriteHandler handler) {
        this.handler = handler;
        return this;
    }
}
