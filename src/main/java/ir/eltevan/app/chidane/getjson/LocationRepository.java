/*
 * Fills a Spinner with names from a JSON array fetched from url. Each row's server Id becomes the
 * adapter's item id, so callers can read the chosen location through getSelectedItemId. getAll can
 * be called again to reload. The spinner is changed only inside the success callback, which
 * replaces its adapter and selection and enables it.
 */
package ir.eltevan.app.chidane.getjson;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import ir.eltevan.app.chidane.helper.Utils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the locations [{Id, Name}] at url into the spinner; each item's id is its location id.
 */
public class LocationRepository {
    private final String url;
    private final Spinner spinner;

    public LocationRepository(String url, Spinner spinner) {
        this.url = url;
        this.spinner = spinner;
    }

    /**
     * The location whose id is selectedId is selected, else the first one.
     */
    public void getAll(final long selectedId) {
        // A new client is made for each call, so the headers and cookie set by Utils.SetHeaders
        // belong to this request alone.
        AsyncHttpClient client = new AsyncHttpClient();
        Utils.SetHeaders(client);
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                final ArrayList<Long> ids = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                // Stays 0 when no Id matches, so the first row is selected. With duplicate Ids the
                // last match wins, because the loop keeps overwriting selected.
                int selected = 0;
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject item = response.getJSONObject(i);
                        ids.add(item.getLong("Id"));
                        names.add(Utils.optString(item, "Name"));
                        if (item.getLong("Id") == selectedId)
                            selected = i;
                    }
                } catch (JSONException e) {
                    // A JSONException stops the loop at the bad item, and the rows read before it
                    // are still shown. ids and names keep the same length, because the Id is read
                    // before either add and Name comes from optString.
                    e.printStackTrace();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner.getContext(),
                        android.R.layout.simple_spinner_item, names) {
                    @Override
                    public long getItemId(int position) {
                        // Maps a position to its server Id. For example, for [{Id:7},{Id:12}],
                        // position 1 gives 12.
                        return ids.get(position);
                    }

                    @Override
                    public boolean hasStableIds() {
                        // Declares the ids stable, so the Id returned for a row does not depend on
                        // its position.
                        return true;
                    }
                };
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setSelection(selected);
                // Only a JSON array success reaches this point. Any other response leaves the
                // spinner's adapter, selection and enabled state as they were.
                spinner.setEnabled(true);
            }
        });
    }
}
