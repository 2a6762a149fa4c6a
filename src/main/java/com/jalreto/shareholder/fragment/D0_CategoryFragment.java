/*
 * Shows the category screen titled "发现". It fetches the category list from "/category" and builds
 * a tabbed ViewPager from the reply. The request is sent with type 0, and onHttpCallBack either
 * shows a no-network panel (type 100) or builds a fresh pager adapter from the parsed model and
 * links the TabLayout to it. Tapping the no-network panel posts message 100 to a static Handler,
 * which resends the same request.
 */
package com.jalreto.shareholder.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreto.BeeFramework.fragment.BaseFragment;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.adapter.D0_Category_Viewpager_Adapter;
import com.jalreto.shareholder.model.D0_Category_Model;
import com.jalreto.shareholder.model.SearchModel;
import com.jalreto.shareholder.model.SuperModel;

public class D0_CategoryFragment extends BaseFragment implements SuperModel.HttpCallBack, BusinessResponse {

    private View view;
    public static String PINGJIA_ID = "";
    public static String CURRENT_PRODECT_CATE_ID = "";
    public static String ZHEKOU_ID = "";
    public static String VIP_ZHITONG_ID = "";
    public static String SANZHE_ID = "";
    private TabLayout tablay_class;
    private ViewPager d0_categroy_viewpager;
    private D0_Category_Viewpager_Adapter viewpagerAdapter;
    private D0_Category_Model d0_category_model;
    private ImageView serch;
    private RelativeLayout noNetwork;
    public static Handler handler;
    private TextView title_name;
    private SearchModel searchModel;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.d0_category, null);
        title_name= (TextView) view.findViewById(R.id.title_name);
        serch= (ImageView) view.findViewById(R.id.serch);
        serch.setVisibility(View.GONE);
        title_name.setText("发现");
        tablay_class = (TabLayout) view.findViewById(R.id.d0_categroy_tablay_class);
        d0_categroy_viewpager = (ViewPager) view.findViewById(R.id.d0_categroy_viewpager);
        noNetwork = (RelativeLayout) view.findViewById(R.id.no_network);

        if (d0_category_model == null) {
            d0_category_model = new D0_Category_Model();
        }
        // The callback is set before the request so the reply reaches onHttpCallBack; type 0 marks
        // an ordinary load.
        d0_category_model.setHttpCallBack(this);
        d0_category_model.httpPOST(getActivity(), "/category", D0_Category_Model.class, 0);


        // The handler is static, replaced on each view creation and cleared in onDestroy; the
        // no-network tap posts to the most recent one.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // Resends the same type-0 category request; the no-network panel click posts
                    // this message.
                    case 100:
                        if (d0_category_model == null) {
                            d0_category_model = new D0_Category_Model();
                        }
                        d0_category_model.setHttpCallBack(D0_CategoryFragment.this);
                        d0_category_model.httpPOST(getActivity(), "/category", D0_Category_Model.class, 0);
                        break;
                }
            }
        };

        return view;
    }


    @Override
    public void onHttpCallBack(Object object, int type) {
        // Type 100 means no network; the panel stays visible until a later reply of another type
        // hides it.
        if (type == 100) {
            noNetwork.setVisibility(View.VISIBLE);
            noNetwork.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(100);
                }
            });
        } else {
            noNetwork.setVisibility(View.GONE);
            D0_Category_Model category_model = (D0_Category_Model) object;
            // A new adapter is built on each reply and is given the child fragment manager, which
            // is nested under this fragment.
            viewpagerAdapter = new D0_Category_Viewpager_Adapter(getChildFragmentManager(), getActivity());
            viewpagerAdapter.setObject(category_model);
            d0_categroy_viewpager.setAdapter(viewpagerAdapter);
            //这个方法可以把TabLayout和ViewPager连接起来
            tablay_class.setupWithViewPager(d0_categroy_viewpager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        d0_category_model.setNullBack();
        // The handler's anonymous class holds this fragment, so clearing the static field stops it
        // from keeping a destroyed fragment reachable.
        handler = null;
    }

}
