/*
 * Maps numeric investor ids to yes/no checks, one static predicate per name; each id from 1 to 10
 * makes exactly one method return true.
 */
package com.brivetec.carcrm.activity.order.control;

public class InvestorDelegate {

    public static boolean isPufa(int investorId) {
        return investorId == 1;
    }

    public static boolean isNanyue(int investorId) {
        return investorId == 2;
    }

    public static boolean isHuachang(int investorId) {
        return investorId == 3;
    }

    public static boolean isXinhuachang(int investorId) {
        return investorId == 4;
    }

    public static boolean isGonghang(int investorId){
        return investorId == 5;
    }

    public static boolean isWeizhong(int investorId){
        // The only check that accepts two ids, 6 and 7.
        return investorId == 6||investorId == 7;
    }

    public static boolean isZhongbang(int investorId){
        return investorId == 8;
    }

    public static boolean isWaCai(int investorId){
        return investorId == 9;
    }

    public static boolean isBoHai(int investorId){
        return investorId == 10;
    }
}
