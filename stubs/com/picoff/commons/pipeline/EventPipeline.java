// Stand-in for com.picoff.commons, which no registry serves: only the members this project calls.
package com.picoff.commons.pipeline;

import com.bririzo.server.api.event.EventContainer;
import com.picoff.commons.functional.ProcedureResultHandler;

/**
 * A pipeline with no steps of its own: submit reports success. Callers subclass it for their own
 * steps and register it with PipelineConfiguration.put.
 */
public class EventPipeline {

    public static EventPipeline create() {
        return new EventPipeline();
    }

    public void submit(final EventContainer eventContainer, final ProcedureResultHandler handler) {
        handler.succeed();
    }
}
