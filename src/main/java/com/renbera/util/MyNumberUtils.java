package com.renbera.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a Chinese reading by pairing each digit with the unit for its position from the right.
 * unitMap covers positions 0 to 11, which allows up to twelve digits.
 */
public class MyNumberUtils {
	/**
	 * 数字转换,输入数字，获得相应的中文数字读法，例如输入12345 显示：一万二千三百四十五
	 */
	private static Map<Integer, String> unitMap = new HashMap<Integer, String>();
	private static Map<Integer, String> valueMap = new HashMap<Integer, String>();
	static {
		unitMap.put(0, "");
		unitMap.put(1, "十");
		unitMap.put(2, "百");
		unitMap.put(3, "千");
		unitMap.put(4, "万");
		unitMap.put(5, "十");
		unitMap.put(6, "百");
		unitMap.put(7, "千");
		unitMap.put(8, "亿");
		unitMap.put(9, "十");
		unitMap.put(10, "百");
		unitMap.put(11, "千");
		valueMap.put(1, "一");
		valueMap.put(2, "二");
		valueMap.put(3, "三");
		valueMap.put(4, "四");
		valueMap.put(5, "五");
		valueMap.put(6, "六");
		valueMap.put(7, "七");
		valueMap.put(8, "八");
		valueMap.put(9, "九");
		valueMap.put(0, "零");
	}

	/**
	 * 输入输入到一个int类型的数组，并且打印出来
	 * 
	 * @param str
	 * @return
	 */
	public static int[] stringToInt(String str) {
		
		// An empty string only prints a message. It then yields an empty array, and conver returns
		// "".
		int length = str.length();
		if (length == 0) {
			System.out.println("please input the number");
		} // 空值检查

		int[] in_number = new int[length];
		for (int i = 0; i < str.length(); i++) {
			char codePointAt = str.charAt(i);

			if (!Character.isDigit(codePointAt)) {
				System.out.println("you input has none digt");
				
			} // 数字检查

			int num = Character.getNumericValue(codePointAt);
			// Each character's value goes to the same index, so the array is exactly as long as
			// the input string.
			in_number[i] = num;

			System.out.print(in_number[i]);
		} // 把单个字符转换为int类型，并且制程数组
		return in_number;
	}

	public static String conver(String str) {
		int[] in_number = stringToInt(str);
		str = "";
		int NumberLength = in_number.length;
		boolean zero = false;
		boolean group = false;
		for (int i = 0; i < NumberLength; i++) {
			// Each nonzero digit gets the unit for its position; a run of zeros becomes one 零, and
			// 万 or 亿 is kept when its group has a nonzero digit. For 12345 the length is 5, so the
			// units are 万,千,百,十,"", giving 一万二千三百四十五.
			int pos = NumberLength - i - 1;
			if (in_number[i] != 0) {
				if (zero) {
					str += valueMap.get(0);
				}
				zero = false;
				group = true;
				str += valueMap.get(in_number[i]) + unitMap.get(pos);
			} else {
				zero = true;
				if (pos % 4 == 0 && pos > 0 && group) {
					str += unitMap.get(pos);
				}
			}
			if (pos % 4 == 0) {
				group = false;
			}
		}
		if (str.isEmpty() && NumberLength > 0) {
			str = valueMap.get(0);
		}

		return str;
	} // 生成输入数字的中文数字

	/**
	 * 判断一个数是否在数组里面
	 * 
	 * @param isInput
	 * @param array
	 * @return
	 */
	public static boolean isInArray(int isInput, int[] array) {
		boolean isInOrNot = false;

		// Linear scan that stops at the first match. An empty array returns false.
		for (int i = 0; i < array.length; i++) {
			if (isInput == array[i]) {
				isInOrNot = true;
				break;
			}
		}

		return isInOrNot;
	}

}
