/*
 * Cuts one frame out of a hex string received on a serial port, keyed by a header, and validates
 * it with CRC16, BCC or an additive checksum. Headers are tested in a fixed order, and only the
 * first occurrence of the first header found is used. Lengths count hex characters, two per byte.
 * Input that is too short after the header, or a frame that fails its check, yields "".
 */
package com.allevel.tonglielevator.utls.checkUtils;

import com.allevel.tonglielevator.utls.ChangeTool;
import com.allevel.tonglielevator.utls.L;

public class SerialportDataUtil {

    /**
     * 从串口数据中截取并校验一帧数据，校验失败返回空字符串
     *
     * @param command 串口数据
     * @return 帧数据
     */
    public static String getFrameString(String command) {
        String frameStr = "";
        // A "DC65" frame is 46 characters (23 bytes) ending in a 4-character CRC16. Because of the
        // branch order, input that also contains a later header still takes this branch.
        if (command.contains("DC65")) {//Y15电梯 乘场
            int i = command.indexOf("DC65", 0);//帧标识
            L.i("i = " + i);
            if (i + 46 <= command.length()) {
                frameStr = command.substring(i, i + 46);
                boolean verifyCRC = verifyCRC(frameStr);
                if (!verifyCRC) {
                    frameStr = "";
                }
                L.i("Y15  frameStr = " + frameStr);
            }
        } else if (command.contains("24DD49")) {//乘场
            int i = command.indexOf("24DD49", 0);//帧标识
            L.i("i = " + i);
            if (i + 18 <= command.length()) {
                frameStr = command.substring(i, i + 18);
                boolean verifyChecksum = verifyCheckSum(frameStr);
                if (!verifyChecksum) {
                    frameStr = "";
                }
                L.i("乘场  frameStr = " + frameStr);
            }
        } else if (command.contains("EEFFDD")) {//乘场
            int i = command.indexOf("EEFFDD", 0);//帧标识
            L.i("i = " + i);
            if (i + 22 <= command.length()) {
                frameStr = command.substring(i, i + 22);
                boolean verifyChecksum = verifyCheckSum(frameStr);
                if (!verifyChecksum) {
                    frameStr = "";
                }
                L.i("乘场  frameStr = " + frameStr);
            }
        } else if (command.contains("11EE")) {//y09楼层 新老协议
            int i = command.indexOf("11EE", 0);//帧标识
            L.i("i = " + i);
            // With 40 to 43 characters available from the header, only the old 40-character BCC
            // frame fits. With 44 or more, characters 40 to 44 could be either the start of
            // following data or a new-protocol CRC, so the branch below decides.
            if (i + 40 <= command.length() && command.length() < i + 44) {//老协议
                frameStr = command.substring(i, i + 40);
                boolean verifyBCC = verifyBCC(frameStr);
                if (!verifyBCC) {
                    frameStr = "";
                }
                L.i("y09楼层老协议  frameStr = " + frameStr);
            } else if (i + 44 <= command.length()) {//新老协议都可能
                String crc = command.substring(i + 40, i + 42);
                String ucc = command.substring(i + 42, i + 44);
                // When ChangeTool.isOppositeOrZero accepts the two bytes after the 40-character
                // body, they are treated as not belonging to the frame, and the old protocol is
                // assumed.
                boolean oppositeOrZero = ChangeTool.isOppositeOrZero(crc, ucc);
                if (oppositeOrZero) {//老协议
                    frameStr = command.substring(i, i + 40);
                    boolean verifyBCC = verifyBCC(frameStr);
                    if (!verifyBCC) {
                        frameStr = "";
                    }
                    L.i("y09楼层老协议  frameStr = " + frameStr);
                } else {//新协议
                    frameStr = command.substring(i, i + 44);
                    boolean verifyCRC = verifyCRC(frameStr);
                    if (verifyCRC) {
                        // A new-protocol frame has its 4 CRC characters dropped after validation,
                        // so callers get the same 40-character length for both protocols.
                        frameStr = frameStr.substring(0, 40);
                    } else {
                        frameStr = "";
                    }
                    L.i("y09楼层新协议  frameStr = " + frameStr);
                }
            }
        } else if (command.contains("9966")) {//y09 时间
            // A "9966" frame is 40 characters checked by BCC, like the old protocol.
            int i = command.indexOf("9966", 0);//帧标识
            L.i("i = " + i);
            if (i + 40 <= command.length()) {
                frameStr = command.substring(i, i + 40);
                boolean verifyBCC = verifyBCC(frameStr);
                if (!verifyBCC) {
                    frameStr = "";
                }
                L.i("y09时间  frameStr = " + frameStr);
            }
        }
        return frameStr;
    }

    public static boolean verifyCRC(String data) {
        boolean isOK = false;
        data = data.replace(" ", "");
        // Only 44- or 46-character frames are checked: the last 4 characters must equal
        // CRC16.getCRC of the rest. The comparison is exact string equality, so the letter case
        // and padding of getCRC's output must match the frame's.
        if (data.length() == 46 || data.length() == 44) { //数据长度应该为46或44
            String str = data.substring(0, data.length() - 4);//去除校验码的数据
            String crc = CRC16.getCRC(str);
            String checkCode = data.substring(data.length() - 4, data.length());

            isOK = crc.equals(checkCode);
        }
        return isOK;
    }

    public static boolean verifyBCC(String data) {
        boolean isOK = false;
        data = data.replace(" ", "");
        if (data.length() == 40) { //此条命令中数据域长度应该为40
            // The BCC covers characters 4 to 38, which skips the 2-byte header and excludes the
            // check byte stored at 38 to 40.
            String start = data.substring(4, 38);
            String bcc = BCC.getBCC(start);
            String checkCode = data.substring(38, 40);
            isOK = bcc.equals(checkCode);
        }
        return isOK;
    }

    public static boolean verifyCheckSum(String data) {
        boolean isOK = false;
        data = data.replace(" ", "");
        // The checksum covers the whole frame, header included, except the last byte. CheckSum
        // returns uppercase hex, so a frame whose check byte uses lowercase digits fails.
        if (data.length() == 18 || data.length() == 22) {
            String str = data.substring(0, data.length() - 2);//去除校验码的数据
            String checkSum = CheckSum.getChecksum(str);
            String checkCode = data.substring(data.length() - 2, data.length());

            isOK = checkSum.equals(checkCode);
        }
        return isOK;
    }
}
