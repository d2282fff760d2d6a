/*
 * Holds the list of provinces read from a JSON asset, one name for each entry, with getters only.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

/**
 * assets/province.json: {"pro":[{"name":...}, ...]}, in the order of CityPicker's cases.
 */
public class ProvinceBean {

    /**
     * Kept in file order, so an index into this list lines up with the picker's cases.
     */
    private List<ProBean> pro;

    public List<ProBean> getPro() {
        return pro;
    }

    public static class ProBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
