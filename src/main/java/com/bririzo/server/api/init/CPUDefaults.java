package com.bririzo.server.api.init;

final class CPUDefaults {

    /**
     * Integer division: 8 processors give 4, and 7 processors give 3. One processor still gives 1.
     */
    static final int DEFAULT_WEB_WORKERS = Math.max(1, Runtime.getRuntime().availableProcessors() / 2);
    static final int DEFAULT_ASYNC_WORKERS = Math.max(1, Runtime.getRuntime().availableProcessors() / 2);
}
