/*
 * Tests PipelineConfiguration as a registry of EventPipeline by id. create and put both refuse an
 * id already taken with DuplicatePipelineException. remove returns the removed pipeline and frees
 * its id. clear empties the registry, so a later create builds a new instance.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.init.exception.DuplicatePipelineException;
import com.picoff.commons.pipeline.EventPipeline;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PipelineConfigurationTest {

    @Test
    void pipelinesByIdRefuseDuplicates() {
        PipelineConfiguration pipelines = new ServerContainer(null, null, null, null).pipelines;
        EventPipeline created = pipelines.create("store");
        EventPipeline own = new EventPipeline();
        pipelines.put("own", own);

        assertSame(created, pipelines.get("store"));
        assertThrows(DuplicatePipelineException.class, () -> pipelines.create("store"));
        assertThrows(DuplicatePipelineException.class, () -> pipelines.put("own", new EventPipeline()));
        assertSame(own, pipelines.get("own"));

        // remove frees "own", so the put on the next line succeeds.
        assertSame(own, pipelines.remove("own"));
        pipelines.put("own", new EventPipeline());
        pipelines.clear();
        assertFalse(pipelines.has("store"));
        assertNotSame(created, pipelines.create("store"));
    }
}
