/*
 * A Predicate on EventContainer under its own functional interface type.
 */
package com.bririzo.server.api.event;

import java.util.function.Predicate;

@FunctionalInterface
public interface EventContainerPredicate extends Predicate<EventContainer> {
}
