/*
 * Holds four flag strings, is_putong and is_vip1 to is_vip3. fromJson fills them from JSON and
 * toJson writes them back. They can be reached as public fields or through getter and setter pairs
 * that read and write the same fields with no checks.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "UserAllow")
public class UserAllow extends Model {
    @Column(name = "is_putong")
    public String is_putong;
    @Column(name = "is_vip2")
    public String is_vip2;
    @Column(name = "is_vip1")
    public String is_vip1;
    @Column(name = "is_vip3")
    public String is_vip3;

    /**
     * Setters accept any value, including null, and a null set here makes toJson omit that key.
     */
    public void setIs_vip1(String is_vip1) {
        this.is_vip1 = is_vip1;
    }

    public void setIs_putong(String is_putong) {
        this.is_putong = is_putong;
    }

    public void setIs_vip2(String is_vip2) {
        this.is_vip2 = is_vip2;
    }

    public void setIs_vip3(String is_vip3) {
        this.is_vip3 = is_vip3;
    }

    public String getIs_vip1() {
        return is_vip1;
    }

    public String getIs_putong() {
        return is_putong;
    }

    public String getIs_vip2() {
        return is_vip2;

    }

    public String getIs_vip3() {
        return is_vip3;
    }

    /**
     * Null input keeps the current values. Absent keys become "", so after a parse that lacked a
     * flag, its getter returns "" rather than null.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            is_putong = jsonObject.optString("is_putong");

            is_vip2 = jsonObject.optString("is_vip2");

            is_vip1 = jsonObject.optString("is_vip1");

            is_vip3 = jsonObject.optString("is_vip3");
        }
    }

    /**
     * Output keys match the input keys of fromJson, but a flag that was missing on input comes
     * back here as an empty string.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("is_putong", is_putong);
        localItemObject.put("is_vip2", is_vip2);
        localItemObject.put("is_vip1", is_vip1);
        localItemObject.put("is_vip3", is_vip3);
        return localItemObject;
    }
}
