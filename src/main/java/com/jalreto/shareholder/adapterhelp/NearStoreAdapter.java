/*
 * Feeds a list whose first row is a header and whose later rows each show one nearby store from
 * the shared list nb. The header holds eight category shortcuts, the current location text and a
 * no-shop notice. getView picks the layout from getItemViewRealType and reads store rows from nb
 * at position - 1, filling name, address, price range, count, distance, image and rating. Header
 * buttons open the product list with a FILTER category. A store row opens the store detail screen
 * with that store's values as extras. Every position reports its own view type, so a recycled view
 * only comes back to the position it was built for.
 */
package com.jalreto.shareholder.adapterhelp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalreto.BeeFramework.adapter.BeeBaseAdapter;
import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.activity.B1_ProductListActivity;
import com.jalreto.shareholder.activity.StoreDetailActivity;
import com.jalreto.shareholder.bean.NearStoreBean;
import com.jalreto.shareholder.protocol.FILTER;
import com.jalreto.shareholder.protocol.USER;
import com.jalreto.shareholder.widget.NearStoreTypeCell;
import com.jalreto.shareholder.widget.RatingBarView;
import com.external.KLog.KLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;

public class NearStoreAdapter extends BeeBaseAdapter {
    /**
     * Set only by the three-argument constructor; store rows pass it to Glide, while inflation and
     * activity starts use the base class's mContext.
     */
    private Context context;
    /**
     * ImageLoader singleton; the three-argument constructor initialises it with a default
     * configuration built from the context.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private USER user;
    /**
     * Kind of row at position 0, reported by getItemViewRealType and also used as the header's id
     * in getItemId.
     */
    protected static final int TYPE_NAME = 0;
    /**
     * Kind of every row after the header; such a row shows nb at position - 1.
     */
    protected static final int TYPE_NEARLIST = 1;
    /**
     * The list passed to the constructor itself, not a copy: row count, the no-shop notice and
     * every store row read it.
     */
    private ArrayList<NearStoreBean.DataBean> nb;
    private int clicPosition;

