/*
 * Holds a mutable log level, starting at BASIC, alongside the GUClient it was built for, and
 * prints each logged message to standard output.
 */
package com.vd.gu.client.impl;

class GUClientLoggingInterceptorSettings {

    private final GUClient restClient;

    public enum Level {
        NONE,
        BASIC,
        HEADERS
    }

    private Level level = Level.BASIC;

    public GUClientLoggingInterceptorSettings(GUClient restClient) {
        this.restClient = restClient;
    }

    public Level getLogLevel() {
        return level;
    }

    public void setLogLevel(Level level) {
        this.level = level;
    }

    public void log(final String message) {
        System.out.println(message);
    }
}
