/*
 * Order-cancel request pairing a session with an integer order id. fromJson builds the session and
 * reads the id, defaulting to 0. toJson writes the session when it is set and always writes the
 * id.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*订单取消接口*/
@Table(name="ordercancleRequest")
public class ordercancleRequest extends Model  {

    @Column(name = "session")
    public SESSION session;

    @Column(name = "order_id")
    public int order_id;



    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        if(paramWrapper == null)
            return;

        // Each non-null parse assigns a new SESSION built from the nested object, even when that
        // object is absent.
        SESSION session = new SESSION();
        session.fromJson(paramWrapper.optJSONObject("session"));
        this.session = session;

        // Falls back to 0 when order_id is missing or not a number, for example {"order_id":"abc"}
        // gives 0.
        this.order_id = paramWrapper.optInt("order_id", 0);


    }



    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        if (this.session != null) {
            itemObject.put("session", this.session.toJson());
        }
        // Written as a JSON number, 0 when the id was never set.
        itemObject.put("order_id", this.order_id);

        return itemObject;
    }

}
