/*
 * Payment request with a name, an amount in ips_money and two order identifiers, all kept as
 * strings. fromJson fills the public fields from a JSON object and toJson writes them back under
 * the same four keys, so a parse followed by a serialize returns those keys unchanged.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*支付接口*/
public class ipsDealRequest {
    @Column(name = "name")
    public String name;
    @Column(name = "ips_money")
    public String ips_money;
    @Column(name = "order_sn")
    public String order_sn;
    @Column(name = "order_hn")
    public String order_hn;

    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        // A null wrapper leaves the current field values as they were instead of clearing them.
        if (paramWrapper == null)
            return;

        // optString turns a missing key into an empty string, so after a parse none of the four
        // fields is null.
        this.name = paramWrapper.optString("name");
        this.ips_money = paramWrapper.optString("ips_money");
        this.order_sn = paramWrapper.optString("order_sn");
        this.order_hn = paramWrapper.optString("order_hn");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        // org.json's put removes the key when the value is null, so a field never set is left out
        // of the output.
        itemObject.put("name", this.name);
        itemObject.put("ips_money", this.ips_money);
        itemObject.put("order_sn", this.order_sn);
        itemObject.put("order_hn", this.order_hn);
        return itemObject;
    }

}
