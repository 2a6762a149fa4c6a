/*
 * Plain holder that Gson fills from the category answer: a status and a list of id/name pairs,
 * read only through getters.
 */
package com.jalreto.shareholder.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for "/category": one entry per category, each becoming a tab of the discover page.
 */
public class D0_Category_Model extends SuperModel<D0_Category_Model> {

    /**
     * Reuses the status shape of D0_Category_Viewpager_Fragment_Model, so that shape is declared
     * once for both answers.
     */
    private D0_Category_Viewpager_Fragment_Model.StatusEntity status;
    /**
     * Gson leaves this null when the answer has no data key, so check it before iterating.
     */
    private List<DataEntity> data;

    public D0_Category_Viewpager_Fragment_Model.StatusEntity getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Serializable, so a single entry can be put whole into an Intent or Bundle.
     */
    public static class DataEntity implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
