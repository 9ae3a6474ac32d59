/*
 * Plain serializable holder for the upgrade-check answer, filled through setters and read through
 * getters, with no logic of its own. The open-screen part nests two lists whose elements each pair
 * a name with an image url, so a reader walks from AppVersion to OpenScreenBean to DaySignBean or
 * TopSaleBean. Every type in the tree implements Serializable so the whole answer can be passed or
 * stored as one object, and any new nested type must do the same or Java serialization fails on
 * it.
 */
package com.brivetec.carcrm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Newest app version from the upgrade check, with the service phone and the open-screen images.
 */
public class AppVersion implements Serializable {

    /**
     * Kept as text, so a value such as 1.2.3 is stored as given; nothing here parses or orders
     * versions. Like every field here, it stays null when the answer leaves it out, since no
     * defaults are set.
     */
    private String version;
    private String description;
    /**
     * apkName and url are separate strings; nothing here joins them or checks the url.
     */
    private String apkName;
    private String url;
    private String contactWay;
    /**
     * Null when absent, so callers must check it before walking into the image lists.
     */
    private OpenScreenBean openScreen;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public OpenScreenBean getOpenScreen() {
        return openScreen;
    }

    public void setOpenScreen(OpenScreenBean openScreen) {
        this.openScreen = openScreen;
    }

    /**
     * Open-screen images: daily sign images and today's top-sale images.
     */
    public static class OpenScreenBean implements Serializable {

        /**
         * Either list may be null or empty; nothing here fills a default.
         */
        private List<DaySignBean> day_sign;
        private List<TopSaleBean> top_sale;

        public List<DaySignBean> getDay_sign() {
            return day_sign;
        }

        public void setDay_sign(List<DaySignBean> day_sign) {
            this.day_sign = day_sign;
        }

        public List<TopSaleBean> getTop_sale() {
            return top_sale;
        }

        public void setTop_sale(List<TopSaleBean> top_sale) {
            this.top_sale = top_sale;
        }

        /**
         * name is the image file name (yyyyMMdd).
         */
        public static class DaySignBean implements Serializable {
            /**
             * Both stay raw strings; no date parsing happens here, so a name in any other form
             * passes through unchanged.
             */
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * name is the date (yyyyMMdd) the image is shown on.
         */
        public static class TopSaleBean implements Serializable {
            /**
             * Same shape as DaySignBean; the name is not parsed or checked here.
             */
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
