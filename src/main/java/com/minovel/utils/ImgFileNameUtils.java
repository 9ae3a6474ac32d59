/*
 * Builds unique photo file names of the form ETOP_<userid>_yyyyMMdd_HHmmss_NNNN from the current
 * local time and a random four-digit suffix. pictureName reads the clock once, zero-pads each
 * field to two digits, and calls getFourRandom for the suffix.
 */
package com.minovel.utils;

import android.text.format.Time;

import java.util.Random;

/**
 * 本工具类主要对图片命名规则 提供支持
 * 
 */
public class ImgFileNameUtils {
	/***
	 * 本方法主要获取当前日期和时间组装成拍照图片的命名规则
	 */
	public static String pictureName(String userid){
		/*****图片命名规则：ETOP_的测试ID号_时间*************************************/
		StringBuilder sb = new StringBuilder();
		String testID = "ETOP_"+userid+"_";
	    sb.append(testID);
	    /*** 
	     * 简单日期处理 
	     * 
	     */  
	     Time t=new Time();
	     // Reads every field from this one snapshot, so all the parts describe the same moment.
	     t.setToNow(); // 取得系统时间。
	     int year = t.year;      //获取年
	     // Time.month runs from 0 to 11, so 1 is added to get the calendar month.
	     int month = t.month + 1;  //获取月
	     int date = t.monthDay;    //获取日
	     int hour = t.hour; // 0-23  //时
	     int minute = t.minute;    //分
	     int second = t.second;    //秒
	     sb.append(year);		//年数据输入
	     // Each two-digit field is padded by hand; the underscores after the day and the seconds
	     // split the name into date, time and random groups.
	     if (month < 10){
	    	sb.append("0"+month); //小于10月在月份前面加个0
	     }else{
	    	sb.append(month);
	     }
	     if (date < 10){
	    	sb.append("0"+date+"_");//小于10日在天数前面加个0
	     }else{
	    	sb.append(date+"_");	 
	     }
	     if (hour < 10){
	    	sb.append("0"+hour+"");//小于10时在小时前面加个0 
	     }else{
	    	sb.append(hour);
	     }
	     if (minute < 10){
	    	sb.append("0"+minute+"");//小于10分在分钟前面加个0
	     }else{
	    	sb.append(minute);   
	     }
	     if (second < 10){
		   // The random suffix tells apart names made in the same second.
		   sb.append("0"+second+"_"+getFourRandom());//小于10秒在秒前面加个0
	     }else{
	     sb.append(second+"_"+getFourRandom());
	     }
	     return sb.toString();
	}
	
	/**
	 * 本方法获取四位随机数,主要解决秒相同问题
	 */
	public   static   String getFourRandom(){
		 // nextInt(10000) returns 0 to 9999; shorter results are left-padded with zeros, so 42 has
		 // length 2, the loop runs twice, and the result is "0042".
		 Random random = new Random();    
		 String fourRandom = random.nextInt(10000)+"";    
		int randLength = fourRandom.length();
		if(randLength<4){
			for(int i=1; i<=4-randLength; i++){
				fourRandom = "0"+fourRandom;	
			}
		}
		return fourRandom;    
		}  


}
