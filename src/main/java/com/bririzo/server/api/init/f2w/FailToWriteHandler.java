/*
 * Callback given a routing rule, the event and a result handler; its single abstract method lets
 * it be written as a lambda.
 */
package com.bririzo.server.api.init.f2w;

import com.bririzo.server.api.event.EventContainer;
import com.bririzo.server.api.init.routing.RoutingRule;
import com.picoff.commons.functional.ProcedureResultHandler;

@FunctionalInterface
public interface FailToWriteHandler
{
    void handle(final RoutingRule routingRule, final EventContainer event, final ProcedureResultHandler handler);
}
