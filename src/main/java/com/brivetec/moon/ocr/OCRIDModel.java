/*
 * Serializable holder for identity card fields: number, name, sex, nation, birthday, address,
 * issuing organ and validity dates. It also keeps file paths for the front image, a cropped front,
 * a head image, the back image and a cropped back.
 */
package com.brivetec.moon.ocr;

import java.io.Serializable;

public class OCRIDModel implements Serializable {

    public String idNo;
    public String name;
    public String sex;
    public String nation;
    public String birthday;
    public String address;
    public String organ;
    public String validityBeginDate;
    public String validityEndDate;

    /**
     * The cut paths sit beside the full front and back image paths, so each side can keep both a
     * whole image and a cropped one.
     */
    public String imgFrontPath;
    public String imgFrontCutPath;

    public String imgHeadPath;
    public String imgBackPath;
    public String imgBackCutPath;

    @Override
    public String toString() {
        // The two validity dates are printed without quotes, so in this text null prints as null
        // and an empty date as nothing at all, while the other fields stay quoted.
        return "OCRIDModel{" +
                "idNo='" + idNo + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", nation='" + nation + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", organ='" + organ + '\'' +
                ", validityBeginDate=" + validityBeginDate +
                ", validityEndDate=" + validityEndDate +
                ", imgFrontPath='" + imgFrontPath + '\'' +
                ", imgFrontCutPath='" + imgFrontCutPath + '\'' +
                ", imgHeadPath='" + imgHeadPath + '\'' +
                ", imgBackPath='" + imgBackPath + '\'' +
                ", imgBackCutPath='" + imgBackCutPath + '\'' +
                '}';
    }
}
