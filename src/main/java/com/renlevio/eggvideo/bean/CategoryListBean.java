/*
 * Payload listing the video channels, each with an id and a display name, under
 * databody.categoryList.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

public class CategoryListBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {

        /**
         * This is null when the response has no categoryList key, so callers must check before
         * looping.
         */
        private List<CategoryBean> categoryList;

        public List<CategoryBean> getCategoryList() {
            return categoryList;
        }

        public static class CategoryBean {
            /**
             * Channel id passed to VideoListFragment.newInstance.
             */
            private int id;
            /**
             * This is the text shown for the channel, such as a tab title.
             */
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
