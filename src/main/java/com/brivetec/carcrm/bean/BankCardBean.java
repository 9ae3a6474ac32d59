package com.brivetec.carcrm.bean;

/**
 * 银行卡实体
 */
public class BankCardBean {
}
