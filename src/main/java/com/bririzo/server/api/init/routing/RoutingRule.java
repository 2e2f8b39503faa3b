/*
 * Names a rule that pairs a predicate selecting events with a handler that processes an event and
 * reports the outcome through a ProcedureResultHandler. Name, matcher and handler are fixed at
 * construction, and only the executor can change afterwards.
 */
package com.bririzo.server.api.init.routing;

import com.bririzo.server.api.event.EventContainer;
import com.picoff.commons.exec.AsyncExecutor;
import com.picoff.commons.functional.ProcedureResultHandler;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

public class RoutingRule
{
    private final String name;
    private final Predicate<EventContainer> eventMatcher;
    private final BiConsumer<EventContainer, ProcedureResultHandler> eventHandler;
    /**
     * getExecutor returns null until setExecutor is called, so a rule may have no executor at all.
     */
    private AsyncExecutor executor = null;
    
    public RoutingRule(String name, Predicate<EventContainer> eventMatcher, BiConsumer<EventContainer, ProcedureResultHandler> eventHandler)
    {
        this.name = name;
        this.eventMatcher = eventMatcher;
        this.eventHandler = eventHandler;
    }
    
    public String getName()
    {
        return this.name;
    }
    
    public Predicate<EventContainer> getEventMatcher()
    {
        return this.eventMatcher;
    }
    
    public BiConsumer<EventContainer, ProcedureResultHandler> getEventHandler()
    {
        return this.eventHandler;
    }
    
    public AsyncExecutor getExecutor()
    {
        return this.executor;
    }
    
    /**
     * Returns this so the call can be chained onto the constructor; passing null clears the
     * executor again.
     */
    public RoutingRule setExecutor(AsyncExecutor executor)
    {
        this.executor = executor;
        return this;
    }
    
    @Override
    public String toString()
    {
        // The executor is left out, so two rules that differ only by executor print the same.
        return String.format("RoutingRule{name='%s', eventMatcher=%s, eventHandler=%s}", this.name, this.eventMatcher, this.eventHandler);
    }
}
