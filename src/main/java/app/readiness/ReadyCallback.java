package app.readiness;

/**
 * Handed to the ad initialization; StateChangeHandler and CallbackRunnable only check it.
 */
public interface ReadyCallback {
}
