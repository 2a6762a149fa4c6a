/*
 * Confirm-receipt request made of a session and an integer order id. fromJson builds the session
 * from the nested object and reads the id. toJson writes the session when it is present and always
 * writes the id.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*确认收货接口*/
@Table(name="orderaffirmReceivedRequest")
public class orderaffirmReceivedRequest extends Model  {

    @Column(name = "session")
    public SESSION session;

    @Column(name = "order_id")
    public int order_id;



    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        if(paramWrapper == null)
            return;

        // The session is replaced by a fresh object on each non-null parse, whether or not the
        // input has a "session" key.
        SESSION session = new SESSION();
        session.fromJson(paramWrapper.optJSONObject("session"));
        this.session = session;

        // A missing or non-numeric order_id becomes 0, and a numeric string such as "57" is read
        // as 57.
        this.order_id = paramWrapper.optInt("order_id", 0);


    }



    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        if (this.session != null) {
            itemObject.put("session", this.session.toJson());
        }
        // An int can't be null, so order_id is always written, as 0 when it was never set.
        itemObject.put("order_id", this.order_id);

        return itemObject;
    }

}
