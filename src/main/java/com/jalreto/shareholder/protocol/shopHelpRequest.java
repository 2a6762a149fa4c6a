/*
 * Request body for the help-centre call that carries no fields and serializes to an empty JSON
 * object.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*帮助中心接口*/
@Table(name="shopHelpRequest")
public class shopHelpRequest extends Model {

    /**
     * Does nothing and has no null check, because there is nothing to read from the wrapper.
     */
    public void fromJson(JSONObject paramWrapper)
            throws JSONException {

    }



    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();

        return itemObject;
    }

}
