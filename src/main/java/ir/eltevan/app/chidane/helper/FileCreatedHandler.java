/*
 * Callback that CacheFile runs on the main thread once its file is written.
 */
package ir.eltevan.app.chidane.helper;

public abstract class FileCreatedHandler {
    abstract public void handle();
}
