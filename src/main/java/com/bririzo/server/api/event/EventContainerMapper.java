/*
 * Declares a transformation from one EventContainer to another.
 */
package com.bririzo.server.api.event;

public interface EventContainerMapper {

    EventContainer transform(EventContainer eventContainer);
}
