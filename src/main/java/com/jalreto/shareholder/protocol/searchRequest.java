/*
 * Search-list request made of a PAGINATION and a FILTER. fromJson builds each from its nested JSON
 * object, and toJson writes each one back under the same key when it is non-null.
 */
package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*搜索列表接口*/
@Table(name="searchRequest")
public class searchRequest extends Model  {

    @Column(name = "pagination")
    public PAGINATION pagination;
    @Column(name = "filter")
    public FILTER filter;

    public void fromJson(JSONObject paramWrapper)
            throws JSONException {
        if(paramWrapper == null)
            return;


        // Pagination is created even when the key is absent, so it is non-null after any non-null
        // parse.
        PAGINATION pagination = new PAGINATION();
        pagination.fromJson(paramWrapper.optJSONObject("pagination"));
        this.pagination = pagination;

        // The filter is handled the same way, built fresh from the "filter" object on each parse.
        FILTER filter = new FILTER();
        filter.fromJson(paramWrapper.optJSONObject("filter"));
        this.filter = filter;

    }



    public JSONObject toJson() throws JSONException {
        JSONObject itemObject  = new JSONObject();
        JSONArray arrayItem = new JSONArray();

        // A field left null is skipped, so a request with neither part serializes to an empty
        // object.
        if( this.pagination != null)
            itemObject.put("pagination",this.pagination.toJson());
        if( this.filter != null)
            itemObject.put("filter",this.filter.toJson());

        return itemObject;
    }

}
