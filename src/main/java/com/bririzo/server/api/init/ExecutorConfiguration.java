/*
 * Registry of named asynchronous executors kept in a concurrent map. The create overloads build a
 * BasicAsyncExecutor from a queue size or from a given queue, or register a ready-made executor; a
 * later create with the same name replaces the earlier entry. getDefault builds the executor named
 * "default" on first call, unless one was already registered under that name.
 */
package com.bririzo.server.api.init;

import com.picoff.commons.exec.AsyncExecutor;
import com.picoff.commons.exec.AsyncTask;
import com.picoff.commons.exec.BasicAsyncExecutor;

import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecutorConfiguration {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExecutorConfiguration.class);
    private final ConcurrentHashMap<String, AsyncExecutor> executors = new ConcurrentHashMap<>();

    public AsyncExecutor getByName(final String name) {
        return executors.get(name);
    }

    public boolean hasByName(final String name) {
        return executors.containsKey(name);
    }

    /**
     * ArrayBlockingQueue caps the backlog at maxQueueSize and throws IllegalArgumentException for
     * zero or less; a name such as "io" gives threads named from the pattern async-io-thread-%d.
     */
    public ExecutorConfiguration create(final String name, final int maxQueueSize, final int poolSize) {
        BasicAsyncExecutor pool = new BasicAsyncExecutor(
                poolSize,
                new ArrayBlockingQueue<>(maxQueueSize),
                "async-" + name + "-thread-%d");
        executors.put(name, pool);
        return this;
    }

    public ExecutorConfiguration create(final String name, final BlockingQueue<AsyncTask> queue, final int poolSize) {
        BasicAsyncExecutor pool = new BasicAsyncExecutor(poolSize, queue, "async-" + name + "-thread-%d");
        executors.put(name, pool);
        return this;
    }

    public ExecutorConfiguration create(final String name, final AsyncExecutor executor) {
        executors.put(name, executor);
        return this;
    }

    @Override
    public String toString() {
        return String.format("ExecutorConfiguration{executors=%s}", executors);
    }

    public AsyncExecutor getDefault() {
        // computeIfAbsent runs the factory at most once per missing key, so concurrent first calls
        // share one executor; an earlier create under "default" takes precedence.
        return executors.computeIfAbsent("default", k -> {
            LOGGER.info("Creating default executor backed by ArrayBlockingQueue, max backlog 10k, with {} workers", CPUDefaults.DEFAULT_ASYNC_WORKERS);
            return new BasicAsyncExecutor(CPUDefaults.DEFAULT_ASYNC_WORKERS, new ArrayBlockingQueue<>(10000), "default-executor-thread-%d");
        });
    }

    public Collection<AsyncExecutor> getAll() {
        // Returns a live view of the map's values, not a snapshot.
        return executors.values();
    }
}
