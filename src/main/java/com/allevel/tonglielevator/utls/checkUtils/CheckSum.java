/*
 * Computes a one-byte additive checksum of a hex string: the bytes are summed and the low byte of
 * the sum is returned as two uppercase hex digits. hexInt and format turn the sum into hex text
 * for getChecksum to cut.
 */
package com.allevel.tonglielevator.utls.checkUtils;

import android.text.TextUtils;

/**
 @Title:  和校验
 @Description:    和校验
 */
public class CheckSum {
    /*
     * 功能:求16进制字符串checksum校验码
     */
    public static String getChecksum(String hexdata) {
        // Spaces are removed first, so "01 02" is read as "0102". Empty or odd-length input
        // returns "00". Example: "0102FF" sums 1 + 2 + 255 = 258, and getChecksum returns "02".
        if (hexdata.contains(" ")) {//删除所有的空格
            hexdata = hexdata.replace(" ", "");
        }

        if (TextUtils.isEmpty(hexdata)) {
            return "00";
        }

        //总字节数
        int total = 0;

        //字节数组长度
        int len = hexdata.length();

        if (len % 2 != 0) {
            return "00";
        }
        //计数
        int num = 0;

        while (num < len) {
            // 截取两位
            String s = hexdata.substring(num, num + 2);

            //整数校验位
            total += Integer.parseInt(s, 16);
            num += 2;
        }

        //取最后一个字节
        String checksum = hexInt(total);
        // Keeps the last two characters, that is the sum mod 256. hexInt always returns at least
        // four characters, so this substring stays in range.
        checksum = checksum.substring(checksum.length() - 2, checksum.length());
        return checksum.toUpperCase();

    }

    /**
     * 功能:256取余
     */
    public static String hexInt(int total) {
        // Splits total into quotient and remainder by 256, each formatted as two lowercase hex
        // digits, and recurses while the quotient exceeds 255. For example, 258 gives n = 1 and m
        // = 2, so "0102".
        int n = total / 256;
        int m = total % 256;
        if (n <= 255) {
            return format(n) + format(m);
        } else {
            String s = hexInt(n);
            return s + format(m);
        }

    }

    public static String format(int m) {
        //int 转hex（十六进制）
        String hexa = Integer.toHexString(m);
        int len = hexa.length();

        if (len < 2) {
            hexa = "0" + hexa;
        }
        return hexa;
    }

}
