package app.state;

import java.util.List;

/**
 * Receives the ad service's adapter states once it has started.
 */
public abstract class StateListener {
    /**
     * entries holds one StateEntry for each adapter the service reports.
     */
    public abstract void onStatesChanged(List<StateEntry> entries);
}
