/*
 * The request is queued from the constructor, so creating an AdsHolder is what starts the fetch.
 * Volley delivers the reply on the main thread. There each JSON object becomes a PromotedApp, and
 * the activity, which must implement AdsReadyListener, is told.
 */
package xyz;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import midea.woop.gallery.vault.MitUtils.LoadMakSekure;
import midea.woop.gallery.vault.app.MainApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the app's service for the promoted apps and, once adsList holds them, calls the activity's
 * onAdsReady(). On an error adsList stays null and nothing is called.
 */
public class AdsHolder {

    public List<PromotedApp> adsList;

    public interface AdsReadyListener {
        void onAdsReady();
    }

    public AdsHolder(final Activity activity) {
        String url = new LoadMakSekure(activity).MitAdsService() + "promoted_apps";
        MainApplication.getInstance().addToRequestQueue(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray apps) {
                try {
                    // The list is filled completely before it is published, so a malformed entry
                    // leaves adsList untouched. For example, a reply of one object with name,
                    // package and link gives a one-item list. An empty array gives an empty list
                    // and still calls onAdsReady.
                    List<PromotedApp> list = new ArrayList<PromotedApp>();
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        // getString throws JSONException if any of the three keys is missing, and
                        // that abandons the whole reply.
                        list.add(new PromotedApp(app.getString("name"), app.getString("package"), app.getString("link")));
                    }
                    adsList = list;
                    ((AdsReadyListener) activity).onAdsReady();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }
}
