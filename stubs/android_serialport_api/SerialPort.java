/*
 * Stand-in for the serial port library, whose native part is not served: it opens the device
 * file's input stream and leaves the line settings (baud rate, flags) to the device. The system
 * property "serialport.device" points it at another file, such as one end of a socat pty pair.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SerialPort {
    private final FileInputStream inputStream;

    /**
     * Unlike the library, no permission check or output stream.
     */
    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        String path = System.getProperty("serialport.device");
        inputStream = new FileInputStream(path == null ? device : new File(path));
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void close() {
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
    }
}
