/*
 * Feeds a ListView that shows one store. Position 0 is a header built from the store details of
 * the first list element, and each later position shows one consumption record from the list,
 * offset by one. getView picks a layout through getItemViewRealType, inflates a view or reuses
 * one, and fills a ViewHolder kept in the view's tag. While binding the header it copies store
 * values into instance fields. A record row's evaluate button reads those fields when clicked and
 * sends them, along with the row's own values, to StoreEvaluateActivity. The click starts nothing
 * while shopName is still null, as it is until the header has been bound.
 */
package com.jalreto.shareholder.adapterhelp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreto.BeeFramework.adapter.BeeBaseAdapter;
import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.activity.StoreEvaluateActivity;
import com.jalreto.shareholder.bean.NearStoreDetailBean;
import com.jalreto.shareholder.protocol.USER;
import com.jalreto.shareholder.widget.RatingBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * One adapter serves both layouts, and position decides which one a row gets. The same list backs
 * the header and the record rows.
 */
public class StoreMessageAdapter extends BeeBaseAdapter {
    private Context context;
    private ArrayList<NearStoreDetailBean.DataBean> dataList;

    private String lowPrice;
    private String highPrice;
    /**
     * ImageLoader is a process-wide singleton. The three-argument constructor initialises it with
     * the default configuration for the given context.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private USER user;
    /**
     * Unlike the three-argument form below, this constructor assigns only dataList; context, user
     * and the loader setup are left untouched.
     */
    public StoreMessageAdapter(Context context,
                               ArrayList<NearStoreDetailBean.DataBean> dataModel) {
        super(context, dataModel);
        this.dataList = dataModel;
    }

    /**
     * These are filled from element 0 each time the header is bound. The evaluate button's click
     * handler reads them later, so they hold whatever the header showed last.
     */
    private String shopName = null;
    private String shopNum = null;
    private String shopMoney = null;
    private String shopAdd = null;
    private String shopJuli = null;
    private String shopStar =null;
    private String shopId = null;
    public StoreMessageAdapter(Context context,
                               ArrayList<NearStoreDetailBean.DataBean> dataModel,USER user) {
        super(context, dataModel);
        this.context = context;
        this.dataList = dataModel;
        this.user = user;
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }
    /**
     * These codes are returned as view types and must stay within 0..getViewTypeCount()-1, because
     * ListView uses them to index its recycled views.
     */
    protected static final int TYPE_HEAD = 0;
    protected static final int TYPE_XIAOFEILIST = 1;


    /**
     * Rows in this adapter are built in getView below, so this hook and the next two return null.
     */
    @Override
    protected BeeCellHolder createCellHolder(View cell) {

        return null;
    }

    @Override
    protected View bindData(int index, View cell, ViewGroup parent, BeeCellHolder holder) {

        return null;
    }

    @Override
    public View createCellView() {
        return null;
    }

    /**
     * The header and the rows are the two view types. ListView then only passes back a convertView
     * first inflated for the same layout, so the tag always holds a matching ViewHolder.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewRealType(position);
    }
    /**
     * Position 0, or anything below it, is the header, and every other position is a record row.
     * For example, position 3 is a row that shows dataList element 2.
     */
    public int getItemViewRealType(int position) {
        if(position<1) {
            return TYPE_HEAD;
        }
        else
            return TYPE_XIAOFEILIST;

    }
    /**
     * The extra count is for the header row, which is drawn from element 0, so an empty list has
     * no rows at all.
     */
    @Override
    public int getCount() {
        // With three elements the list shows four positions: the header at 0, then positions 1..3
        // showing elements 0..2, so element 0 appears both in the header and in the first row.
        return dataList.isEmpty() ? 0 : dataList.size()+1;
    }

