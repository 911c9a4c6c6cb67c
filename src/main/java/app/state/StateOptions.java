package app.state;

/**
 * Options of the ad initialization; StateChangeHandler takes them but keeps none.
 */
public final class StateOptions {
}
