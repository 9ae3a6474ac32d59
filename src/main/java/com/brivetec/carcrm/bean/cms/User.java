/*
 * Serializable holder of a user's profile for the permission system: organisation names at several
 * levels, contact and identity strings, salary and photo links, and a list of per-position titles.
 * Every field is private and reached only through a getter and setter pair. Each getter returns
 * the stored reference and each setter overwrites it, with no checks, defaults or derived values.
 * Any field that was never set reads back as null.
 */
package com.brivetec.carcrm.bean.cms;

import java.io.Serializable;
import java.util.List;

/**
 * 权限系统的关联用户POJO
 */
public class User implements Serializable {

    private String areaName;//大区
    private String bossName;//直属上级
    private String cityName;//区域
    private String marketName;//城市市场
    private String mobile;//手机号
    private String realName;//真实名字
    private String currentTitle;//当前职称
    private String employeeId;//员工号
    private String provinceName;//所属大区的中文名称
    private String masterCityName;//区域的中文名称
    private String regionName;//城市市场的中文名称
    private String teamName;//业务机构的中文名称
    /**
     * deptName has no comment of its own, and it is a separate value from the deptName carried
     * inside each StaffTitleDTO; nothing here keeps the two consistent.
     */
    private String deptName;
    private String salaryUrl;//工资单
    private String photoUrl;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBossName() {
        return bossName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * The single currentTitle string is independent of the titles in staffTitleDTOList, so
     * updating one does not change the other.
     */
    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Declared among the accessors rather than with the other fields. It holds one StaffTitleDTO
     * per position the user holds, each with its own department and post name.
     */
    private List<StaffTitleDTO> staffTitleDTOList;

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setMasterCityName(String masterCityName) {
        this.masterCityName = masterCityName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getMasterCityName() {
        return masterCityName;
    }


    public String getTeamName() {
        return teamName;
    }

    /**
     * Stores the caller's list reference itself, so later changes made to that list are seen
     * through getStaffTitleDTOList.
     */
    public void setStaffTitleDTOList(List<StaffTitleDTO> staffTitleDTOList) {
        this.staffTitleDTOList = staffTitleDTOList;
    }

    public List<StaffTitleDTO> getStaffTitleDTOList() {
        return staffTitleDTOList;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getSalaryUrl() {
        return salaryUrl;
    }

    public void setSalaryUrl(String salaryUrl) {
        this.salaryUrl = salaryUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
