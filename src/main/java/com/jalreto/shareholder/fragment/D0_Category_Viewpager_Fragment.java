/*
 * Shows one category's goods as a paged list loaded from "/search", and reloads or extends it when
 * the user pulls. Every request carries the category id, the current page, ten items per page and
 * id_desc sorting. Each request names this fragment as the callback, with code 0 when the result
 * should replace the list and 1 when it should be appended. onHttpCallBack receives every result:
 * code 100 shows a retry panel, and other codes update the wait view, the empty view, the
 * load-more switch and the adapter. The page field is shared by the first load, refresh, load more
 * and retry.
 */
package com.jalreto.shareholder.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalreto.shareholder.R;
import com.jalreto.shareholder.adapter.D0_Category_Viewpager_Fragment_Adapter;
import com.jalreto.shareholder.model.D0_Category_Model;
import com.jalreto.shareholder.model.D0_Category_Viewpager_Fragment_Model;
import com.jalreto.shareholder.model.SuperModel;
import com.external.KLog.KLog;
import com.external.maxwin.view.XListViewPro;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint flags fragments whose constructors take arguments; the entity-taking constructor below is
 * why the check is suppressed.
 */
@SuppressLint("ValidFragment")
public class D0_Category_Viewpager_Fragment extends Fragment implements SuperModel.HttpCallBack{

    /**
     * Bundle key under which the category entity is stored as a Serializable.
     */
    public static final String ARG_BEANS = "ARG_BEANS";
    private XListViewPro d0CategroyList;
    private FrameLayout categoryNull;
    private FrameLayout categoryWait;

    /**
     * One-based number of the last page requested. Refresh sets it to 1, load more adds one before
     * sending, and the retry panel resends whatever value it holds.
     */
    private int page = 1;

    /**
     * Category whose goods are listed; its id goes out as filter[category_id] in every request, so
     * it must be set before onCreateView runs.
     */
    private D0_Category_Model.DataEntity object;

    public D0_Category_Viewpager_Fragment() {
    }

    /**
     * Stores the entity in both the field and the arguments. onCreate reads it back from the
     * arguments, so the bundle holds the value that counts.
     */
    public D0_Category_Viewpager_Fragment(D0_Category_Model.DataEntity object){
        this.object = object;
        Bundle args = new Bundle();
        args.putSerializable(ARG_BEANS, object);
        setArguments(args);
    }

