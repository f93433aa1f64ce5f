/*
 * Four-level region tree from the city list reply: provinces hold cities, cities hold districts,
 * and districts hold streets. Every level names itself in city and lists its children in
 * childrenCitys. Each class implements Serializable so the whole tree can be written to and read
 * back from an object stream cache.
 */
package com.valtavik.xywl.customer_view;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区街道列表（城市列表用 ObjectOutputStream 缓存，各层都可序列化）
 */
public class AddressEntity implements Serializable {
    /**
     * The id is fixed, so a cache written before fields were added can still be read, with the new
     * fields left null. Changing a field's type or renaming a nested class makes old cache files
     * fail to read.
     */
    private static final long serialVersionUID = 1L;

    private int resultCode;
    private List<ResultBean> result;

    public int getResultCode() {
        return resultCode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * 省
     */
    public static class ResultBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String city;
        /**
         * Every level uses the same JSON keys, so Gson tells the levels apart only by the declared
         * element type of each list.
         */
        private List<ChildrenCitysBeanX> childrenCitys;

        public String getCity() {
            return city;
        }

        public List<ChildrenCitysBeanX> getChildrenCitys() {
            return childrenCitys;
        }

        /**
         * 市
         */
        public static class ChildrenCitysBeanX implements Serializable {
            private static final long serialVersionUID = 1L;

            private String city;
            private List<ChildrenCitysBean> childrenCitys;

            public String getCity() {
                return city;
            }

            public List<ChildrenCitysBean> getChildrenCitys() {
                return childrenCitys;
            }

            /**
             * 区县
             */
            public static class ChildrenCitysBean implements Serializable {
                private static final long serialVersionUID = 1L;

                private String city;
                /**
                 * At district level the childrenCitys key holds streets, not cities.
                 */
                private List<ChildrenStreetsBean> childrenCitys;

                public String getCity() {
                    return city;
                }

                public List<ChildrenStreetsBean> getChildrenCitys() {
                    return childrenCitys;
                }

                /**
                 * 街道
                 */
                public static class ChildrenStreetsBean implements Serializable {
                    private static final long serialVersionUID = 1L;

                    private String city;

                    public String getCity() {
                        return city;
                    }
                }
            }
        }
    }
}
