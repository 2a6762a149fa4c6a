/*
 * Lists nearby stores. onCreateView builds the model and the static handler, then calls loadNear.
 * loadNear reads the last known fix, reverse-geocodes it into the saved place name and posts a
 * nearStoreRequest to /user/near. OnMessageResponse turns the answer into NearStoreBean and sets a
 * new NearStoreAdapter each time. Message 100 runs loadNear again, so other code can refresh this
 * tab.
 */
package com.jalreto.shareholder.fragment;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalreto.BeeFramework.Utils.Utils;
import com.jalreto.BeeFramework.fragment.BaseFragment;
import com.jalreto.BeeFramework.model.BaseModel;
import com.jalreto.BeeFramework.model.BusinessResponse;
import com.jalreto.shareholder.EcmobileApp;
import com.jalreto.shareholder.R;
import com.jalreto.shareholder.adapterhelp.NearStoreAdapter;
import com.jalreto.shareholder.bean.NearStoreBean;
import com.jalreto.shareholder.constant.CONSTANT;
import com.jalreto.shareholder.protocol.nearStoreRequest;
import com.androidquery.callback.AjaxStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近（第三个标签）：finds the device's last known location, keeps the place name under
 * CONSTANT.NOW_LOCATION and lists the stores from /user/near below the header.
 */
public class NearFragment extends BaseFragment implements BusinessResponse {

    private ListView near_list;
    private BaseModel nearModel;
    /**
     * Static like the other tabs' handlers: message 100 reloads the location and the stores.
     */
    public static Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.near_fragment, container, false);
        near_list = (ListView) view.findViewById(R.id.near_list);
        nearModel = new BaseModel(getActivity());
        nearModel.addResponseListener(this);
        // Replaced on every onCreateView, so the static field always points at the handler of the
        // newest view.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    loadNear();
                }
            }
        };
        loadNear();
        return view;
    }

    /**
     * With a location the request carries it (store_x 经度, store_y 纬度) and the server sorts by
     * distance; without one the place is removed, so the header says 定位失败, and the stores
     * come unsorted.
     */
    private void loadNear() {
        nearStoreRequest request = new nearStoreRequest();
        // type and keys are fixed; between loads only the coordinates and the place change.
        request.type = "0";
        request.keys = "";
        Location location = lastLocation();
        String place = null;
        if (location != null) {
            request.store_x = String.valueOf(location.getLongitude());
            request.store_y = String.valueOf(location.getLatitude());
            place = placeOf(location);
        }
        // The place is written or removed on every load, so a name from an earlier fix never
        // survives a failed lookup.
        if (place != null) {
            EcmobileApp.editor.putString(CONSTANT.NOW_LOCATION, place).commit();
        } else {
            EcmobileApp.editor.remove(CONSTANT.NOW_LOCATION).commit();
        }
        try {
            nearModel.post("/user/near", request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * GPS is preferred; when it has no cached fix, the network provider's is used, and either may
     * be null. Only cached fixes are read and no update is requested, so a device that has never
     * located returns null.
     */
    private Location lastLocation() {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {// 没有定位权限
            // Without location permission the call throws SecurityException, and this is treated
            // the same as having no fix.
            return null;
        }
    }

    /**
     * Asks for a single match and returns its first address line; an empty result or an
     * IOException gives null, which loadNear treats as no place.
     */
    private String placeOf(Location location) {
        try {
            List<Address> addresses = new Geocoder(getActivity()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The url check ignores answers to other requests, and a null getActivity means the
        // fragment is detached, with nothing to draw into.
        if (url.endsWith("/user/near") && getActivity() != null) {
            ArrayList<NearStoreBean.DataBean> stores = null;
            // On a null answer or any HTTP code other than 200, stores stays null and the adapter
            // is built with null.
            if (jo != null && status.getCode() == 200) {
                stores = (ArrayList<NearStoreBean.DataBean>) Utils.json2Bean(jo.toString(), NearStoreBean.class).getData();
            }
            // A new adapter replaces the old one on every answer, so no row state carries over
            // between loads.
            near_list.setAdapter(new NearStoreAdapter(getActivity(), stores, E0_ProfileFragment.user));
        }
    }
}
