/*
 * Validates a 17-character vehicle identification number by its check character. Each character is
 * mapped to a number through codeMap and multiplied by the weight for its 1-based position in
 * weightMap. The sum modulo 11 is then compared with the ninth character. Any exception ends in
 * false, including a null input or a character that has no codeMap entry.
 */
package com.brivetec.carcrm.activity.control;

import java.util.HashMap;
import java.util.Map;

public class VinUtil {
    public static boolean checkVIN(String vinString) {
        boolean isValid = false;
        try {
            // Both maps are built fresh on every call. Position 9 has weight 0, so the check
            // character adds nothing to its own sum.
            Map<Integer, Integer> weightMap = new HashMap<Integer, Integer>();
            Map<Character, Integer> codeMap = new HashMap<Character, Integer>();

            weightMap.put(1, 8);
            weightMap.put(2, 7);
            weightMap.put(3, 6);
            weightMap.put(4, 5);
            weightMap.put(5, 4);
            weightMap.put(6, 3);
            weightMap.put(7, 2);
            weightMap.put(8, 10);
            weightMap.put(9, 0);
            weightMap.put(10, 9);
            weightMap.put(11, 8);
            weightMap.put(12, 7);
            weightMap.put(13, 6);
            weightMap.put(14, 5);
            weightMap.put(15, 4);
            weightMap.put(16, 3);
            weightMap.put(17, 2);

            codeMap.put('0', 0);
            codeMap.put('1', 1);
            codeMap.put('2', 2);
            codeMap.put('3', 3);
            codeMap.put('4', 4);
            codeMap.put('5', 5);
            codeMap.put('6', 6);
            codeMap.put('7', 7);
            codeMap.put('8', 8);
            codeMap.put('9', 9);
            codeMap.put('A', 1);
            codeMap.put('B', 2);
            codeMap.put('C', 3);
            codeMap.put('D', 4);
            codeMap.put('E', 5);
            codeMap.put('F', 6);
            codeMap.put('G', 7);
            codeMap.put('H', 8);
            codeMap.put('J', 1);
            codeMap.put('K', 2);
            codeMap.put('M', 4);
            codeMap.put('L', 3);
            codeMap.put('N', 5);
            codeMap.put('P', 7);
            codeMap.put('R', 9);
            codeMap.put('S', 2);
            codeMap.put('T', 3);
            codeMap.put('U', 4);
            codeMap.put('V', 5);
            codeMap.put('W', 6);
            codeMap.put('X', 7);
            codeMap.put('Y', 8);
            codeMap.put('Z', 9);


            // Upper-casing first makes lower-case input check the same as upper-case input.
            String vin = vinString.toUpperCase();
            if (vinString == null || vin.indexOf("O") >= 0 || vin.indexOf("I") >= 0) {
                isValid = false;
            } else {

                if (vinString.length() == 17) {

                    int sum=0;
                    char[] values = vin.toCharArray();

                    for (int i = 0; i < values.length; i++) {
                        // For example, a weighted sum of 351 leaves 351 % 11 = 10, so the ninth
                        // character must be 'X'. A sum of 100 leaves 1, so the ninth character
                        // must be '1'.
                        sum+=codeMap.get(values[i]) * weightMap.get(i + 1);
                    }

                    // A remainder of 10 can only be matched by 'X'. Any other remainder must
                    // equal the ninth character, which must be a numeral.
                    if (sum % 11 == 10)
                        isValid = values[8]=='X';
                    else
                        isValid= values[8] >= '0' && values[8] <= '9' && (sum % 11) ==  codeMap.get(values[8]);

                } else {
                    isValid = false;
                }

                if (!vinString.equals("") && vinString.length() != 17) {
                    isValid = false;
                }
            }

            return isValid;
        } catch (java.lang.NullPointerException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
