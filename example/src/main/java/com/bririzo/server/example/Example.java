/*
 * Builds a server container, applies one extension that sets up a pipeline, an executor, two
 * routing rules and a firewall key, then pushes three events through the firewall and the routing
 * rules by hand. receive builds a loopback request whose query holds an optional "key" parameter
 * and runs the firewall's authenticator. On success, each rule whose matcher accepts the event
 * gets it, with its outcome printed through a handler from report. The run ends by turning the
 * purchase event into bytes and reading it back.
 */
package com.bririzo.server.example;

import com.bririzo.server.api.BririzoApi;
import com.bririzo.server.api.Extension;
import com.bririzo.server.api.RequestContext;
import com.bririzo.server.api.event.EventContainer;
import com.bririzo.server.api.init.ServerContainer;
import com.bririzo.server.api.init.firewall.FirewallContext;
import com.bririzo.server.api.init.firewall.RemoteAddress;
import com.bririzo.server.api.init.firewall.StaticAuthenticator;
import com.bririzo.server.api.init.routing.RoutingRule;
import com.bririzo.server.api.init.toolkit.ServerToolkit;
import com.bririzo.server.api.struct.CollectionMultiMap;
import com.picoff.commons.functional.ProcedureResultHandler;

import java.io.File;
import java.net.InetAddress;
import java.util.List;

/**
 * Uses the library as the server and one extension would.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        System.out.println("Version: " + BririzoApi.version());

        ServerContainer server = new ServerContainer(new File("data"), new File("."), new File("config"), new ServerToolkit() {
        });
        // Order inside the extension matters: the "store" pipeline must exist before
        // eventToPipeline names it, and both the "io" executor and the "log-all" rule must exist
        // before setExecutor links them, or those calls throw.
        Extension extension = container -> {
            container.pipelines.create("store");
            container.executors.create("io", 100, 2);
            // The rule is tied to the pipeline registered as "store" at this moment, and it
            // matches only events named "purchase".
            container.routing.eventToPipeline("purchases-to-store", "purchase", "store");
            // The pattern "*" matches an event of any name.
            container.routing.eventToLogger("log-all", "*");
            container.routing.setExecutor("log-all", "io");
            ((StaticAuthenticator) container.firewall.simple).addKey("purchase", "secret");
        };
        // Runs the lambda above against this container, so all the settings exist before any event
        // is received.
        extension.apply(server);
        System.out.println(server);

        // pageview needs no key, because keys are added only for "purchase".
        EventContainer pageview = new EventContainer("pageview");
        pageview.getMetadata().put("path", "/home");
        pageview.getIncrements().put("views", 1);
        EventContainer purchase = new EventContainer("purchase");
        purchase.getMetadata().put("amount", 19.5);
        purchase.getIncrements().put("items", 2);

        // Passes the firewall without a key and matches only the "log-all" rule.
        receive(server, pageview, null);
        // Passes with the registered key and matches both rules, so it is logged and also
        // submitted to "store".
        receive(server, purchase, "secret");
        // Refused with "Missing key", because no "key" parameter is sent at all.
        receive(server, purchase, null);

        // Round trip through the binary form: the printed copy should show the same name, metadata
        // and increments.
        EventContainer read = EventContainer.fromBytes(purchase.getBytes());
        System.out.println("Read back from bytes: " + read.toPrettyString());
    }

    private static void receive(ServerContainer server, EventContainer event, String key) {
        CollectionMultiMap<String, String> query = new CollectionMultiMap<>();
        // The parameter is added only for a real key, so a null key sends no "key" entry at all;
        // that is the case the authenticator reports as missing rather than wrong.
        if (null != key) {
            query.put("key", List.of(key));
        }
        // Headers are an empty multimap; only the query carries the key.
        RequestContext request = new RequestContext(new RemoteAddress(InetAddress.getLoopbackAddress()), new CollectionMultiMap<>(), query);
        String label = String.format("%s with %s", event.getName(), null == key ? "no key" : "key " + key);
        server.firewall.getAuthenticatorOrDefault().test(new FirewallContext(event, request), new ProcedureResultHandler() {
            @Override
            public void succeed() {
                System.out.println("Firewall passes " + label);
                // Every rule is tried in the order internalGetRules gives, and each matching rule
                // handles the event independently of the others.
                for (RoutingRule rule : server.routing.internalGetRules()) {
                    if (rule.getEventMatcher().test(event)) {
                        rule.getEventHandler().accept(event, report("Rule " + rule.getName() + " on " + label));
                    }
                }
            }

            @Override
            public void fail(Throwable cause) {
                System.out.println("Firewall refuses " + label + ": " + cause.getMessage());
            }
        });
    }

    /**
     * Wraps a label in a handler that prints either success or the failure cause, so each rule's
     * outcome shows up under its own name.
     */
    private static ProcedureResultHandler report(String what) {
        return new ProcedureResultHandler() {
            @Override
            public void succeed() {
                System.out.println(what + ": succeeded");
            }

            @Override
            public void fail(Throwable cause) {
                System.out.println(what + ": failed, " + cause);
            }
        };
    }
}
