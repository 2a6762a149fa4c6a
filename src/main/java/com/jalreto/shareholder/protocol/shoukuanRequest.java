/*
 * Collection request made of a session, a user name and password, and seven amounts, one per fund
 * type: balance, commission, two voucher kinds, goods payment and bonus. fromJson builds the
 * session and copies every string with optString. toJson writes the session only when set and then
 * puts each string under the key it was read from, so a parse followed by a serialize keeps the
 * same key set.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*收款接口*/
public class shoukuanRequest {

    /**
     * The only nested field; the rest are plain strings.
     */
    @Column(name = "session")
    public SESSION session;
    /*用户名*/
    @Column(name = "user_name")
    public String user_name;
    /*密码*/
    @Column(name = "password")
    public String password;
    /*余额*/
    @Column(name = "surplus")
    public String surplus;
    /*佣金*/
    @Column(name = "yongjin")
    public String yongjin;
    /*店部代金券*/
    @Column(name = "dianbu")
    public String dianbu;
    /*内分红代金券*/
    @Column(name = "neifenhong")
    public String neifenhong;
    /*货款*/
    @Column(name = "huokuan")
    public String huokuan;
    /*红利*/
    @Column(name = "surplus_new")
    public String surplus_new;

    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        if (paramWrapper == null)
            return;
        // Assigned on every non-null parse, so the toJson guard matters only for objects filled by
        // hand.
        SESSION session = new SESSION();
        session.fromJson(paramWrapper.optJSONObject("session"));
        this.session = session;
        // optString makes each missing key an empty string, so no field read here ends up null.
        this.user_name = paramWrapper.optString("user_name");
        this.password = paramWrapper.optString("password");
        // Amounts are kept as text and never parsed here, so "12.50" and "12.5" go out exactly as
        // received.
        this.surplus = paramWrapper.optString("surplus");
        this.yongjin = paramWrapper.optString("yongjin");
        this.dianbu = paramWrapper.optString("dianbu");
        this.neifenhong = paramWrapper.optString("neifenhong");
        this.huokuan = paramWrapper.optString("huokuan");
        this.surplus_new = paramWrapper.optString("surplus_new");

    }

    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        if (this.session != null) {
            itemObject.put("session", this.session.toJson());
        }
        // Fields left null are dropped by put, so an object filled only partly by hand sends only
        // its set keys.
        itemObject.put("user_name", this.user_name);
        itemObject.put("password", this.password);
        itemObject.put("surplus", this.surplus);
        itemObject.put("yongjin", this.yongjin);
        itemObject.put("dianbu", this.dianbu);
        itemObject.put("neifenhong", this.neifenhong);
        itemObject.put("huokuan", this.huokuan);
        itemObject.put("surplus_new", this.surplus_new);
        return itemObject;
    }
}
