package app.state;

/**
 * One mediation adapter's state as the ad service reports it.
 */
public final class StateEntry {
    public final String name;
    public final boolean ready;
    public final String description;
    /**
     * Latency is kept just as reported; no unit is converted here.
     */
    public final int latency;

    public StateEntry(String name, boolean ready, String description, int latency) {
        this.name = name;
        this.ready = ready;
        this.description = description;
        this.latency = latency;
    }
}
