/*
 * Shows product search results from the "search" endpoint as a two-column pull-to-refresh list,
 * fetched ten items per page. Each request goes through ZhitongcheModel.httpPOST with a type code,
 * and the reply comes back to onHttpCallBack, which branches on it: 0 for the first load, 1 for
 * pull-to-refresh, 2 for load-more, and 100 when there is no network. The page counter and the
 * model field are shared state. Every reply that is not type 100 replaces the model with the
 * parsed response, and its pagination flag decides whether load-more stays enabled. A static
 * Handler lets the no-network panel retry the first load.
 */
package com.jalreto.shareholder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalreto.BeeFramework.fragment.BaseFragment;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.activity.B1_ProductListActivity;
import com.jalreto.shareholder.adapter.C0_ShoppingCarFragmentListviewItemRowAdapter;
import com.jalreto.shareholder.model.SuperModel;
import com.jalreto.shareholder.model.ZhitongcheModel;
import com.external.KLog.KLog;
import com.external.maxwin.view.XListViewPro;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class C0_ShoppingCartFragment extends BaseFragment implements BusinessResponse, XListViewPro.IXListViewListenerPro, SuperModel.HttpCallBack {

    private View view;
    private ZhitongcheModel zhitongcheModel;
    private XListViewPro xlistview_zhitongche;
    /**
     * Static so the no-network click listener can reach it; each onCreateView replaces it with a
     * handler bound to the newest view, and only message 100 is handled.
     */
    public static Handler handler;
    private RelativeLayout noNetwork;
    C0_ShoppingCarFragmentListviewItemRowAdapter adapter;
    private FrameLayout shop_car_null;
    private FrameLayout shop_car_isnot;
    private FrameLayout shoppingWait;
    /**
     * Last page requested: reset to 1 by refresh and incremented before each load-more request, so
     * the first load-more asks for page 2.
     */
    private int page = 1;
    private ImageView top_view_back;
    /**
     * params serves the first load, the retry and refresh; params2 serves load-more. Both are
     * rebuilt before each request.
     */
    private RequestParams params;
    private RequestParams params2;
    private ImageView serch;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.c0_shopping_cart_fragment, container, false);
        ViewUtils.inject(this, view);
        top_view_back = (ImageView) view.findViewById(R.id.top_view_back);
        top_view_back.setVisibility(View.GONE);
        serch = (ImageView) view.findViewById(R.id.serch);
        serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), B1_ProductListActivity.class);
                startActivity(intent);
            }
        });
        noNetwork = (RelativeLayout) view.findViewById(R.id.no_network);
        shop_car_null = (FrameLayout) view.findViewById(R.id.shop_car_null);
        shop_car_isnot = (FrameLayout) view.findViewById(R.id.shop_car_isnot);
        shoppingWait = (FrameLayout) view.findViewById(R.id.shoppingWait);
        // The waiting panel stays up until the first reply that is not type 100; the no-network
        // branch leaves it visible.
        shoppingWait.setVisibility(View.VISIBLE);
        xlistview_zhitongche = (XListViewPro) view.findViewById(R.id.shop_car_list);
        // The id 0 is passed back to onRefresh and onLoadMore, which ignore it.
        xlistview_zhitongche.setXListViewListener(this, 0);
        xlistview_zhitongche.setPullLoadEnable(true);
        xlistview_zhitongche.setPullRefreshEnable(true);
        adapter = new C0_ShoppingCarFragmentListviewItemRowAdapter(getActivity());
        // Reuses a model kept from an earlier view of the same fragment instance, which may be the
        // last parsed response.
        if (zhitongcheModel == null) {
            zhitongcheModel = new ZhitongcheModel();
        }
        zhitongcheModel.setHttpCallBack(this);
        //实例化参数信息
        params = new RequestParams();
        // Empty category filter, first page, ten items. Retry, refresh and load-more send the same
        // three fields; only the page value differs.
        params.addBodyParameter(new BasicNameValuePair("filter[category_id]", ""));
        params.addBodyParameter(new BasicNameValuePair("pagination[page]", "1"));
        params.addBodyParameter(new BasicNameValuePair("pagination[count]", "10"));
        // Type 0 marks the initial load, so the callback calls setAdapter instead of only
        // notifying.
        zhitongcheModel.httpPOST(getActivity(), "search", params, ZhitongcheModel.class, 0);


        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Repeats the initial type-0 request from onCreateView; the no-network panel
                    // click sends this message.
                    case 100:
                        if (zhitongcheModel == null) {
                            zhitongcheModel = new ZhitongcheModel();
                        }
                        zhitongcheModel.setHttpCallBack(C0_ShoppingCartFragment.this);
                        //实例化参数信息
                        params = new RequestParams();
                        params.addBodyParameter(new BasicNameValuePair("filter[category_id]", ""));
                        params.addBodyParameter(new BasicNameValuePair("pagination[page]", "1"));
                        params.addBodyParameter(new BasicNameValuePair("pagination[count]", "10"));
                        zhitongcheModel.httpPOST(getActivity(), "search", params, ZhitongcheModel.class, 0);
                        break;
                }
            }
        };


        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Analytics page name; the start and end calls stay paired across resume and pause.
        MobclickAgent.onPageStart("zhitongche");
    }
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("zhitongche");
    }

    /**
     * 网络请求之后执行的回调，object 为请求到的数据，type 为请求类型（100 表示无网络）
     * @param object
     * @param type
     */
    @Override
    public void onHttpCallBack(Object object, int type) {

        // Type 100 is the no-network signal; the panel becomes a retry button that posts message
        // 100 to the static handler.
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
            shoppingWait.setVisibility(View.GONE);

            // From here the field holds the parsed reply, so onLoadMore reads its pagination and
            // later requests are sent through this object.
            zhitongcheModel = (ZhitongcheModel) object;
            //判断是否可以加载更多
            if (zhitongcheModel.getPaginated().getMore() == 0) {
                xlistview_zhitongche.setPullLoadEnable(false);
            } else {
                xlistview_zhitongche.setPullLoadEnable(true);
            }
            if (type == 0) {
                if (zhitongcheModel.getStatus().getSucceed() == 1) {
                    if (zhitongcheModel.getData().size() > 0) {
                        shop_car_isnot.setVisibility(View.VISIBLE);
                        List<ZhitongcheModel.DataEntity> oneEntity = new ArrayList<ZhitongcheModel.DataEntity>();
                        List<ZhitongcheModel.DataEntity> twoEntity = new ArrayList<ZhitongcheModel.DataEntity>();
                        // Even indices go to the first column and odd ones to the second. For
                        // example, five items 0-4 give [0,2,4] and [1,3], which the adapter
                        // receives as two lists.
                        for (int i = 0; i < zhitongcheModel.getData().size(); i++) {
                            if (i % 2 == 0) {
                                oneEntity.add(zhitongcheModel.getData().get(i));
                            } else {
                                twoEntity.add(zhitongcheModel.getData().get(i));
                            }
                        }
                        adapter.setObjects(oneEntity, twoEntity);
                        // The adapter is attached only on type 0; the refresh and load-more
                        // branches rely on it being attached and call notifyDataSetChanged.
                        xlistview_zhitongche.setAdapter(adapter);
                    } else {
                        // An empty list here, or a failed status below, shows the empty panel and
                        // turns off load-more.
                        shop_car_null.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "暂无商品", Toast.LENGTH_SHORT).show();
                        xlistview_zhitongche.setPullLoadEnable(false);
                    }
                } else {
                    shop_car_null.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "暂无商品", Toast.LENGTH_SHORT).show();
                    xlistview_zhitongche.setPullLoadEnable(false);
                }
            } else if (type == 1) {
                if (zhitongcheModel.getStatus().getSucceed() == 1) {
                    //执行刷新操作
                    if (zhitongcheModel.getData().size() > 0) {
                        shop_car_isnot.setVisibility(View.VISIBLE);
                        List<ZhitongcheModel.DataEntity> oneEntity = new ArrayList<ZhitongcheModel.DataEntity>();
                        List<ZhitongcheModel.DataEntity> twoEntity = new ArrayList<ZhitongcheModel.DataEntity>();
                        for (int i = 0; i < zhitongcheModel.getData().size(); i++) {
                            if (i % 2 == 0) {
                                oneEntity.add(zhitongcheModel.getData().get(i));
                            } else {
                                twoEntity.add(zhitongcheModel.getData().get(i));
                            }
                        }
                        // setObjects replaces both columns with the refreshed first page.
                        adapter.setObjects(oneEntity, twoEntity);
                        adapter.notifyDataSetChanged();

                    } else {
                        shop_car_null.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "暂无商品", Toast.LENGTH_SHORT).show();
                        xlistview_zhitongche.setPullLoadEnable(false);
                    }
                } else {
                    shop_car_null.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "暂无更多", Toast.LENGTH_SHORT).show();
                    xlistview_zhitongche.setPullLoadEnable(false);
                }
            }
            //执行加载更多操作
            else if (type == 2) {
                if (zhitongcheModel.getStatus().getSucceed() == 1) {
                    //执行加载更多操作
                    if (zhitongcheModel.getData().size() > 0) {
                        shop_car_isnot.setVisibility(View.VISIBLE);
                        List<ZhitongcheModel.DataEntity> oneEntity = new ArrayList<ZhitongcheModel.DataEntity>();
                        List<ZhitongcheModel.DataEntity> twoEntity = new ArrayList<ZhitongcheModel.DataEntity>();
                        for (int i = 0; i < zhitongcheModel.getData().size(); i++) {
                            if (i % 2 == 0) {
                                oneEntity.add(zhitongcheModel.getData().get(i));
                            } else {
                                twoEntity.add(zhitongcheModel.getData().get(i));
                            }
                        }
                        // Load more appends to the existing columns, while refresh (type 1) replaces
                        // them.
                        adapter.setMoreObjects(oneEntity, twoEntity);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page on load-more keeps the items already shown and only stops
                        // further paging.
                        Toast.makeText(getActivity(), "暂无商品", Toast.LENGTH_SHORT).show();
                        xlistview_zhitongche.setPullLoadEnable(false);
                    }
                } else {
                    Toast.makeText(getActivity(), "暂无更多", Toast.LENGTH_SHORT).show();
                    xlistview_zhitongche.setPullLoadEnable(false);
                }
            }
            // Resets both pull indicators whatever type of reply arrived.
            xlistview_zhitongche.stopRefresh();
            xlistview_zhitongche.stopLoadMore();
        }
    }

    /**
     * On pull-down refresh, page goes back to 1 and the first page is fetched again with type 1,
     * so the callback replaces the columns instead of appending.
     */
    @Override
    public void onRefresh(int id) {
        //刷新网络数据

        page = 1;
        //实例化参数信息
        params = new RequestParams();
        params.addBodyParameter(new BasicNameValuePair("filter[category_id]", ""));
        params.addBodyParameter(new BasicNameValuePair("pagination[page]", "1"));
        params.addBodyParameter(new BasicNameValuePair("pagination[count]", "10"));
        zhitongcheModel.setHttpCallBack(this);
        zhitongcheModel.httpPOST(getActivity(), "search", params, ZhitongcheModel.class, 1);

        // The refresh header is stopped right away, before the reply arrives; the callback stops
        // it again.
        xlistview_zhitongche.stopRefresh();
    }

    @Override
    public void onLoadMore(int id) {
        // Clears both pull indicators at once, so the load-more footer does not wait for the
        // reply.
        xlistview_zhitongche.stopRefresh();
        xlistview_zhitongche.stopLoadMore();
        if (zhitongcheModel != null) {
            // Uses the pagination flag of the last reply. When there are no further pages, no
            // request is sent and load-more is disabled.
            if (zhitongcheModel.getPaginated().getMore() != 0) {
                //加载更多 网络数据
                page++;
                //实例化参数信息
                params2 = new RequestParams();
                params2.addBodyParameter(new BasicNameValuePair("filter[category_id]", ""));
                // page is incremented first, so after the first page this sends 2, then 3, and so
                // on.
                params2.addBodyParameter(new BasicNameValuePair("pagination[page]", page + ""));
                params2.addBodyParameter(new BasicNameValuePair("pagination[count]", "10"));
                zhitongcheModel.httpPOST(getActivity(), "search", params2, ZhitongcheModel.class, 2);
                zhitongcheModel.setHttpCallBack(this);
            } else {
                xlistview_zhitongche.setPullLoadEnable(false);
                Toast.makeText(getActivity(), "暂无更多", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
