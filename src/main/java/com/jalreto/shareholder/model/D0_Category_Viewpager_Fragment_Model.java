/*
 * Holds the parsed form of a paginated list response: page counters, a status flag and a list of
 * items, each with a nested image object. Gson fills it by matching field names to JSON keys.
 * Through SuperModel, httpPOST with this class as the target builds a new instance from the
 * response body. The caller reads that instance through getObject(). The instance that made the
 * call keeps its own fields unset.
 */
package com.jalreto.shareholder.model;

import java.util.List;

/**
 * The class passes itself as SuperModel's type, so httpPOST returns this same type; setters are
 * there for code that builds instances by hand.
 */
public class D0_Category_Viewpager_Fragment_Model extends SuperModel<D0_Category_Viewpager_Fragment_Model> {

    /**
     * Stays null when the response has no paginated key, and likewise for status and data below.
     */
    private PaginatedEntity paginated;
    private StatusEntity status;
    private List<DataEntity> data;

    public void setPaginated(PaginatedEntity paginated) {
        this.paginated = paginated;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public PaginatedEntity getPaginated() {
        return paginated;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * PaginatedEntity and StatusEntity have no toString of their own, so they print as class name
     * and hash rather than their values.
     */
    @Override
    public String toString() {
        // A missing paginated, status or data (a response without that key) prints as "null".
        return "D0_Category_Viewpager_Fragment_Model{" +
                "paginated=" + paginated +
                ", status=" + status +
                ", data=" + data +
                '}';
    }

    /**
     * Gson leaves any absent counter at 0, so a 0 here cannot be told apart from a missing key.
     */
    public static class PaginatedEntity {

        private int count;
        private int total;
        private int more;

        public void setCount(int count) {
            this.count = count;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public int getCount() {
            return count;
        }

        public int getTotal() {
            return total;
        }

        public int getMore() {
            return more;
        }
    }

    /**
     * succeed is an int, so a status object without that key reads 0, the same as a server-sent 0.
     */
    public static class StatusEntity {

        private int succeed;

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }

        public int getSucceed() {
            return succeed;
        }
    }

    /**
     * One list item; prices and goods_number are kept as unparsed Strings, so callers must parse
     * them and handle null or non-numeric text themselves.
     */
    public static class DataEntity {

        /**
         * Declared as Object so Gson accepts any JSON shape: a JSON object becomes a map, an array
         * a list, a number a Double, and JSON null stays null.
         */
        private Object user_coupon;
        private String shop_price;
        private String market_price;
        private String goods_number;
        private String name;
        private String goods_id;
        private ImgEntity img;
        private String cate_id;
        private String promote_price;

        public void setUser_coupon(Object user_coupon) {
            this.user_coupon = user_coupon;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setImg(ImgEntity img) {
            this.img = img;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setPromote_price(String promote_price) {
            this.promote_price = promote_price;
        }

        public Object getUser_coupon() {
            return user_coupon;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getName() {
            return name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public ImgEntity getImg() {
            return img;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getPromote_price() {
            return promote_price;
        }

        /**
         * Quotes the String fields but not user_coupon or img; img prints in default Object form
         * because ImgEntity has no toString.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "user_coupon=" + user_coupon +
                    ", shop_price='" + shop_price + '\'' +
                    ", market_price='" + market_price + '\'' +
                    ", goods_number='" + goods_number + '\'' +
                    ", name='" + name + '\'' +
                    ", goods_id='" + goods_id + '\'' +
                    ", img=" + img +
                    ", cate_id='" + cate_id + '\'' +
                    ", promote_price='" + promote_price + '\'' +
                    '}';
        }

        /**
         * Holds the small, thumb and url strings of the item's img object; keys the response
         * leaves out stay null.
         */
        public static class ImgEntity {

            private String small;
            private String thumb;
            private String url;

            public void setSmall(String small) {
                this.small = small;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSmall() {
                return small;
            }

            public String getThumb() {
                return thumb;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
