/*
 * Carries a detector's verdict as a bot flag with an integer confidence.
 */
package com.bririzo.server.api.bot;

public interface BotDetectionResult {
    int getConfidence();
    boolean isBot();
}
