/*
 * Data holder for one car brand: its id, name, logo URL and the list of its models, each a
 * ModelListBean with only an id and a name. ClassifyMainAdapter shows the brands, and
 * ClassifyMoreAdapter takes a List of ModelListBean for the model rows.
 */
package com.quaberio.chargepoint.bean.carMgr;

import java.util.List;

/**
 * A car brand with its models.
 */
public class CarInfo {
    private Long id;
    private String name;
    // 品牌图标地址
    private String logo;
    /**
     * Null when the JSON has no model list, so a caller must check it before passing it on; the
     * model adapter's getCount treats null as empty.
     */
    private List<ModelListBean> modelList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<ModelListBean> getModelList() {
        return modelList;
    }

    public void setModelList(List<ModelListBean> modelList) {
        this.modelList = modelList;
    }

    /**
     * A model of the brand.
     */
    public static class ModelListBean {
        /**
         * A wrapper type, so a missing id stays null.
         */
        private Long id;
        private String name;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
