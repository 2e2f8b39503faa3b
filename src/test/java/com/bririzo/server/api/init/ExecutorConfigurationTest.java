/*
 * Tests ExecutorConfiguration: create overloads that chain, lookup by name, and a default executor
 * that is built once. Tasks offered to a queue the caller supplies are run by the executor's
 * worker thread. The single worker of the "io" executor is named async-io-thread-0.
 */
package com.bririzo.server.api.init;

import com.picoff.commons.exec.AsyncExecutor;
import com.picoff.commons.exec.AsyncTask;
import org.junit.jupiter.api.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExecutorConfigurationTest {

    @Test
    void executorsByNameRunQueuedTasks() throws Exception {
        ExecutorConfiguration executors = new ServerContainer(null, null, null, null).executors;
        BlockingQueue<AsyncTask> queue = new LinkedBlockingQueue<>();
        AsyncExecutor own = new AsyncExecutor() {
        };
        // Each create returns the configuration, so the three registrations chain; "own" is stored
        // as the given instance.
        executors.create("cpu", 10, 1).create("io", queue, 1).create("own", own);

        assertSame(own, executors.getByName("own"));
        assertTrue(executors.hasByName("cpu"));
        // Neither hasByName nor getAll counts "default" here; only the three created executors are
        // present.
        assertFalse(executors.hasByName("default"));
        assertEquals(3, executors.getAll().size());

        CompletableFuture<String> worker = new CompletableFuture<>();
        queue.offer(() -> worker.complete(Thread.currentThread().getName()));
        // The 5-second bound keeps the test from hanging if no worker takes the task.
        assertEquals("async-io-thread-0", worker.get(5, TimeUnit.SECONDS));
    }

    @Test
    void defaultExecutorIsBuiltOnce() {
        ExecutorConfiguration executors = new ExecutorConfiguration();
        AsyncExecutor first = executors.getDefault();
        // A second call returns the same executor, and looking up "default" by name gives that
        // instance too.
        assertSame(first, executors.getDefault());
        assertSame(first, executors.getByName("default"));
    }
}
