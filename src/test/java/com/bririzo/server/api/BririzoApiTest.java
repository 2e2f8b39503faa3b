/*
 * Checks that BririzoApi.version() reports DEV-SNAPSHOT when the tests run from plain classes.
 */
package com.bririzo.server.api;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BririzoApiTest {

    @Test
    void versionFromPlainClassesIsDevSnapshot() {
        assertEquals("DEV-SNAPSHOT", BririzoApi.version());
    }
}