    /**
     * Created anew in each onCreateView. It receives each result as two lists split by even and
     * odd position.
     */
    D0_Category_Viewpager_Fragment_Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the system rebuilds after a restart comes back through the no-argument constructor.
        object = (D0_Category_Model.DataEntity) getArguments().getSerializable(ARG_BEANS);
    }

    /**
     * Retry panel shown by a callback with code 100 and hidden by the next callback with any other
     * code.
     */
    private RelativeLayout noNetwork;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d0_category_listview, container, false);
        d0CategroyList = (XListViewPro) view.findViewById(R.id.d0_categroy_list);
        categoryNull = (FrameLayout)view.findViewById(R.id.category_null);
        categoryWait = (FrameLayout)view.findViewById(R.id.category_wait);
        // The wait view stays up until the first callback with a code other than 100 hides it.
        categoryWait.setVisibility(View.VISIBLE);
        noNetwork = (RelativeLayout)view.findViewById(R.id.no_network);
        adapter = new D0_Category_Viewpager_Fragment_Adapter(getActivity());
        // Both handlers build the same request as the first load. They differ only in the page
        // sent and the request code: 0 replaces the adapter contents and 1 appends to them.
        d0CategroyList.setXListViewListener(new XListViewPro.IXListViewListenerPro() {
            @Override
            public void onRefresh(int id) {
                page = 1;
                RequestParams requestParams = new RequestParams();
                KLog.d("刷新", object.getId() + "");
                requestParams.addBodyParameter("filter[category_id]", object.getId());

                requestParams.addBodyParameter("pagination[page]", page + "");
                requestParams.addBodyParameter("filter[sort_by]", "id_desc");
                requestParams.addBodyParameter("pagination[count]", "10");
                D0_Category_Viewpager_Fragment_Model d0_CategoryGoodsList_Model = new D0_Category_Viewpager_Fragment_Model();
                d0_CategoryGoodsList_Model.setHttpCallBack(D0_Category_Viewpager_Fragment.this);
                d0_CategoryGoodsList_Model.httpPOST(getActivity(), "/search", requestParams, D0_Category_Viewpager_Fragment_Model.class, 0);
            }

            @Override
            public void onLoadMore(int id) {
                // Incremented before sending, so with page 1 shown the pull asks for page 2. If
                // that request comes back as code 100, page stays 2 and the retry panel resends
                // page 2 as an append.
                page++;
                KLog.d("加载更多", object.getId() + "");
                KLog.d("加载更多", page);
                RequestParams requestParams = new RequestParams();

                requestParams.addBodyParameter("filter[category_id]", object.getId());

                requestParams.addBodyParameter("pagination[page]", page + "");
                requestParams.addBodyParameter("filter[sort_by]", "id_desc");
                requestParams.addBodyParameter("pagination[count]", "10");
                D0_Category_Viewpager_Fragment_Model d0_CategoryGoodsList_Model = new D0_Category_Viewpager_Fragment_Model();
                d0_CategoryGoodsList_Model.setHttpCallBack(D0_Category_Viewpager_Fragment.this);
                d0_CategoryGoodsList_Model.httpPOST(getActivity(), "/search", requestParams, D0_Category_Viewpager_Fragment_Model.class, 1);
            }
        }, 0);

        // First load for this view, sent with code 0 so its result replaces the list and hides the
        // wait view.
        KLog.d("初始化", object.getId());
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("filter[category_id]", object.getId());

        requestParams.addBodyParameter("pagination[page]", page + "");
        requestParams.addBodyParameter("filter[sort_by]", "id_desc");
        requestParams.addBodyParameter("pagination[count]", "10");
        D0_Category_Viewpager_Fragment_Model d0_CategoryGoodsList_Model = new D0_Category_Viewpager_Fragment_Model();
        d0_CategoryGoodsList_Model.setHttpCallBack(this);
        d0_CategoryGoodsList_Model.httpPOST(getActivity(), "/search", requestParams, D0_Category_Viewpager_Fragment_Model.class, 0);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    /**
     * Changes only the field; the arguments keep the constructor's entity. onCreate overwrites the
     * field from the arguments, so a call made before onCreate has no lasting effect.
     */
    public void setObject(D0_Category_Model.DataEntity object) {
        this.object = object;
    }

    @Override
    public void onHttpCallBack(Object object, int request) {

        // Code 100 is handled as no network: only the retry panel changes, while the wait view and
        // the list keep their state.
        if (request == 100){
            noNetwork.setVisibility(View.VISIBLE);
            // A tap retries whatever page is current at the time of the tap: the first page
            // replaces the list (code 0), a later one is appended to it (code 1).
            noNetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.addBodyParameter("filter[category_id]", D0_Category_Viewpager_Fragment.this.object.getId());
                    requestParams.addBodyParameter("pagination[page]", page + "");
                    requestParams.addBodyParameter("filter[sort_by]", "id_desc");
                    requestParams.addBodyParameter("pagination[count]", "10");
                    D0_Category_Viewpager_Fragment_Model d0_CategoryGoodsList_Model = new D0_Category_Viewpager_Fragment_Model();
                    d0_CategoryGoodsList_Model.setHttpCallBack(D0_Category_Viewpager_Fragment.this);
                    d0_CategoryGoodsList_Model.httpPOST(getActivity(), "/search", requestParams, D0_Category_Viewpager_Fragment_Model.class, page > 1 ? 1 : 0);
                }
            });
        }else {
            // The panel and the wait view are cleared and both pull indicators are stopped before
            // the result is read, so they stop even when the page is empty or failed.
            noNetwork.setVisibility(View.GONE);
            categoryWait.setVisibility(View.GONE);
            d0CategroyList.stopRefresh();
            d0CategroyList.stopLoadMore();
            // The parameter named object hides the field of the same name; the field is reached
            // through D0_Category_Viewpager_Fragment.this, as in the retry listener.
            D0_Category_Viewpager_Fragment_Model d0_CategoryGoodsList_Model = (D0_Category_Viewpager_Fragment_Model) object;
            // A more value of 0 means there is no further page. This sets the load-more switch
            // first, and the empty and failure branches below may still turn it off.
            if (d0_CategoryGoodsList_Model.getPaginated().getMore() == 0){
                d0CategroyList.setPullLoadEnable(false);
            }else {
                d0CategroyList.setPullLoadEnable(true);
            }
            // Code 0 replaces the list. Items are split by position: with five items, indexes 0, 2
            // and 4 go to the first list and 1 and 3 to the second.
            if (request == 0) {
                if (d0_CategoryGoodsList_Model.getStatus().getSucceed() == 1) {
                    if (d0_CategoryGoodsList_Model.getData().size()>0){
                        d0CategroyList.setVisibility(View.VISIBLE);
                        categoryNull.setVisibility(View.GONE);
                        List<D0_Category_Viewpager_Fragment_Model.DataEntity> oneEntity = new ArrayList<>();
                        List<D0_Category_Viewpager_Fragment_Model.DataEntity> twoEntity = new ArrayList<>();
                        for (int i = 0; i < d0_CategoryGoodsList_Model.getData().size(); i++) {
                            if (i % 2 == 0) {
                                oneEntity.add(d0_CategoryGoodsList_Model.getData().get(i));
                            } else {
                                twoEntity.add(d0_CategoryGoodsList_Model.getData().get(i));
                            }
                        }
                        adapter.setObjects(oneEntity,twoEntity);
                        // The adapter is set again on every replacing result and then invalidated,
                        // so the list rebuilds its rows from the new lists.
                        d0CategroyList.setAdapter(adapter);
                        adapter.notifyDataSetInvalidated();
                    }else {

                        // An empty first page shows the empty view and a toast, and disables load
                        // more whatever the more flag said.
                        categoryNull.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "暂无商品", Toast.LENGTH_SHORT).show();
                        d0CategroyList.setPullLoadEnable(false);
                    }
                } else {
                    // A status other than succeed 1 also disables load more; the list keeps what
                    // it showed before.
                    Toast.makeText(getActivity(), "暂无商品", Toast.LENGTH_SHORT).show();
                    d0CategroyList.setPullLoadEnable(false);
                }
            } else if (request == 1) {
                if (d0_CategoryGoodsList_Model.getStatus().getSucceed() == 1) {
                    if (d0_CategoryGoodsList_Model.getData().size()>0){
                        d0CategroyList.setVisibility(View.VISIBLE);
                        List<D0_Category_Viewpager_Fragment_Model.DataEntity> oneEntity = new ArrayList<>();
                        List<D0_Category_Viewpager_Fragment_Model.DataEntity> twoEntity = new ArrayList<>();
                        for (int i = 0; i < d0_CategoryGoodsList_Model.getData().size(); i++) {
                            if (i % 2 == 0) {
                                oneEntity.add(d0_CategoryGoodsList_Model.getData().get(i));
                            } else {
                                twoEntity.add(d0_CategoryGoodsList_Model.getData().get(i));
                            }
                        }
                        adapter.addMoreObjects(oneEntity,twoEntity);
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty later page stops paging by disabling load more; page keeps the
                        // number just requested.
                        Toast.makeText(getActivity(), "暂无更多商品", Toast.LENGTH_SHORT).show();
                        d0CategroyList.setPullLoadEnable(false);
                    }
                } else {
                    Toast.makeText(getActivity(), "暂无更多", Toast.LENGTH_SHORT).show();
                    d0CategroyList.setPullLoadEnable(false);
                }

            }
        }

    }


}
