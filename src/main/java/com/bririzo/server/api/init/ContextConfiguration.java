/*
 * Holds two ordered, mutable lists of context loaders, one for identity and one for session, plus
 * one repository for each. Callers add loaders through the returned lists directly. Repositories
 * are set through setters that return this, so calls can be chained.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.context.ContextLoader;
import com.bririzo.server.api.context.ContextRepository;

import java.util.ArrayList;
import java.util.List;

public class ContextConfiguration {

    /**
     * The getters return these lists themselves, not copies, so callers' additions land here;
     * ArrayList is not synchronized.
     */
    private final List<ContextLoader> identityLoaders = new ArrayList<>();
    private final List<ContextLoader> sessionLoaders = new ArrayList<>();
    /**
     * Both repositories stay null until their setters are called.
     */
    private ContextRepository sessionRepository;
    private ContextRepository identityRepository;

    public List<ContextLoader> getIdentityLoaders() {
        return identityLoaders;
    }

    public List<ContextLoader> getSessionLoaders() {
        return sessionLoaders;
    }

    public ContextRepository getSessionRepository() {
        return sessionRepository;
    }

    public ContextConfiguration setSessionRepository(final ContextRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
        return this;
    }

    public ContextRepository getIdentityRepository() {
        return identityRepository;
    }

    public ContextConfiguration setIdentityRepository(ContextRepository identityRepository) {
        this.identityRepository = identityRepository;
        return this;
    }

    @Override
    public String toString() {
        return String.format("ContextConfiguration{sessionLoaders=%s, identityLoaders=%s, sessionRepository=%s, identityRepository=%s}", sessionLoaders, identityLoaders, sessionRepository, identityRepository);
    }
}
