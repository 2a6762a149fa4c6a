/*
 * Collection-policy request made of a session, a low and a high amount, and an action string.
 * fromJson builds the session and copies the three strings. toJson writes the session when set and
 * puts the other three keys.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*收款用户设置的政策*/
public class shouKuanSettingRequest {
    @Column(name = "session")
    public SESSION session;
    /*收款最低金额*/
    @Column(name = "low")
    public String low;
    /*收款最高金额*/
    @Column(name = "hig")
    public String hig;
    /*选填（保存，删除）*/
    @Column(name = "act")
    public String act;

    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        if (paramWrapper == null)
            return;
        // The session is replaced with a new object on each non-null parse, even when the input
        // has no "session" key.
        SESSION session = new SESSION();
        session.fromJson(paramWrapper.optJSONObject("session"));
        this.session = session;
        // Amounts stay as strings; for example, low "100" and hig "5000" are sent as given, with
        // no check that low is at most hig.
        this.low = paramWrapper.optString("low");
        this.hig = paramWrapper.optString("hig");
        this.act = paramWrapper.optString("act");

    }

    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        if (this.session != null) {
            itemObject.put("session", this.session.toJson());
        }
        // An empty act from a parse is written as an empty string, while a null act set by hand is
        // left out.
        itemObject.put("low", this.low);
        itemObject.put("hig", this.hig);
        itemObject.put("act", this.act);
        return itemObject;
    }

}
