/*
 * Lists money change records under a header that shows a total passed in as text. Position 0 is
 * the header, and every later position shows nd at position - 1 with its amount, time and
 * description. The amount is red when positive and green otherwise. nd is the caller's list and
 * can be replaced with setNd or emptied with clearList; getCount and getView read it on each call.
 */
package com.jalreto.shareholder.adapterhelp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalreto.BeeFramework.adapter.BeeBaseAdapter;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.bean.RecordMoneyBean;
import com.jalreto.shareholder.protocol.USER;
import com.jalreto.shareholder.utils.utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class RecordAdapter extends BeeBaseAdapter {
    private Context context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private USER user;
    /**
     * Header text, fixed when the four-argument constructor runs; with the two-argument form it
     * stays null and the header shows no text.
     */
    private String total_money2;
    /**
     * Shared with the caller, not copied; it must be non-null since getCount calls size on it.
     */
    private ArrayList<RecordMoneyBean.DataBean> nd;
    protected static final int TYPE_HEAD = 0;
    protected static final int TYPE_XIAOFEILIST = 1;

    public ArrayList<RecordMoneyBean.DataBean> getNd() {
        return nd;
    }
    /**
     * Empties the list in place, so the caller's list is emptied too and only the header row
     * remains.
     */
    public  void clearList(){
        nd.clear();
    }

    /**
     * Replaces the list that getCount and getView read; rows change once the list view redraws.
     */
    public void setNd(ArrayList<RecordMoneyBean.DataBean> nd) {
        this.nd = nd;
    }

    public RecordAdapter(Context context, ArrayList<RecordMoneyBean.DataBean> dataList) {
        super(context, dataList);
        this.nd = dataList;
    }

    /**
     * Also initialises the ImageLoader singleton with a default configuration from the context.
     */
    public RecordAdapter(Context context, ArrayList<RecordMoneyBean.DataBean> dataModel, USER user, String total_money) {
        super(context, dataModel);
        this.context = context;
        nd = dataModel;
        this.user = user;
        total_money2 = total_money;
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * The header and the records are the two view types, so a recycled view only returns to a
     * position of the same layout. Its tag therefore always matches that row's layout.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemViewRealType(position);
    }

    public int getItemViewRealType(int position) {
        if (position < 1) {
            return TYPE_HEAD;
        } else {
            return TYPE_XIAOFEILIST;
        }
    }

    /**
     * Must stay above every type returned by getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * One row per record, plus the header at position 0.
     */
    @Override
    public int getCount() {
        return nd.size()+1;
    }

    /**
     * The header gives 0 and records their index in nd, so position 1 also has id 0.
     */
    @Override
    public long getItemId(int position) {
        if (position < 1) {
            return TYPE_HEAD;
        } else {
            return position - 1;
        }
    }

    @Override
    public View getView(int position, View cellview, ViewGroup parent) {
        // A fresh holder is made every call and dropped when a recycled view's tag supplies one.
        ViewHolder viewHolder = new ViewHolder();
        utils.l( "cellview=============111=======");
        if (getItemViewRealType(position) == TYPE_HEAD) {
            if (cellview == null) {
                utils.l( "cellview====================");
                cellview = LayoutInflater.from(mContext).inflate(R.layout.record_list_head, null);
                viewHolder.total_money = (TextView) cellview.findViewById(R.id.total_money);
                cellview.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) cellview.getTag();
            }
            // The total is rebound on every call, so a recycled header shows the current
            // total_money2.
            viewHolder.total_money.setText(total_money2);
        } else if (TYPE_XIAOFEILIST == getItemViewRealType(position)) {
            if (cellview == null) {
                cellview = LayoutInflater.from(mContext).inflate(R.layout.record_list, null);
                viewHolder.num = (TextView) cellview.findViewById(R.id.num);
                viewHolder.time = (TextView) cellview.findViewById(R.id.time);
                viewHolder.dingdanhao = (TextView) cellview.findViewById(R.id.dingdanhao);
                cellview.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) cellview.getTag();

            }
            // Positive amounts show red and zero or negative ones green; for example "12.50" is
            // red, while "0" and "-3.00" are green. A value that is not a number makes parseFloat
            // throw.
            if (Float.parseFloat(nd.get(position - 1).getUser_money()) > 0) {
                viewHolder.num.setTextColor(Color.RED);
                viewHolder.num.setText(nd.get(position - 1).getUser_money());
            } else {
                viewHolder.num.setTextColor(Color.GREEN);
                viewHolder.num.setText(nd.get(position - 1).getUser_money());
            }
            // Concatenating onto "" turns a null time or description into the text "null".
            viewHolder.time.setText("" + nd.get(position - 1).getChange_time());
            viewHolder.dingdanhao.setText("" + nd.get(position - 1).getChange_desc());
        }
        return cellview;
    }

    /**
     * Rows are built in getView, so this hook, bindData and createCellView return null.
     */
    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        return null;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        return null;
    }

    @Override
    public View createCellView() {
        return null;
    }
    private class ViewHolder{
        private TextView total_money;
        private TextView num;
        private TextView time;
        private TextView dingdanhao;

        public TextView getTotal_money() {
            return total_money;
        }

        public void setTotal_money(TextView total_money) {
            this.total_money = total_money;
        }

        public TextView getNum() {
            return num;
        }

        public void setNum(TextView num) {
            this.num = num;
        }

        public TextView getTime() {
            return time;
        }

        public void setTime(TextView time) {
            this.time = time;
        }

        public TextView getDingdanhao() {
            return dingdanhao;
        }

        public void setDingdanhao(TextView dingdanhao) {
            this.dingdanhao = dingdanhao;
        }
    }
}
