/*
 * Declares one operation for dropping null-valued entries from a container.
 */
package com.bririzo.server.api;

public interface NullRemovable {

    void removeNullValues();
}
