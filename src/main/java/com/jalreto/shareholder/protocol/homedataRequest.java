/*
 * Request body for the home-page retail order chart call that carries no fields, so it serializes
 * to an empty JSON object.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*主页零售订单成功图表接口*/
@Table(name="homedataRequest")
public class homedataRequest extends Model  {

    /**
     * Ignores its argument, including null, because there is no field to fill.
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
