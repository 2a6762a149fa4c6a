/*
 * Request for the nearby-store list, with the user's longitude and latitude, a sort type and a
 * search keyword, all held as strings. fromJson and toJson move these four values between a JSON
 * object and the public fields under the same key names.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*附近门店列表接口*/
@Table(name="nearStoreRequest")
public class nearStoreRequest extends Model  {
    /*用户地址的经度*/
    @Column(name = "store_x")
    public String store_x;
    /*用户地址的纬度*/
    @Column(name = "store_y")
    public String store_y;
    /*默认0，是否排序（0=距离最近）*/
    @Column(name = "type")
    public String type;
    /*搜索关键字*/
    @Column(name = "keys")
    public String keys;

    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        if (paramWrapper == null)
            return;
        // Coordinates stay as text; for example, "113.26" is passed through and is never parsed
        // into a number here.
        this.store_x = paramWrapper.optString("store_x");
        this.store_y = paramWrapper.optString("store_y");
        this.type = paramWrapper.optString("type");
        this.keys = paramWrapper.optString("keys");
    }



    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        // Each key is written even when its value is an empty string; only a null field makes put
        // leave the key out.
        itemObject.put("store_x", this.store_x);
        itemObject.put("store_y", this.store_y);
        itemObject.put("type", this.type);
        itemObject.put("keys", this.keys);
        return itemObject;
    }

}
