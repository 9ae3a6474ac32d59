/*
 * Serializable holder read straight from public fields for the two flags, the device list, the
 * install ways and the two counts, and through getters for positions, the saved contact, dealer
 * contacts and a create-contact url. The nested GPSContract holds the saved contact values, and
 * each GPSContractListBean in dealerContactDTOS is one name-and-mobile choice.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * GPS install data of an order: devices, install ways and positions, required wired and wireless
 * counts, and the install contact.
 */
public class getGpsInstallInfo implements Serializable {

    /**
     * Public fields with no accessors, so code reads and writes them directly; both flags default
     * to false.
     */
    public boolean editable;
    public boolean canUpload;
    /**
     * The element type shares this field's name; in an expression the name means the field, and in
     * a type position it means the type.
     */
    public List<gpsInstallInfoDTOList> gpsInstallInfoDTOList;
    public List<NameValueString> gpsInstallWayList;
    /**
     * Both counts read 0 when unset; nothing here checks the device list against them.
     */
    public int inLineCount;
    public int noLineCount;

    private List<NameValueString> gpsPositionList;
    /**
     * Null until set, so readers must check it before reading the contact values.
     */
    private GPSContract gpsContract;
    private List<GPSContractListBean> dealerContactDTOS;
    private String createDealerContactUrl;

    public List<NameValueString> getGpsPositionList() {
        return gpsPositionList;
    }

    public void setGpsPositionList(List<NameValueString> gpsPositionList) {
        this.gpsPositionList = gpsPositionList;
    }

    public GPSContract getGpsContract() {
        return gpsContract;
    }

    public void setGpsContract(GPSContract gpsContract) {
        this.gpsContract = gpsContract;
    }

    public List<GPSContractListBean> getDealerContactDTOS() {
        return dealerContactDTOS;
    }

    public void setDealerContactDTOS(List<GPSContractListBean> dealerContactDTOS) {
        this.dealerContactDTOS = dealerContactDTOS;
    }

    public String getCreateDealerContactUrl() {
        return createDealerContactUrl;
    }

    public void setCreateDealerContactUrl(String createDealerContactUrl) {
        this.createDealerContactUrl = createDealerContactUrl;
    }

    /**
     * Install contact, address, installer and remark saved for the order.
     */
    public static class GPSContract implements Serializable {
        /**
         * Read through getContract; all four values stay null when the answer leaves them out.
         */
        private String contract;
        private String address;
        private String installer;
        private String remark;

        public String getContract() {
            return contract;
        }

        public void setContract(String contract) {
            this.contract = contract;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getInstaller() {
            return installer;
        }

        public void setInstaller(String installer) {
            this.installer = installer;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * One dealer contact that can be picked as install contact.
     */
    public static class GPSContractListBean implements Serializable {
        /**
         * Plain strings; nothing here checks the mobile format.
         */
        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
