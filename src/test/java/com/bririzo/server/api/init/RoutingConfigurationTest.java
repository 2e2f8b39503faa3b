/*
 * Tests the rules of RoutingConfiguration, where each rule pairs a matcher on the event with a
 * handler that reports through a ProcedureResultHandler. RecordingPipeline records what is
 * submitted and reports success, which shows what eventToPipeline delivers. Rule names must be
 * unique. Pipelines are looked up when a rule is created, executors when setExecutor is called,
 * and the executor name "default" resets the rule's executor to null.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.RecordingHandler;
import com.bririzo.server.api.event.EventContainer;
import com.bririzo.server.api.init.exception.DuplicateRoutingRuleException;
import com.bririzo.server.api.init.exception.UnknownAsyncExecutorException;
import com.bririzo.server.api.init.exception.UnknownRoutingRuleException;
import com.bririzo.server.api.init.routing.RoutingRule;
import com.picoff.commons.functional.ProcedureResultHandler;
import com.picoff.commons.pipeline.EventPipeline;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RoutingConfigurationTest {

    /**
     * Keeps each submitted event in arrival order and succeeds at once, so tests can inspect
     * deliveries.
     */
    static class RecordingPipeline extends EventPipeline {
        final List<EventContainer> received = new ArrayList<>();

        @Override
        public void submit(EventContainer eventContainer, ProcedureResultHandler handler) {
            received.add(eventContainer);
            handler.succeed();
        }
    }

    private final ServerContainer server = new ServerContainer(null, null, null, null);

    @Test
    void eventToPipelineSubmitsACopyToThePipelineOfTheRule() {
        RecordingPipeline first = new RecordingPipeline();
        server.pipelines.put("store", first);
        // The rule is created while "first" is registered; replacing "store" afterwards does not
        // redirect it, as first.received shows below.
        RoutingRule rule = server.routing.eventToPipeline("to-store", "purchase", "store");
        server.pipelines.remove("store");
        server.pipelines.put("store", new RecordingPipeline());

        EventContainer event = new EventContainer("purchase");
        event.getMetadata().put("amount", 5);
        assertTrue(rule.getEventMatcher().test(event));
        // The matcher compares only the event name with "purchase".
        assertFalse(rule.getEventMatcher().test(new EventContainer("view")));
        RecordingHandler handler = new RecordingHandler();
        rule.getEventHandler().accept(event, handler);

        assertEquals("succeed", handler.result);
        assertEquals(List.of(event), first.received);
        // Equal but not the same instance, so the pipeline receives a copy rather than the
        // caller's event object.
        assertNotSame(event, first.received.get(0));
        // A pipeline id that is not registered is refused when the rule is created.
        assertThrows(IllegalArgumentException.class, () -> server.routing.eventToPipeline("other", "purchase", "missing"));
    }

    @Test
    void matchersAndLoggersAndDuplicateNames() {
        RoutingRule all = server.routing.eventToLogger("log-all", "*");
        // Matches only events that have an increment named "n"; the bare event has none.
        RoutingRule filtered = server.routing.eventToFilteredLogger("log-big", e -> e.getIncrements().containsKey("n"));
        RoutingRule handled = server.routing.eventToFilteredHandler("h", e -> true, (e, h) -> h.fail(new Exception("no")));
        EventContainer event = new EventContainer("anything");

        assertTrue(all.getEventMatcher().test(event));
        assertFalse(filtered.getEventMatcher().test(event));
        RecordingHandler logged = new RecordingHandler();
        all.getEventHandler().accept(event, logged);
        assertEquals("succeed", logged.result);
        RecordingHandler failed = new RecordingHandler();
        handled.getEventHandler().accept(event, failed);
        // The failure message of the handler reaches the caller unchanged.
        assertEquals("no", failed.result);

        // A name already used by a rule of another kind still counts as a duplicate, and the
        // failed add leaves three rules.
        assertThrows(DuplicateRoutingRuleException.class, () -> server.routing.eventToHandler("log-all", "x", (e, h) -> h.succeed()));
        assertEquals(3, server.routing.internalGetRules().size());
    }

    @Test
    void setExecutorResolvesNamesAndClearsOnDefault() {
        RoutingRule rule = server.routing.eventToLogger("log", "click");
        server.executors.create("io", 10, 1);

        server.routing.setExecutor("log", "io");
        // The rule holds the executor instance that the name resolved to.
        assertSame(server.executors.getByName("io"), rule.getExecutor());
        server.routing.setExecutor("log", "default");
        // "default" stores null rather than the default executor instance.
        assertNull(rule.getExecutor());
        assertThrows(UnknownRoutingRuleException.class, () -> server.routing.setExecutor("missing", "io"));
        // An unknown rule name and an unknown executor name fail with different exceptions.
        assertThrows(UnknownAsyncExecutorException.class, () -> server.routing.setExecutor("log", "missing"));
    }
}
