/*
 * Holds one adapter's readiness, description and latency as fixed values set once in the
 * constructor.
 */
package app.state;

import app.readiness.ReadyState;

public final class StateSnapshot {
    public final ReadyState state;
    public final String description;
    public final int latency;

    public StateSnapshot(ReadyState state, String description, int latency) {
        this.state = state;
        this.description = description;
        this.latency = latency;
    }
}
