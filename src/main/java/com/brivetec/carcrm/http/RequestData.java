/*
 * Holds one public static string that any caller can reassign.
 */
package com.brivetec.carcrm.http;

public class RequestData {
	 /** 后台批量数据 */
    public static String jsonData = "bigdata";
}
