/*
 * Holds a user's profile and balance data and converts it both ways. fromJson fills the fields
 * from a JSON object and nests an ORDER_NUM built from "order_num". toJson writes the
 * column-backed keys back, and toString prints every field. It is also an ActiveAndroid row whose
 * id column is unique. Balances and points stay strings, and only rank_level is numeric.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "USER")
public class USER extends Model {
    @Column(name = "collection_num")
    public String collection_num;

    @Column(name = "rank_level")
    public int rank_level;
    @Column(name = "user_coupon")
    public String user_coupon;
    @Column(name = "user_money")
    public String user_money;
    @Column(name = "rank_points")
    public String rank_points;
    @Column(name = "name")
    public String name;
    @Column(name = "rank_name")
    public String rank_name;
    @Column(name = "email")
    public String email;
    @Column(name = "viplevel")
    public String viplevel;
    @Column(name = "pay_points")
    public String pay_points;

    /**
     * Declared unique, so the table holds at most one row for each non-null id value. fromJson
     * sets id to "" when the key is missing, so two such users share that value.
     */
    @Column(name = "USER_id", unique = true)
    public String id;
    /**
     * This is a column of Model type, and fromJson always replaces it with a fresh ORDER_NUM.
     */
    @Column(name = "order_num")
    public ORDER_NUM order_num;
    public String find_coupon;
    @Column(name = "shangjia")
    public String shangjia;
    @Column(name = "u_zonge")
    public String u_zonge;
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
    @Column(name = "store_id")
    public String store_id;

    /**
     * Null input changes nothing. Otherwise every field is overwritten: absent strings become "",
     * an absent rank_level becomes 0, and order_num becomes a new ORDER_NUM.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            collection_num = jsonObject.optString("collection_num");

            id = jsonObject.optString("id");

            // optInt coerces numeric strings, so "3" gives 3, while a non-numeric string gives 0.
            rank_level = jsonObject.optInt("rank_level");

            // Built even when "order_num" is missing. ORDER_NUM.fromJson(null) then leaves all
            // four counts null, and toJson emits "order_num": {}.
            ORDER_NUM order_num = new ORDER_NUM();
            order_num.fromJson(jsonObject.optJSONObject("order_num"));
            this.order_num = order_num;


            user_coupon = jsonObject.optString("user_coupon");

            user_money = jsonObject.optString("user_money");

            rank_points = jsonObject.optString("rank_points");

            name = jsonObject.optString("name");

            viplevel = jsonObject.optString("viplevel");

            pay_points = jsonObject.optString("pay_points");

            find_coupon = jsonObject.optString("find_coupon");
            rank_name = jsonObject.optString("rank_name");
            email = jsonObject.optString("email");

            shangjia = jsonObject.optString("shangjia");

            u_zonge = jsonObject.optString("u_zonge");

            u_yongjin = jsonObject.optString("u_yongjin");

            u_dianbu = jsonObject.optString("u_dianbu");

            u_neifenhong = jsonObject.optString("u_neifenhong");

            u_huokuan = jsonObject.optString("u_huokuan");

            wxh_money = jsonObject.optString("wxh_money");

            store_id = jsonObject.optString("store_id");

        }
    }

    /**
     * Writes each column-backed field. find_coupon has no column and is not written, so it does
     * not survive a fromJson then toJson round trip. Null strings drop their key, while rank_level
     * is always present.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject localItemObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localItemObject.put("collection_num", collection_num);
        localItemObject.put("id", id);
        localItemObject.put("rank_level", rank_level);
        // order_num is null only on an instance that never went through fromJson.
        if (order_num != null) {
            localItemObject.put("order_num", order_num.toJson());
        }
        localItemObject.put("name", name);
        localItemObject.put("user_coupon", user_coupon);
        localItemObject.put("user_money", user_money);
        localItemObject.put("rank_points", rank_points);
        localItemObject.put("rank_name", rank_name);
        localItemObject.put("email", email);
        localItemObject.put("viplevel", viplevel);
        localItemObject.put("pay_points", pay_points);

        localItemObject.put("shangjia", shangjia);
        localItemObject.put("u_zonge", u_zonge);
        localItemObject.put("u_yongjin", u_yongjin);
        localItemObject.put("u_dianbu", u_dianbu);
        localItemObject.put("u_neifenhong", u_neifenhong);
        localItemObject.put("u_huokuan", u_huokuan);
        localItemObject.put("wxh_money", wxh_money);
        localItemObject.put("store_id", store_id);


        return localItemObject;
    }

    /**
     * ORDER_NUM defines no toString, so order_num is rendered by the one it inherits.
     */
    @Override
    public String toString() {
        return "USER{" +
                "collection_num='" + collection_num + '\'' +
                ", id='" + id + '\'' +
                ", rank_level=" + rank_level +
                ", order_num=" + order_num +
                ", name='" + name + '\'' +
                ", rank_name='" + rank_name + '\'' +
                ", email='" + email + '\'' +
                ", user_coupon='" + user_coupon + '\'' +
                ", rank_points='" + rank_points + '\'' +
                ", user_money='" + user_money + '\'' +
                ", viplevel='" + viplevel + '\'' +
                ", pay_points='" + pay_points + '\'' +
                ", store_id='" + store_id + '\'' +
                ", find_coupon='" + find_coupon + '\'' +
                ", shangjia='" + shangjia + '\'' +
                ", u_zonge='" + u_zonge + '\'' +
                ", u_yongjin='" + u_yongjin + '\'' +
                ", u_dianbu='" + u_dianbu + '\'' +
                ", u_neifenhong='" + u_neifenhong + '\'' +
                ", u_huokuan='" + u_huokuan + '\'' +
                ", wxh_money='" + wxh_money + '\'' +
                '}';
    }
}
