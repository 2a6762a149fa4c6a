/*
 * Gson fills paginated, status and data; the getters only return these fields, so each one is null
 * when its key is missing from the answer.
 */
package com.jalreto.shareholder.model;

import java.util.List;

/**
 * Gson target for the home tab's "search" answer. The answer has the same shape as a category
 * page, so the entity classes are those of D0_Category_Viewpager_Fragment_Model.
 */
public class ZhitongcheModel extends SuperModel<ZhitongcheModel> {

    private D0_Category_Viewpager_Fragment_Model.PaginatedEntity paginated;
    private D0_Category_Viewpager_Fragment_Model.StatusEntity status;
    /**
     * Declared with the subclass type, so Gson builds ZhitongcheModel.DataEntity objects that are
     * also category-page goods.
     */
    private List<DataEntity> data;

    public D0_Category_Viewpager_Fragment_Model.PaginatedEntity getPaginated() {
        return paginated;
    }

    public D0_Category_Viewpager_Fragment_Model.StatusEntity getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * The name the home list adapter casts to; it adds nothing to the category page's good.
     */
    public static class DataEntity extends D0_Category_Viewpager_Fragment_Model.DataEntity {
    }
}
