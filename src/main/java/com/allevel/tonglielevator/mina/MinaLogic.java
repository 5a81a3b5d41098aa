/*
 * Owns the single MINA TCP connection to the server. getInstatnce creates the singleton on first
 * use and, whenever no session exists, connects synchronously to the host stored in preferences or
 * to the built-in address. Messages travel as UTF-8 text lines handled by MinaClientHandler, and
 * the session raises an idle event after 60 seconds without traffic. The session and the login
 * flag are static and shared; minaDisconnect drops the session so the next getInstatnce call
 * reconnects, and minaSentMsg writes only while a session is held.
 */
package com.allevel.tonglielevator.mina;

import android.text.TextUtils;

import com.allevel.tonglielevator.utls.L;
import com.allevel.tonglielevator.utls.PreferenceManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LogLevel;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class MinaLogic {
    private static MinaLogic instance;
    /**
     * Not final, because it is replaced by the stored preference when one exists.
     */
    private static String DOMAINNAME = "203.0.113.10";       // ip地址
    private static final int MINA_SER_PORT = 60277;     // 端口号

    private static IoSession ioSession = null;
    public static boolean islogin = false;

    /**
     * 单例模式，私有构造函数，外部调用getInstatnce()方法开始连接
     */
    private MinaLogic() {
    }

    /**
     * 初始化
     */
    public synchronized static MinaLogic getInstatnce() {
        if (null == instance) {
            instance = new MinaLogic();
        }
        // Reconnects on each call while no session exists; a failed attempt leaves ioSession null,
        // so the next call tries again, and each attempt blocks the caller.
        if (null == ioSession) {
            L.i("ioSession == null  重新连接mina");
            minaConnected();
        }
        return instance;
    }

    /**
     * 开始连接
     */
    private synchronized static void minaConnected() {
        String url = PreferenceManager.getString("url");
        // The first run stores the built-in address as the preference; later runs use whatever
        // host is stored there.
        if (TextUtils.isEmpty(url)) {
            PreferenceManager.setString("url", DOMAINNAME);
        } else {
            DOMAINNAME = url;
        }
        L.i("链接mina");
        // 创建一个socket连接
        NioSocketConnector connector = new NioSocketConnector();

        // 设置过滤
        LoggingFilter lf = new LoggingFilter();
        lf.setSessionOpenedLogLevel(LogLevel.ERROR);
        connector.getFilterChain().addLast("logger", lf);
        // The text-line codec frames each message as one UTF-8 line, so the handler receives
        // strings and written objects go out as lines.
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new TextLineCodecFactory(Charset.forName
                ("UTF-8"))));

        // 设置超时连接时间
        connector.setConnectTimeoutMillis(3 * 1000);
        // 添加IoHandler
        connector.setHandler(new MinaClientHandler());
        // 设置是否启用读操作
        connector.getSessionConfig().setUseReadOperation(true);
        // 连接远程主机和端口
        ConnectFuture connectFuture;

        connectFuture = connector.connect(new InetSocketAddress(DOMAINNAME, MINA_SER_PORT));
        L.i("MINA 测试 服务器  " + DOMAINNAME + ":" + MINA_SER_PORT);
        // Blocks the calling thread until the connect succeeds, fails or reaches the 3-second
        // timeout.
        connectFuture.awaitUninterruptibly();
        try {
            if (connectFuture.isConnected()) {
                ioSession = connectFuture.getSession();
                // This 60-second BOTH_IDLE time drives MinaClientHandler's heartbeat.
                ioSession.getConfig().setIdleTime(IdleStatus.BOTH_IDLE, 60);
            }
        } catch (RuntimeException e) {
            L.i("getSession failed," + e.getMessage());
        }
        // 没连上：释放这个连接器的线程和选择器，下次重新创建
        if (null == ioSession) {
            connector.dispose();
        }
    }

    /**
     * Resolves a host name to the text of its numeric address, and returns an empty string when
     * resolution fails.
     */
    private static String getAddressIP(String domainName) {
        InetAddress address;
        try {
            address = InetAddress.getByName(domainName);
            if (address == null) {
                return "";
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            L.i("获取失败!");
            return "";
        }
        L.i("MINA 正式 服务器" + address.getHostAddress() + ":" + MINA_SER_PORT);
        return address.getHostAddress();
    }

    /**
     * 关闭连接
     */
    public synchronized static void minaDisconnect() {
        if (null != ioSession) {
            // Disposing the connector closes the session and releases its threads; setting
            // ioSession to null makes the next getInstatnce call reconnect.
            ioSession.getService().dispose();
            ioSession = null;
        }
    }

    /**
     * 向服务端发送消息
     */
    public void minaSentMsg(Object obj) {
        // MINA writes are asynchronous; with no session the message is dropped and login is marked
        // false.
        if (null != ioSession) {
            ioSession.write(obj);
        } else {
            L.i("MINA ioSession无效，数据发送失败");
            islogin = false;
        }
    }
}
