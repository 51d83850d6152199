/*
 * Single-method callback that signals an operation finished, with no value to pass on.
 */
package ir.eltevan.app.chidane.helper;

/**
 * Callback for a step that has no result, only success.
 */
public interface OkHandler {
    void handleOk();
}
