/*
 * fromJson and toJson mirror each other and recurse through children, so a whole category tree
 * round-trips through JSON. Only id and name carry @Column; children does not.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods category with its sub-categories; children is never null, so an empty list means none.
 */
@Table(name = "CATEGORY")
public class CATEGORY extends Model {
    @Column(name = "CATEGORY_id")
    public String id;
    @Column(name = "name")
    public String name;

    public ArrayList<CATEGORY> children = new ArrayList<CATEGORY>();

    /**
     * Null input leaves everything unchanged. Otherwise missing keys become "", and children is
     * emptied before the new entries are added, so parsing twice does not duplicate them.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            id = jsonObject.optString("id");

            name = jsonObject.optString("name");

            children.clear();
            JSONArray subItemArray = jsonObject.optJSONArray("children");
            if (null != subItemArray) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    CATEGORY subItem = new CATEGORY();
                    // Recurses with no depth limit, building a new CATEGORY for every level; an
                    // element that is not an object throws and ends the parse part way.
                    subItem.fromJson(subItemArray.getJSONObject(i));
                    children.add(subItem);
                }
            }
        }
    }

    /**
     * children is always written, as [] when empty, while a null id or name is left out because
     * JSONObject.put with a null value removes the key.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("id", id);
        localItemObject.put("name", name);
        for (int i = 0; i < children.size(); i++) {
            itemJSONArray.put(children.get(i).toJson());
        }
        localItemObject.put("children", itemJSONArray);
        return localItemObject;
    }
}
