/*
 * Shows the help centre as a plain list. onCreate posts a shopHelpRequest to /shopHelp.
 * OnMessageResponse adds the title of every article in data to an ArrayAdapter, which redraws the
 * ListView as each title is added.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.protocol.ARTICLE;
import com.jalreto.shareholder.protocol.shopHelpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The help centre: the titles of the /shopHelp articles.
 */
public class G2_InfoActivity extends BaseActivity implements BusinessResponse {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g2_info);
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Backed by a growable ArrayList so that add works; ArrayAdapter's add throws on a
        // fixed-size list.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.help_list)).setAdapter(adapter);
        BaseModel model = new BaseModel(this);
        model.addResponseListener(this);
        try {
            model.post("/shopHelp", new shopHelpRequest().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // A null answer or a missing data array adds nothing. Titles are only appended, never
        // cleared, which fits because this screen posts once.
        JSONArray data = jo == null ? null : jo.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            ARTICLE article = new ARTICLE();
            article.fromJson(data.getJSONObject(i));
            adapter.add(article.title);
        }
    }
}
