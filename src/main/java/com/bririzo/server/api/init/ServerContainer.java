/*
 * Root of server configuration: the directories and toolkit come from the constructor, and each
 * configuration area is created once with the container. Routing receives the pipeline and
 * executor registries held here, so those two fields must be declared before it. Field
 * initializers run in declaration order, and moving routing above them would pass nulls.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.init.toolkit.ServerToolkit;

import java.io.File;

public class ServerContainer {

    public final File dataDirectory;
    public final File workingDirectory;
    public final File configDirectory;
    public final ServerToolkit toolkit;

    public final HttpConfiguration http = new HttpConfiguration();
    public final PipelineConfiguration pipelines = new PipelineConfiguration();
    public final ExecutorConfiguration executors = new ExecutorConfiguration();
    public final RoutingConfiguration routing = new RoutingConfiguration(pipelines, executors);
    public final ContextConfiguration context = new ContextConfiguration();


    public final FeatureConfiguration features = new FeatureConfiguration();
    public final FailToWriteConfiguration failToWrite = new FailToWriteConfiguration();
    public final FirewallConfiguration firewall = new FirewallConfiguration();

    public ServerContainer(final File dataDirectory, final File workingDirectory, final File configDirectory, final ServerToolkit toolkit) {
        this.dataDirectory = dataDirectory;
        this.workingDirectory = workingDirectory;
        this.configDirectory = configDirectory;
        this.toolkit = toolkit;
    }

    @Override
    public String toString() {
        // Directories, the toolkit and the firewall are left out of this text.
        return String.format("ServerContainer{http=%s, pipelines=%s, features=%s, executors=%s, routing=%s, context=%s, failToWrite=%s}", http, pipelines, features, executors, routing, context, failToWrite);
    }
}
