/*
 * Keeps uniquely named routing rules, each pairing an event matcher with a handler that receives
 * the event and a result handler. A rule can send events to a registered pipeline, a given
 * handler, or the "events" logger, and matches by exact name, by "*", or by a caller's predicate.
 * setExecutor later binds an existing rule to an executor from the shared executor registry.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.event.EventContainer;
import com.bririzo.server.api.init.exception.DuplicateRoutingRuleException;
import com.bririzo.server.api.init.exception.UnknownAsyncExecutorException;
import com.bririzo.server.api.init.exception.UnknownRoutingRuleException;
import com.bririzo.server.api.init.routing.RoutingRule;
import com.picoff.commons.exec.AsyncExecutor;
import com.picoff.commons.functional.ProcedureResultHandler;
import com.picoff.commons.pipeline.EventPipeline;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoutingConfiguration {

    private static final Logger EVENT_LOGGER = LoggerFactory.getLogger("events");

    private final PipelineConfiguration pipelines;
    private final ExecutorConfiguration executors;

    private ConcurrentHashMap<String, RoutingRule> rules = new ConcurrentHashMap<>();

    /**
     * Package-private constructor that receives the same pipeline and executor registries the
     * server container holds, so it sees entries added to them after construction.
     */
    RoutingConfiguration(final PipelineConfiguration pipelines, final ExecutorConfiguration executors) {
        this.pipelines = pipelines;
        this.executors = executors;
    }

    public RoutingRule eventToPipeline(final String ruleName, final String eventName, final String pipelineId) {
        // The pipeline is looked up once, here, so it must be registered before this call;
        // removing it from the registry later does not change the rule.
        if (!pipelines.has(pipelineId)) {
            throw new IllegalArgumentException(String.format("Unknown pipeline: %s", pipelineId));
        }
        final EventPipeline pipeline = pipelines.get(pipelineId);
        final RoutingRule rule = new RoutingRule(ruleName,
                eventContainer -> nameMatches(eventContainer.getName(), eventName),
                (eventContainer, handler) -> pipeline.submit(new EventContainer(eventContainer), handler)
        );
        add(rule);
        return rule;
    }

    // "*" matches every event name
    private boolean nameMatches(final String eventName, final String filterName) {
        if (filterName.equals("*")) {
            return true;
        }
        // A null event name throws here whenever the filter is not "*".
        return eventName.equals(filterName);
    }

    private void add(final RoutingRule rule) {
        // A second rule with the same name throws instead of replacing the first.
        if (rules.containsKey(rule.getName())) {
            throw new DuplicateRoutingRuleException(String.format("Duplicate routing rule: %s", rule.getName()));
        }
        rules.put(rule.getName(), rule);
    }

    public RoutingRule eventToHandler(final String ruleName, final String eventName, final BiConsumer<EventContainer, ProcedureResultHandler> eventHandler) {
        final RoutingRule rule = new RoutingRule(ruleName, e -> nameMatches(e.getName(), eventName), eventHandler);
        add(rule);
        return rule;
    }

    /**
     * The caller's predicate alone decides matching; no name check is added.
     */
    public RoutingRule eventToFilteredHandler(final String ruleName, final Predicate<EventContainer> eventMatcher, final BiConsumer<EventContainer, ProcedureResultHandler> eventHandler) {
        final RoutingRule rule = new RoutingRule(ruleName, eventMatcher, eventHandler);
        add(rule);
        return rule;
    }

    public RoutingRule eventToLogger(final String ruleName, final String eventName) {
        final RoutingRule rule = new RoutingRule(ruleName, e -> nameMatches(e.getName(), eventName), this::logEvent);
        add(rule);
        return rule;
    }

    public RoutingRule eventToFilteredLogger(final String ruleName, Predicate<EventContainer> eventMatcher) {
        final RoutingRule rule = new RoutingRule(ruleName, eventMatcher, this::logEvent);
        add(rule);
        return rule;
    }

    /**
     * Live view of the rules; iteration follows the map's order, not the order of registration.
     */
    public Collection<RoutingRule> internalGetRules() {
        return rules.values();
    }

    /**
     * The rule must already exist, or UnknownRoutingRuleException is thrown; a name other than
     * null or "default" must be registered in the executor registry, so after create("io", ...)
     * the name "io" binds that executor.
     */
    public void setExecutor(final String ruleName, final String executorName) {
        final RoutingRule rule = rules.get(ruleName);
        if (null == rule) {
            throw new UnknownRoutingRuleException(String.format("Unknown rule: %s", ruleName));
        }
        // a null executor on the rule means the default executor is used
        if (null == executorName || executorName.equals("default")) {
            rule.setExecutor(null);
        } else if (!executors.hasByName(executorName)) {
            throw new UnknownAsyncExecutorException(String.format("Unknown executor: %s", executorName));
        } else {
            // The executor is resolved now, so a later create under the same name does not change
            // this rule.
            final AsyncExecutor executor = executors.getByName(executorName);
            rule.setExecutor(executor);
        }
    }

    @Override
    public String toString() {
        return String.format("RoutingConfiguration{rules=%s}", rules);
    }

    /**
     * Logs the pretty-printed event and reports success at once, so logging rules always succeed
     * once the logger call returns.
     */
    private void logEvent(final EventContainer eventContainer, final ProcedureResultHandler handler) {
        EVENT_LOGGER.info(eventContainer.toPrettyString());
        handler.succeed();
    }
}
