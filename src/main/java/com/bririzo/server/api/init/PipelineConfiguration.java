/*
 * Registry of event pipelines keyed by ID. put and create throw DuplicatePipelineException when
 * the ID is already taken, and remove frees the ID for reuse.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.init.exception.DuplicatePipelineException;
import com.picoff.commons.pipeline.EventPipeline;

import java.util.concurrent.ConcurrentHashMap;

public class PipelineConfiguration {

    private final ConcurrentHashMap<String, EventPipeline> pipelines = new ConcurrentHashMap<>();

    /**
     * The new pipeline is registered before it is returned, so a taken ID throws here and the
     * fresh pipeline is discarded.
     */
    public EventPipeline create(final String id) {
        final EventPipeline pipeline = EventPipeline.create();
        put(id, pipeline);
        return pipeline;
    }

    public EventPipeline put(final String key, final EventPipeline value) {
        // A second registration under the same ID throws instead of replacing the first, unlike a
        // plain map put.
        if(pipelines.containsKey(key)) {
            throw new DuplicatePipelineException(String.format("Pipeline with ID %s is already defined", key));
        }
        return pipelines.put(key, value);
    }

    public EventPipeline get(final String key) {
        return pipelines.get(key);
    }

    public EventPipeline remove(final String key) {
        return pipelines.remove(key);
    }

    public void clear() {
        pipelines.clear();
    }

    public boolean has(final String key) {
        return pipelines.containsKey(key);
    }

    @Override
    public String toString() {
        return String.format("PipelineConfiguration{pipelines=%s}", pipelines);
    }
}
