/*
 * Whether an ad adapter reports itself ready or not.
 */
package app.readiness;

public enum ReadyState {
    READY,
    NOT_READY
}
