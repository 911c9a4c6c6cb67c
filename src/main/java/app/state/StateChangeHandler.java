/*
 * Receives state-list changes as a StateListener and builds a map of snapshots from them. It then
 * checks that the callback is a non-null WelcomeActivityListener.
 */
package app.state;

import com.fenrania.birds.multi.photo.frame.activity.WelcomeActivity.WelcomeActivityListener;

import app.readiness.ReadyCallback;
import app.readiness.ReadyState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StateChangeHandler extends StateListener
{
    public final StateSource source;
    public final ReadyCallback callback;

    public StateChangeHandler(final StateSource source, final ReadyCallback callback,
                       StateOptions options)
    {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void onStatesChanged(final List<StateEntry> entries)
    {
        // A null list throws NullPointerException here, before the callback is checked.
        convertEntries(entries);
        // The converted map is not handed on; only the callback's presence and type are required.
        if ((WelcomeActivityListener) callback == null)
        {
            throw new NullPointerException();
        }
    }

    private static Map<Object, StateSnapshot> convertEntries(final List<StateEntry> entries)
    {
        final Map<Object, StateSnapshot> map = new HashMap<>();
        for (final StateEntry entry : entries)
        {
            // Keyed by entry.name, so when several entries share a name only the last one's
            // snapshot remains. ready true becomes READY and false becomes NOT_READY.
            map.put(entry.name, new StateSnapshot(entry.ready ? ReadyState.READY : ReadyState.NOT_READY,
                    entry.description, entry.latency));
        }
        return map;
    }
}