    /**
     * The header returns TYPE_HEAD (0) and row 1 returns 1-1, so both report id 0.
     */
    @Override
    public long getItemId(int position) {
        if (position<1) {
            return TYPE_HEAD;
        }else {
            return position-1;
        }

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This fresh holder is used only when a view is inflated; a recycled view replaces it with
        // the holder stored in its tag.
        ViewHolder helper = new ViewHolder();
        View view = null;
        view = convertView;
        // 设置自定义的布局文件
        switch (getItemViewRealType(position)) {
            case TYPE_HEAD: // 头部模块

                if (null == convertView) {
                    // 填充布局
                    LayoutInflater inflater= LayoutInflater.from(mContext);
                    view =  inflater.inflate(R.layout.store_message_head,null);
                    helper.store_name = (TextView) view.findViewById(R.id.store_name);//店名
                    helper.store_add = (TextView) view.findViewById(R.id.store_add);//和当前位置的距离地址
                    helper.store_juli = (TextView) view.findViewById(R.id.store_juli);//和当前位置的距离
                    helper.store_rab = (RatingBarView) view.findViewById(R.id.store_rab);//评分
                    helper.store_num = (TextView) view.findViewById(R.id.store_num);//商家消费分享豆数量

                    helper.store_money = (TextView) view.findViewById(R.id.store_money);//人均消费金额
                    helper.store_tel = (TextView) view.findViewById(R.id.store_tel);//电话
                    helper.store_address = (TextView) view.findViewById(R.id.store_addres);//店地址

                    helper.store_img = (ImageView) view.findViewById(R.id.store_img);//商家图片
                    helper.img1= (ImageView) view.findViewById(R.id.img1);//商品图片1
                    helper.img2 = (ImageView) view.findViewById(R.id.img2);//商品图片2
                    helper.img3 = (ImageView) view.findViewById(R.id.img3);//商品图片3

                    //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
                    view.setTag(helper);
                }else {
                    helper = (ViewHolder) view.getTag();
                }
                // Image paths from the bean are appended to a fixed host to form full URLs.
                // EcmobileApp.options supplies the display options shared across the app.
                imageLoader.displayImage("http://www.shop.example/"+dataList.get(0).getImg1(), helper.img1, EcmobileApp.options);
                imageLoader.displayImage("http://www.shop.example/"+dataList.get(0).getImg2(), helper.img2, EcmobileApp.options);
                imageLoader.displayImage("http://www.shop.example/"+dataList.get(0).getImg3(), helper.img3, EcmobileApp.options);
                // The values copied here are what a record row's click handler later puts into its
                // intent.
                shopAdd = dataList.get(0).getAdd();
                shopJuli = dataList.get(0).getJuli();
                shopMoney = dataList.get(0).getAmount()+"";
                shopName = dataList.get(0).getShopname();

                shopStar = dataList.get(0).getPingfen();
                shopNum = dataList.get(0).getNum();
                shopId = dataList.get(0).getStore_id();
                lowPrice = dataList.get(0).getLower();
                highPrice = dataList.get(0).getHigh();
                helper.store_name.setText(dataList.get(0).getShopname());//店面
                // The distance string is parsed as a number and divided by 1000, then printed with
                // two decimals. For example "1534" becomes 1.534, which shows as "1.53km". A
                // non-numeric string throws NumberFormatException.
                float juli = Float.valueOf(dataList.get(0).getJuli())/1000;
                DecimalFormat decimalFormat=new DecimalFormat("##0.00");
                helper.store_juli.setText(decimalFormat.format(juli)+"km");//距离
                helper.store_add.setText(dataList.get(0).getAdd());//地址
                // The row shows the price range, so lower "20" and high "50" show as "￥20~￥50".
                helper.store_money.setText("￥"+dataList.get(0).getLower()+"~"+"￥"+dataList.get(0).getHigh());//消费金额
                helper.store_num.setText(dataList.get(0).getNum());

                if(!dataList.get(0).getNum().equals("")){
                    helper.store_num.setText(""+dataList.get(0).getNum());//商家消费豆数量
                }
                helper.store_address.setText(dataList.get(0).getAdd());//商家地址
                helper.store_tel.setText(dataList.get(0).getTel());//商家电话
                imageLoader.displayImage("http://www.shop.example/"+dataList.get(0).getImg(), helper.store_img, EcmobileApp.options);

                // Only the exact strings "0" to "5" set the stars. Any other value leaves the bar
                // as it was, which on a recycled header is the previous store's rating.
                if(dataList.get(0).getPingfen().equals("0")){
                    helper.store_rab.setStar(0);
                }else if(dataList.get(0).getPingfen().equals("1")){
                    helper.store_rab.setStar(1);
                }else if(dataList.get(0).getPingfen().equals("2")){
                    helper.store_rab.setStar(2);
                }else if(dataList.get(0).getPingfen().equals("3")){
                    helper.store_rab.setStar(3);
                }else if(dataList.get(0).getPingfen().equals("4")){
                    helper.store_rab.setStar(4);
                }else if(dataList.get(0).getPingfen().equals("5")){
                    helper.store_rab.setStar(5);
                }
                break;
            case TYPE_XIAOFEILIST:

                // A record row uses its own layout. The view type keeps a header view from
                // arriving here as convertView.
                if (null == convertView) {
                    // 填充布局
                    LayoutInflater inflater= LayoutInflater.from(mContext);
                    view =  inflater.inflate(R.layout.consume_message_layout,null);
                    helper.xiaofei = (TextView) view.findViewById(R.id.xiaofei);

                    helper.time = (TextView) view.findViewById(R.id.time);
                    helper.near_evaluate = (Button) view.findViewById(R.id.near_evaluate);
                    helper.no_xiaofei = (LinearLayout) view.findViewById(R.id.no_xiaofei);
                    helper.have_xiaofei = (LinearLayout) view.findViewById(R.id.have_xiaofei);
                    //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
                    view.setTag(helper);
                }else {
                    helper = (ViewHolder) view.getTag();
                }
                // Record rows read element position-1 because position 0 is taken by the header.
                helper.xiaofei.setText("消费金额："+dataList.get(position-1).getXiaofei());//消费金额
                helper.time.setText("时间："+dataList.get(position-1).getTime());
                // A null log id means the row has no record, so only the empty layout (no_xiaofei)
                // is shown. Otherwise the record layout (have_xiaofei) is shown and the button is
                // configured.
                if(dataList.get(position-1).getLog_id()!=null){
                    helper.no_xiaofei.setVisibility(View.GONE);
                    helper.have_xiaofei.setVisibility(View.VISIBLE);

                    // A log id other than "0" makes the button open the evaluation screen. A log
                    // id of "0" marks the entry as already reviewed, greys the button out and
                    // takes its listener off (a recycled row may carry one).
                    if(!dataList.get(position-1).getLog_id().equals("0") && !dataList.get(position-1).getLog_id().equals(0)){
                        helper.near_evaluate.setText("评论");
                        helper.near_evaluate.setBackgroundResource(R.drawable.button_narrow_red);
                        // The listener captures the final position, so on click it reads the row's
                        // element again. The store extras come from the header fields as they
                        // stand at that moment.
                        helper.near_evaluate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // shopName stays null until the header has been bound, and in that
                                // state a click opens nothing.
                                if(shopName!=null){
                                    Intent intent = new Intent(mContext, StoreEvaluateActivity.class);
                                    intent.putExtra("shopName",shopName);
                                    intent.putExtra("shopAdd",shopAdd);
                                    intent.putExtra("shopJuli",shopJuli);
                                    intent.putExtra("shopMoney",shopMoney);
                                    intent.putExtra("shopStar",shopStar);
                                    intent.putExtra("shopNum",shopNum);
                                    intent.putExtra("shopId",shopId);
                                    // The per-row extras are read from this row's element, under
                                    // keys such as "low" and "hig" that the receiving activity has
                                    // to match exactly.
                                    intent.putExtra("img", dataList.get(position-1).getImg());
                                    intent.putExtra("log_id", dataList.get(position - 1).getLog_id());
                                    intent.putExtra("low", dataList.get(position - 1).getLower());
                                    intent.putExtra("hig",dataList.get(position - 1).getHigh());
                                    intent.putExtra("pingfen", dataList.get(position - 1).getPingfen());
                                    intent.putExtra("store_id", dataList.get(position - 1).getStore_id());
                                    intent.putExtra("num", dataList.get(position - 1).getNum());

                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    }else{
                        helper.near_evaluate.setOnClickListener(null);
                        helper.near_evaluate.setText("已评论");
                        helper.near_evaluate.setBackgroundResource(R.color.gray_light);
                    }
                }else {
                    helper.no_xiaofei.setVisibility(View.VISIBLE);
                    helper.have_xiaofei.setVisibility(View.GONE);
                }
                break;
        }
        // The returned view is either newly inflated or the recycled convertView, now holding this
        // position's data.
        return view;
    }
    /**
     * One holder class is used for both layouts. The header fills the store_* and image fields,
     * and a record row fills xiaofei, time, near_evaluate, no_xiaofei and have_xiaofei; whatever a
     * layout does not use stays null.
     */
    class ViewHolder {

        private TextView store_name;//店名
        private TextView store_add;//和当前位置的距离地址
        private TextView store_juli;//和当前位置的距离
        private RatingBarView store_rab;//评分
        private TextView store_num;//商家消费分享豆数量
        private TextView store_money;//人均消费金额
        private TextView store_tel;//电话
        private TextView store_address;//店地址


        LinearLayout no_xiaofei;
        LinearLayout have_xiaofei;


        ImageView img1;//商品图片1
        ImageView img2;//商品图片2
        ImageView img3;//商品图片3
        ImageView store_img;//商家图片


        private Button near_evaluate;
        private TextView  xiaofei;
        private TextView time;


        /**
         * These accessors only get and set the fields; getView reads and writes the fields
         * directly and does not go through them.
         */
        public RatingBarView getStore_rab() {
            return store_rab;
        }

        public void setStore_rab(RatingBarView store_rab) {
            this.store_rab = store_rab;
        }

        public TextView getStore_address() {
            return store_address;
        }

        public void setStore_address(TextView store_address) {
            this.store_address = store_address;
        }

        public TextView getStore_tel() {
            return store_tel;
        }

        public void setStore_tel(TextView store_tel) {
            this.store_tel = store_tel;
        }

        public TextView getStore_juli() {
            return store_juli;
        }

        public void setStore_juli(TextView store_juli) {
            this.store_juli = store_juli;
        }

        public TextView getStore_add() {
            return store_add;
        }

        public void setStore_add(TextView store_add) {
            this.store_add = store_add;
        }

        public TextView getStore_money() {
            return store_money;
        }

        public void setStore_money(TextView store_money) {
            this.store_money = store_money;
        }

        public TextView getStore_num() {
            return store_num;
        }

        public void setStore_num(TextView store_num) {
            this.store_num = store_num;
        }

        public TextView getStore_name() {
            return store_name;
        }

        public void setStore_name(TextView store_name) {
            this.store_name = store_name;
        }

        public LinearLayout getNo_xiaofei() {
            return no_xiaofei;
        }

        public void setNo_xiaofei(LinearLayout no_xiaofei) {
            this.no_xiaofei = no_xiaofei;
        }

        public LinearLayout getHave_xiaofei() {
            return have_xiaofei;
        }

        public void setHave_xiaofei(LinearLayout have_xiaofei) {
            this.have_xiaofei = have_xiaofei;
        }

        public Button getNear_evaluate() {
            return near_evaluate;
        }

        public void setNear_evaluate(Button near_evaluate) {
            this.near_evaluate = near_evaluate;
        }

        public TextView getXiaofei() {
            return xiaofei;
        }

        public void setXiaofei(TextView xiaofei) {
            this.xiaofei = xiaofei;
        }

        public TextView getTime() {
            return time;
        }

        public void setTime(TextView time) {
            this.time = time;
        }

        public ImageView getImg2() {
            return img2;
        }

        public void setImg2(ImageView img2) {
            this.img2 = img2;
        }

        public ImageView getImg3() {
            return img3;
        }

        public void setImg3(ImageView img3) {
            this.img3 = img3;
        }

        public ImageView getImg1() {
            return img1;
        }

        public void setImg1(ImageView img1) {
            this.img1 = img1;
        }

        public ImageView getStore_img() {
            return store_img;
        }

        public void setStore_img(ImageView store_img) {
            this.store_img = store_img;
        }
    }

}
