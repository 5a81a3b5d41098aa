/*
 * Hex string helpers for the serial protocol: hex to binary digits, a complement check on two
 * bytes, and bytes to hex.
 */
package com.allevel.tonglielevator.utls;

public class ChangeTool {

    /**
     * 16进制字符串转2进制字符串，每个16进制位4个二进制位，如"3A"得"00111010"
     */
    public static String hexString2binaryString(String hexString) {
        StringBuilder binary = new StringBuilder();
        for (char c : hexString.toCharArray()) {
            String bits = Integer.toBinaryString(Character.digit(c, 16));
            // Pads each digit to four bits, so '1' gives "0001". A non-hex character yields -1,
            // which has 32 binary digits, and substring throws.
            binary.append("0000".substring(bits.length())).append(bits);
        }
        return binary.toString();
    }

    /**
     * 两个字节互为取反或都是00时为true，即不带CRC的老协议
     */
    public static boolean isOppositeOrZero(String hex1, String hex2) {
        int b1 = Integer.parseInt(hex1, 16);
        int b2 = Integer.parseInt(hex2, 16);
        // For example, "5A" and "A5" give 0x5A^0xA5 = 0xFF, so the result is true.
        return (b1 ^ b2) == 0xFF || (b1 == 0 && b2 == 0);
    }

    /**
     * 字节数组前size个字节转大写16进制字符串
     */
    public static String byteArrToHex(byte[] bytes, int size) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // The mask stops sign extension, so byte -1 prints "FF", not "FFFFFFFF".
            hex.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return hex.toString();
    }
}
