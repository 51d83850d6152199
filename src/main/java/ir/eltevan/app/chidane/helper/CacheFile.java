/*
 * Writes a string to a cache file on a background thread, then calls the given handler on the main
 * thread. Pass the content as the first argument to execute; the handler must be non-null.
 */
package ir.eltevan.app.chidane.helper;

import android.os.AsyncTask;

import ir.eltevan.app.chidane.library.G;

public class CacheFile extends AsyncTask<String, Void, String> {
    private FileCreatedHandler handler;
    private String path;

    public CacheFile(String path, FileCreatedHandler handler){

        this.handler = handler;
        this.path = path;
    }

    @Override
    protected String doInBackground(String... params) {
        G.createCacheFile(path, params[0]);
        return "Executed";
    }

    @Override
    protected void onPostExecute(String result){
        handler.handle();
    }
}
