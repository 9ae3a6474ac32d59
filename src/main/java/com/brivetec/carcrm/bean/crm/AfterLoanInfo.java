package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * 贷后信息
 *
 */
public class AfterLoanInfo implements Serializable {
    /**
     * Flags use 100 and 101 per their comments; fields left unset read 0, matching neither.
     */
    public int afterLoanSupplementaryImgIsReady;//	补件资料全部上传是否已完成( 100未完成 101 完成 ）
    public int afterLoanSupplementaryIsReady;//	补件资料是否完成( 100未完成 101 完成 )
    //标题：补充材料
    public int afterLoanSupplementaryImgIsShow;//	放款后补充材料资料是否显示( 100隐藏 101 显示 )
    public int mortgageAfterLoanSupplementaryImgIsReady;//	贷后-移交通知书补充资料是否完成(100未完成，101完成）
    public int mortgageAfterLoanSupplementaryImgIsShow;//	贷后-客户中心是否显示移交通知书补充资料，建行3
    public int insuranceIsShow;//  保险内容是否显示：100否，101是，
}
