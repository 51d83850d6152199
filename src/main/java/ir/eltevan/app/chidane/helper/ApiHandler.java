/*
 * Two-way callback. T is the type the caller maps a response to, while errors carry only an
 * integer code, with no message or body.
 */
package ir.eltevan.app.chidane.helper;

/**
 * Callback that the services, Timer and screens hand in: handle gets the mapped result,
 * handleError an HTTP status or the services' own codes (0, 600, 700, 900).
 */
public interface ApiHandler<T> {
    void handle(T result);

    void handleError(int statusCode);
}
