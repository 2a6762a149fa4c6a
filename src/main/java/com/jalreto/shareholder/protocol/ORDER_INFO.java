/*
 * Holds one order's payment details, which fromJson reads from a server JSON object and toJson
 * writes back under the same keys. It is both an ActiveAndroid row and Serializable, so it can be
 * stored or passed along in serialized form. Every money figure stays the string received, with no
 * parsing or arithmetic here, and only order_id is numeric.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_INFO")
public class ORDER_INFO extends Model implements Serializable {
    /**
     * Amount fields keep the server's text unchanged, so any decimal places or formatting come
     * from the payload.
     */
    @Column(name = "order_amount")
    public String order_amount;
    @Column(name = "surplus")
    public String surplus;
    @Column(name = "desc")
    public String desc;

    @Column(name = "pay_code")
    public String pay_code;

    @Column(name = "subject")
    public String subject;
    @Column(name = "order_sn")
    public String order_sn;
    /**
     * Read through optInt: a missing or non-numeric value gives 0, and a string such as "57" is
     * coerced to 57.
     */
    @Column(name = "order_id")
    public int order_id;

    @Column(name = "user_money")
    public String user_money;

    @Column(name = "u_yongjin")
    public String u_yongjin;
    @Column(name = "u_dianbu")
    public String u_dianbu;
    @Column(name = "u_neifenhong")
    public String u_neifenhong;
    @Column(name = "u_huokuan")
    public String u_huokuan;
    @Column(name = "wxh_money")
    public String wxh_money;
    @Column(name = "goods_amount")
    public String goods_amount;
    @Column(name = "flag")
    public String flag;
    @Column(name = "yinlian")
    public String yinlian;
    @Column(name = "huanxun")
    public String huanxun;


    /**
     * A null object changes nothing. Otherwise absent string keys become "", so after this call no
     * string field is null.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            order_amount = jsonObject.optString("order_amount");

            surplus = jsonObject.optString("surplus");

            desc = jsonObject.optString("desc");

            pay_code = jsonObject.optString("pay_code");


            subject = jsonObject.optString("subject");

            order_sn = jsonObject.optString("order_sn");

            order_id = jsonObject.optInt("order_id");

            user_money = jsonObject.optString("user_money");

            u_yongjin = jsonObject.optString("u_yongjin");

            u_dianbu = jsonObject.optString("u_dianbu");

            u_neifenhong = jsonObject.optString("u_neifenhong");

            u_huokuan = jsonObject.optString("u_huokuan");

            wxh_money = jsonObject.optString("wxh_money");

            goods_amount = jsonObject.optString("goods_amount");

            flag = jsonObject.optString("flag");

            yinlian = jsonObject.optString("yinlian");

            huanxun = jsonObject.optString("huanxun");
        }
    }

    /**
     * Null strings are dropped by put, so an instance that was never filled serializes to just
     * {"order_id":0}.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("order_amount", order_amount);
        localItemObject.put("surplus", surplus);
        localItemObject.put("desc", desc);
        localItemObject.put("pay_code", pay_code);
        localItemObject.put("subject", subject);
        localItemObject.put("order_sn", order_sn);
        localItemObject.put("order_id", order_id);

        localItemObject.put("user_money", user_money);
        localItemObject.put("u_yongjin", u_yongjin);
        localItemObject.put("u_dianbu", u_dianbu);
        localItemObject.put("u_neifenhong", u_neifenhong);
        localItemObject.put("u_huokuan", u_huokuan);
        localItemObject.put("wxh_money", wxh_money);
        localItemObject.put("goods_amount", goods_amount);
        localItemObject.put("flag", flag);
        localItemObject.put("yinlian", yinlian);
        localItemObject.put("huanxun", huanxun);


        return localItemObject;
    }

}