    /**
     * The list view needs every getItemViewType result to be below this count, and types here
     * equal positions, so the list must stay under 1000 rows, header included.
     */
    @Override
    public int getViewTypeCount() {
        return 1000;
    }
    /**
     * Each position is its own type, so convertView is either null or a view last built for this
     * same position; the layout kind comes from getItemViewRealType instead.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Position 0 is the header and every other position is a store; for example position 3 shows
     * nb.get(2).
     */
    public int getItemViewRealType(int position) {
        if (position < 1) {
            return TYPE_NAME;
        } else {
            return TYPE_NEARLIST;
        }
    }
    /**
     * Rows are built directly in getView, so this hook, bindData and createCellView return null.
     */
    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        return null;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        return null;
    }

    /**
     * Stores the list only; context and user stay null and the ImageLoader is not initialised by
     * this form.
     */
    public NearStoreAdapter(Context context, ArrayList<NearStoreBean.DataBean> dataModel) {
        super(context, dataModel);
            nb = dataModel;
    }

    /**
     * Keeps the context for Glide, holds the user and initialises the ImageLoader singleton with a
     * default configuration.
     */
    public NearStoreAdapter(Context context, ArrayList<NearStoreBean.DataBean> dataModel, USER user) {
        super(context, dataModel);
        this.context = context;
        nb = dataModel;
        this.user = user;
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * The header plus one row a store. A null or empty list still yields one row, so the header
     * and its no-shop notice are shown.
     */
    @Override
    public int getCount() {
       return nb != null && nb.size() != 0 ? nb.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than a store object.
        return position;
    }

    /**
     * The header gives 0 and store rows their index in nb, so position 1 also has id 0; for
     * example position 4 gives 3.
     */
    @Override
    public long getItemId(int position) {
        if (position < 1) {
            return TYPE_NAME;
        } else {
            return position - 1;
        }
    }

    @Override
    public View createCellView() {
        return null;
    }

    /**
     * The header branch wires all eight category buttons only when it inflates a new header, while
     * the store branch rebinds every field on each call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (getItemViewRealType(position) == TYPE_NAME) {
            // The header is built afresh unless the recycled view's class is exactly
            // NearStoreTypeCell; in that case its holder comes from the tag.
            if (convertView == null || convertView.getClass() != NearStoreTypeCell.class) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the layout_ attributes of the root are not
                // applied against a parent.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_store_type_list, null);
                viewHolder.no_shop = (LinearLayout) convertView.findViewById(R.id.no_shop);
                // Notice visibility is decided only here, when the header is built; a reused
                // header keeps the state it had then.
                if (nb != null && nb.size() != 0) {
                    viewHolder.no_shop.setVisibility(View.GONE);
                } else {
                    viewHolder.no_shop.setVisibility(View.VISIBLE);
                }
                viewHolder.now_location = ((TextView) convertView.findViewById(R.id.now_location));
                // Reads the stored location from the app's shared preferences and falls back to a
                // fixed message when the key is absent.
                viewHolder.now_location.setText(EcmobileApp.sp.getString("now_location", "定位失败，重新试试"));
                viewHolder.relativelayout_location = (RelativeLayout) convertView.findViewById(R.id.relativelayout_location);
                viewHolder.relativelayout_location.setVisibility(View.VISIBLE);
                viewHolder.near_food = (TextView) convertView.findViewById(R.id.near_food);
                viewHolder.nav_shoppingmall = (TextView) convertView.findViewById(R.id.nav_shoppingmall);
                viewHolder.nav_hotel = (TextView) convertView.findViewById(R.id.nav_hotel);
                viewHolder.nav_ktv = (TextView) convertView.findViewById(R.id.nav_ktv);
                viewHolder.nav_beauty = (TextView) convertView.findViewById(R.id.nav_beauty);
                viewHolder.nav_footer = (TextView) convertView.findViewById(R.id.nav_footer);
                viewHolder.nav_movie = (TextView) convertView.findViewById(R.id.nav_movie);
                viewHolder.nav_more = (TextView) convertView.findViewById(R.id.nav_more);
                //listview头部按钮监听
                //订餐导航
                viewHolder.near_food.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, B1_ProductListActivity.class);
                        FILTER filter = new FILTER();
                        filter.category_id = "1";
                        try {
                            intent.putExtra("filter", filter.toJson().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mContext.startActivity(intent);
                    }
                });
                //电影
                viewHolder.nav_movie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, B1_ProductListActivity.class);
                        FILTER filter = new FILTER();
                        filter.category_id = "2";
                        try {
                            intent.putExtra("filter", filter.toJson().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mContext.startActivity(intent);
                    }
                });
                viewHolder.nav_footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, B1_ProductListActivity.class);
                        FILTER filter = new FILTER();
                        filter.category_id = "3";
                        try {
                            intent.putExtra("filter", filter.toJson().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mContext.startActivity(intent);
                    }
                });
                //美容
                viewHolder.nav_beauty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, B1_ProductListActivity.class);
                        FILTER filter = new FILTER();
                        filter.category_id = "4";
                        try {
                            intent.putExtra("filter", filter.toJson().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mContext.startActivity(intent);
                    }
                });
                //ktv
                viewHolder.nav_ktv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, B1_ProductListActivity.class);
                        FILTER filter = new FILTER();
                        filter.category_id = "5";
                        try {
                            intent.putExtra("filter", filter.toJson().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mContext.startActivity(intent);
                    }
                });
                viewHolder.nav_hotel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, B1_ProductListActivity.class);
                        FILTER filter = new FILTER();
                        filter.category_id = "6";
                        try {
                            intent.putExtra("filter", filter.toJson().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mContext.startActivity(intent);
                    }
                });
                //购物
                viewHolder.nav_shoppingmall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, B1_ProductListActivity.class);
                        FILTER filter = new FILTER();
                        filter.category_id = "7";
                        try {
                            intent.putExtra("filter", filter.toJson().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mContext.startActivity(intent);
                    }
                });
                viewHolder.nav_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, B1_ProductListActivity.class);
                        FILTER filter = new FILTER();
                        filter.category_id = "8";
                        try {
                            intent.putExtra("filter", filter.toJson().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mContext.startActivity(intent);
                    }
                });
                // The holder goes on the tag so the reuse branch below can reach the header's
                // views without new lookups.
                convertView.setTag(viewHolder);
            } else {
                // Nothing is rebound on a reused header, so its notice and location text stay as
                // they were when it was built.
                viewHolder = (ViewHolder) convertView.getTag();
            }
        } else {
            // A recycled view is reused as is; since each position has its own type, its tag holds
            // the views of this same store layout.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.store_message_list, null);
                viewHolder.store_add = (TextView) convertView.findViewById(R.id.store_add);
                viewHolder.store_name = (TextView) convertView.findViewById(R.id.store_name);
                viewHolder.store_money = (TextView) convertView.findViewById(R.id.store_money);
                viewHolder.store_num = (TextView) convertView.findViewById(R.id.store_num);
                viewHolder.store_juli = (TextView) convertView.findViewById(R.id.store_juli);
                viewHolder.store_rab = (RatingBarView) convertView.findViewById(R.id.store_rab);
                viewHolder.store_img = (ImageView) convertView.findViewById(R.id.store_img);
                viewHolder.store_message_layout1 = (LinearLayout) convertView.findViewById(R.id.store_message_layout1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Store rows index nb at position - 1 because position 0 is the header.
            viewHolder.store_name.setText(nb.get(position - 1).getName());
            viewHolder.store_add.setText(nb.get(position - 1).getAdd());
            // Price range from the store's low and high values; for example 10 and 50 give
            // "￥10~￥50".
            viewHolder.store_money.setText("￥" + nb.get(position - 1).getLower() + "~" + "￥" + nb.get(position - 1).getHigh());
            viewHolder.store_num.setText(nb.get(position - 1).getNum());
            float f_jl = Float.valueOf(nb.get(position - 1).getJuli())/1000;
            //距离换算为公里，保留两位小数
              DecimalFormat fnum=new DecimalFormat("##0.00");
            // For example 1234 becomes 1.234 and shows "1.23km", and 50 becomes 0.05 and shows
            // "0.05km" because the pattern keeps one integer digit.
            viewHolder.store_juli.setText(fnum.format(f_jl) + "km");
            // Image address is a fixed base plus the store's img value; the placeholder shows
            // until Glide finishes, and Glide replaces any earlier request on the same ImageView.
            Glide.with(context)
                    .load("http://www.shop-images.example/" + nb.get(position - 1).getImg())
                    .placeholder(R.drawable.default_image)
                    .into(viewHolder.store_img);
            // Logs the full image address at debug level.
            KLog.d("imgUrl============================================" + "http://www.shop-images.example/" + nb.get(position - 1).getImg());
            // Scores 0 to 5 set that many stars; any other score leaves the bar as it already is.
            if (nb.get(position - 1).getPinfen() == 0) {
                viewHolder.store_rab.setStar(0);
            } else if (nb.get(position - 1).getPinfen() == 1) {
                viewHolder.store_rab.setStar(1);
            } else if (nb.get(position - 1).getPinfen() == 2) {
                viewHolder.store_rab.setStar(2);
            } else if (nb.get(position - 1).getPinfen() == 3) {
                viewHolder.store_rab.setStar(3);
            } else if (nb.get(position - 1).getPinfen() == 4) {
                viewHolder.store_rab.setStar(4);
            } else if (nb.get(position - 1).getPinfen() == 5) {
                viewHolder.store_rab.setStar(5);
            }
            // The listener is set again on each bind, so it refers to the position passed to this
            // call.
            viewHolder.store_message_layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StoreDetailActivity.class);
                    intent.putExtra("store_id", nb.get(position - 1).getId());
                    // Score, amount, count and distance are concatenated onto "" so they travel as
                    // strings, while id and name go in as their getters return them.
                    intent.putExtra("pingfen", "" + nb.get(position - 1).getPinfen());
                    intent.putExtra("amount", "" + nb.get(position - 1).getAmount());
                    intent.putExtra("num", "" + nb.get(position - 1).getNum());
                    intent.putExtra("store_name", nb.get(position - 1).getName());
                    intent.putExtra("juli", "" + nb.get(position - 1).getJuli());
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the views of either layout: a header fills no_shop, the location views and the eight
     * buttons, a store row fills the store_ fields, and the rest stay null.
     */
    class ViewHolder {
        //附近店铺
        LinearLayout no_shop;
        TextView store_name, store_add, store_money, store_num, store_juli;
        RatingBarView store_rab;
        LinearLayout store_message_layout1;
        ImageView store_img;
        //附近餐饮
        TextView now_location, near_food, nav_shoppingmall, nav_hotel, nav_ktv, nav_beauty, nav_footer, nav_movie, nav_more;
        RelativeLayout relativelayout_location;

        public TextView getStore_name() {
            return store_name;
        }

        public void setStore_name(TextView store_name) {
            this.store_name = store_name;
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

        public TextView getStore_juli() {
            return store_juli;
        }

        public void setStore_juli(TextView store_juli) {
            this.store_juli = store_juli;
        }

        public RatingBarView getStore_rab() {
            return store_rab;
        }

        public void setStore_rab(RatingBarView store_rab) {
            this.store_rab = store_rab;
        }

        public LinearLayout getStore_message_layout1() {
            return store_message_layout1;
        }

        public void setStore_message_layout1(LinearLayout store_message_layout1) {
            this.store_message_layout1 = store_message_layout1;
        }

        public ImageView getStore_img() {
            return store_img;
        }

        public void setStore_img(ImageView store_img) {
            this.store_img = store_img;
        }

        public TextView getNow_location() {
            return now_location;
        }

        public void setNow_location(TextView now_location) {
            this.now_location = now_location;
        }

        public RelativeLayout getRelativelayout_location() {
            return relativelayout_location;
        }

        public void setRelativelayout_location(RelativeLayout relativelayout_location) {
            this.relativelayout_location = relativelayout_location;
        }

        public LinearLayout getNo_shop() {
            return no_shop;
        }

        public void setNo_shop(LinearLayout no_shop) {
            this.no_shop = no_shop;
        }

        public TextView getNav_more() {
            return nav_more;
        }

        public void setNav_more(TextView nav_more) {
            this.nav_more = nav_more;
        }

        public TextView getNav_shoppingmall() {
            return nav_shoppingmall;
        }

        public void setNav_shoppingmall(TextView nav_shoppingmall) {
            this.nav_shoppingmall = nav_shoppingmall;
        }

        public TextView getNav_hotel() {
            return nav_hotel;
        }

        public void setNav_hotel(TextView nav_hotel) {
            this.nav_hotel = nav_hotel;
        }

        public TextView getNav_ktv() {
            return nav_ktv;
        }

        public void setNav_ktv(TextView nav_ktv) {
            this.nav_ktv = nav_ktv;
        }

        public TextView getNav_beauty() {
            return nav_beauty;
        }

        public void setNav_beauty(TextView nav_beauty) {
            this.nav_beauty = nav_beauty;
        }

        public TextView getNav_footer() {
            return nav_footer;
        }

        public void setNav_footer(TextView nav_footer) {
            this.nav_footer = nav_footer;
        }

        public TextView getNav_movie() {
            return nav_movie;
        }

        public void setNav_movie(TextView nav_movie) {
            this.nav_movie = nav_movie;
        }

        public TextView getNear_food() {
            return near_food;
        }

        public void setNear_food(TextView near_food) {
            this.near_food = near_food;
        }
    }
}
