package com.quaberio.chargepoint.bean.pub;

import java.util.List;

/**
 * A province with its cities and their districts, as the region tree is served. Written to a
 * file with Gson and read back, so plain fields only; codes are numeric strings.
 */
public class Province {
    private String name;
    private String addrCode;
    private List<City> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddrCode() {
        return addrCode;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

    public List<City> getChildren() {
        return children;
    }

    public void setChildren(List<City> children) {
        this.children = children;
    }

    /**
     * A city with its districts.
     */
    public static class City {
        private String name;
        private String cityCode;
        private List<Region> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public List<Region> getChildren() {
            return children;
        }

        public void setChildren(List<Region> children) {
            this.children = children;
        }

        /**
         * A district of a city.
         */
        public static class Region {
            private String name;
            private String addrCode;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddrCode() {
                return addrCode;
            }

            public void setAddrCode(String addrCode) {
                this.addrCode = addrCode;
            }
        }
    }
}
