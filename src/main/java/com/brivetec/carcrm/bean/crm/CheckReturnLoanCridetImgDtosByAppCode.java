/*
 * Describes one uploaded image for an application: category and subcategory, names, path and URL,
 * position, aspect ratio, and required flags for several roles, all as public fields.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * 订单图片
 *
 */
public class CheckReturnLoanCridetImgDtosByAppCode implements Serializable {
    public String subcategory;// 文件类型ID
    public String id;
    public int isEdit;
    public String modified;
    public int szmOverallViewIsRequired;//是否必须上传
    public String name;//图片名称
    public String category;//类型分类：0资产图片，1借款人图片，2配偶图片
    public int underwriterIsRequired;//是否必须上传
    public String appCode;//申请编号
    public int spouseCreditIsRequired;//是否必须上传
    public String fileName;// 图片名称
    public String path;// 图片url
    public String url;
    public String authType;// 认证信息
    public String position;// 图片类别
    /**
     * proportion is kept as text, not as a number, so callers must parse it themselves.
     */
    public String proportion;// 长宽比

}
