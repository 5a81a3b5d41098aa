/*
 * Opens the controller serial port once per process on a dedicated thread and turns each read into
 * uppercase hex. It hands the listener consecutive slices of exactly bufferSize characters and
 * keeps the remainder for the next read. The listener and the slice length are static, so a new
 * instance or a change to bufferSize affects the running reader.
 */
package com.allevel.tonglielevator.utls;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import android_serialport_api.SerialPort;

/**
 * 电梯控制器串口：在自己的线程上读，转成大写16进制字符串，每攒够bufferSize个字符交给监听器
 */
public class SerialPortUtils {
    private static final String PATH = "/dev/ttyS1";
    private static final int BAUDRATE = 9600;
    /**
     * 一次交给监听器的16进制字符数；起始102装得下每种帧的一整帧，无论从哪里开始读，
     * MainActivity再按收到的帧类型改为98、46或102
     */
    public static int bufferSize = 102;

    /**
     * 串口每个进程只打开一次，新的MainActivity只替换监听器
     */
    private static Thread readThread;
    private static OnDataReceiveListener onDataReceiveListener;

    public void setOnDataReceiveListener(OnDataReceiveListener listener) {
        onDataReceiveListener = listener;
    }

    public void openSerialPort() {
        synchronized (SerialPortUtils.class) {
            // Reopening is allowed only after the previous reader has exited, which happens when
            // the stream ends or fails and the port is closed.
            if (readThread != null && readThread.isAlive()) {
                return;
            }
            try {
                SerialPort serialPort = new SerialPort(new File(PATH), BAUDRATE, 0);
                readThread = new Thread(() -> read(serialPort), "serialport");
                readThread.start();
            } catch (IOException | SecurityException e) {
                L.i("打开串口失败 e = " + e);
            }
        }
    }

    private static void read(SerialPort serialPort) {
        StringBuilder data = new StringBuilder();
        byte[] buffer = new byte[256];
        try {
            InputStream inputStream = serialPort.getInputStream();
            int size;
            while ((size = inputStream.read(buffer)) != -1) {
                data.append(ChangeTool.byteArrToHex(buffer, size));
                // bufferSize is reread on each pass. For example, a 60-byte read gives 120 chars:
                // one 102-char slice goes out and 18 chars wait for more data.
                while (data.length() >= bufferSize) {
                    String frameString = data.substring(0, bufferSize);
                    data.delete(0, bufferSize);
                    if (onDataReceiveListener != null) {
                        // Called on the serial thread, not the main thread.
                        onDataReceiveListener.onDataReceive(frameString);
                    }
                }
            }
        } catch (IOException e) {
            L.i("读取串口失败 e = " + e);
        } finally {
            serialPort.close();
        }
    }

    public interface OnDataReceiveListener {
        void onDataReceive(String frameString);
    }
}
