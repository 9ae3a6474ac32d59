/*
 * Parses integers leniently, giving 0 instead of throwing.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

public class Check {
    /**
     * 字符串转整数，不是整数时返回 0
     */
    public static int IsNum(String str) {
        try {
            // Padding is trimmed, so " 42 " gives 42; null or "4.2" gives 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
