/*
 * Mutable holder for one vehicle's description, all as strings: brand, series and year each as a
 * name plus an id, then the carDiston, gearbox, styles and vehicle code values. Every field starts
 * as null, and the accessors only read or write their field, with no checks.
 */
package com.brivetec.carcrm.bean.crm;

/**
 * 车辆信息
 */

public class VehicleCheck {

    /**
     * Brand, series and year each keep the display name and the id in separate fields (carBrandId,
     * carSeriesId, carYearId); no setter updates its partner, so callers must set both of a pair.
     */
    private String carBrand;
    private String carBrandId;
    private String carSeries;
    private String carSeriesId;
    private String carYear;
    private String carYearId;
    private String carDiston;
    private String carGearbox;
    private String carStyles;
    private String vehicleCode;


    /**
     * Each getter returns its field unchanged and gives null until the matching setter has run.
     */
    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getCarYearId() {
        return carYearId;
    }

    public void setCarYearId(String carYearId) {
        this.carYearId = carYearId;
    }

    public String getCarDiston() {
        return carDiston;
    }

    public void setCarDiston(String carDiston) {
        this.carDiston = carDiston;
    }

    public String getCarGearbox() {
        return carGearbox;
    }

    public void setCarGearbox(String carGearbox) {
        this.carGearbox = carGearbox;
    }

    public String getCarStyles() {
        return carStyles;
    }

    public void setCarStyles(String carStyles) {
        this.carStyles = carStyles;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }
}
