package com.bririzo.server.api.init;

/**
 * HTTP settings. The web worker count defaults to CPUDefaults.DEFAULT_WEB_WORKERS. The setter
 * returns this for chaining.
 */
public class HttpConfiguration {

    private int workers = CPUDefaults.DEFAULT_WEB_WORKERS;

    public int getWorkers() {
        return workers;
    }

    public HttpConfiguration setWorkers(final int workers) {
        this.workers = workers;
        return this;
    }

    @Override
    public String toString() {
        return String.format("HttpConfiguration{workers=%d}", workers);
    }
}
