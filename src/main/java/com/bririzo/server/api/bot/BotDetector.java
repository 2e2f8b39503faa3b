/*
 * Decides on bot traffic from an application token, the client IP and multi-valued request
 * headers.
 */
package com.bririzo.server.api.bot;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Map;

public interface BotDetector {

    BotDetectionResult test(String applicationToken, InetAddress ipAddress, Map<String, Collection<String>> headersMap);

}
