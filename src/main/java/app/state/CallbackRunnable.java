/*
 * Holds a state source and a callback; when run, it only checks both and calls nothing on either.
 */
package app.state;

import com.fenrania.birds.multi.photo.frame.activity.WelcomeActivity.WelcomeActivityListener;

import app.readiness.ReadyCallback;

public final class CallbackRunnable implements Runnable
{
    public final StateSource source;
    public final ReadyCallback callback;

    public CallbackRunnable(final StateSource source, final ReadyCallback callback)
    {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        // Only requires both to be present; the callback must be the welcome screen's listener.
        if (source == null)
        {
            throw new NullPointerException();
        }
        // A non-null callback of another type throws ClassCastException at this cast, while a null
        // one passes the cast and throws NullPointerException.
        if ((WelcomeActivityListener) callback == null)
        {
            throw new NullPointerException();
        }
    }
}
