/*
 * Computes a one-byte XOR check over a hex string.
 */
package com.allevel.tonglielevator.utls.checkUtils;

/**
 * BCC异或校验
 */
public class BCC {

    /**
     * @return 各字节异或的结果，2个大写16进制字符
     */
    public static String getBCC(String hexdata) {
        int bcc = 0;
        // Steps two chars at a time and drops an odd last one, so "0102" gives "03".
        for (int i = 0; i + 2 <= hexdata.length(); i += 2) {
            bcc ^= Integer.parseInt(hexdata.substring(i, i + 2), 16);
        }
        return String.format("%02X", bcc);
    }
}
