/*
 * Declares a token-keyed lookup that takes a creation time, and a save of a Context under a token.
 */
package com.bririzo.server.api.context;

import java.time.Instant;

public interface ContextRepository {

    Context getOrCreate(String token, Instant createdAt);

    void save(String token, Context context);
}
