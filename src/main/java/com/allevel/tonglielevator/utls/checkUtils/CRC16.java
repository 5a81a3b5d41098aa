/*
 * Computes a 16-bit CRC over a hex string, reading two characters per byte.
 */
package com.allevel.tonglielevator.utls.checkUtils;

/**
 * CRC-16/MODBUS校验
 */
public class CRC16 {

    /**
     * @return 4个大写16进制字符，低字节在前（与串口上发送的顺序一致）
     */
    public static String getCRC(String hexdata) {
        int crc = 0xFFFF;
        for (int i = 0; i + 2 <= hexdata.length(); i += 2) {
            crc ^= Integer.parseInt(hexdata.substring(i, i + 2), 16);
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        // Low byte first, so a CRC of 0x1234 prints "3412". An empty string leaves 0xFFFF, which
        // prints "FFFF".
        return String.format("%02X%02X", crc & 0xFF, crc >> 8);
    }
}
