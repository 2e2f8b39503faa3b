package com.bririzo.server.api.init;

final class CPUDefaults {

    /**
     * Integer division: 8 processors give 4, and 7 processors give 3. One processor still gives 1.
     */
    static final int DEFAULT_WEB_WORKERS = (int) Math.max(1, Math.floor(Runtime.getRuntime().availableProcessors() / 2));
    static final int DEFAULT_ASYNC_WORKERS = (int) Math.max(1, Math.floor(Runtime.getRuntime().availableProcessors() / 2));
}
