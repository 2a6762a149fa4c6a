/*
 * Order-payment request holding a session, an order id, a Double amount and six per-source payment
 * amounts as strings. fromJson reads the session and id leniently but uses the throwing getters
 * for every amount. toJson writes the session when set, the id always, and each amount only when
 * non-null.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付完成接口
 */
@Table(name="orderpayRequest")
public class orderpayRequest  extends Model {

    @Column(name = "session")
    public SESSION session;
    @Column(name = "order_id")
    public int order_id;
    /**
     * Boxed Double, so it can be null and is then left out by toJson.
     */
    @Column(name = "amount")//余额支付金额
    public Double amount;
    @Column(name = "surplus")//余额支付金额
    public String surplus;
    @Column(name = "surplus_new")//红利余额支付金额
    public String surplus_new;
    @Column(name = "pay_yongjin")//佣金支付
    public String pay_yongjin;
    @Column(name = "pay_dianbu")//电部代金券支付
    public String pay_dianbu;
    @Column(name = "pay_neifenhong")//内分红支付
    public String  pay_neifenhong;
    @Column(name = "pay_huokuan")//货款支付
    public String pay_huokuan;

    public void fromJson(JSONObject paramWrapper) throws JSONException  {
        if(paramWrapper == null)
            return;

        SESSION session = new SESSION();
        session.fromJson(paramWrapper.optJSONObject("session"));
        this.session = session;

        // A missing or non-numeric order_id becomes 0 instead of failing the parse.
        this.order_id = paramWrapper.optInt("order_id", 0);
        // getDouble throws JSONException when "amount" is missing or can't be read as a number; a
        // numeric string such as "12.5" is accepted as 12.5.
        this.amount = paramWrapper.getDouble("amount");
        // Each getString throws when its key is missing, and fields are assigned in order, so a
        // failure here leaves session, order_id and amount already updated.
        this.surplus = paramWrapper.getString("surplus");
        this.surplus_new = paramWrapper.getString("surplus_new");
        this.pay_yongjin = paramWrapper.getString("pay_yongjin");
        this.pay_dianbu = paramWrapper.getString("pay_dianbu");
        this.pay_neifenhong = paramWrapper.getString("pay_neifenhong");
        this.pay_huokuan = paramWrapper.getString("pay_huokuan");

    }


    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();
        if( this.session != null)
            itemObject.put("session",this.session.toJson());
        itemObject.put("order_id", this.order_id);
        // Because amount is a Double, this call takes put(String, Object), which removes the key
        // when amount is null.
        itemObject.put("amount", this.amount);
        itemObject.put("surplus", this.surplus);
        itemObject.put("surplus_new", this.surplus_new);
        itemObject.put("pay_yongjin", this.pay_yongjin);
        itemObject.put("pay_dianbu", this.pay_dianbu);
        itemObject.put("pay_neifenhong", this.pay_neifenhong);
        itemObject.put("pay_huokuan", this.pay_huokuan);

        return itemObject;
    }

}
