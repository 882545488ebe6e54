/*
 * Options are set through the nested Builder and read through the getters. The class has no public
 * setters, so after build() an options object changes only through the Builder that made it.
 * Fields not set keep the values in their initializers, and fields with no initializer stay null.
 */
package com.zenmerel.link.socket.config;

import com.zenmerel.link.socket.entity.AKSocketAddress;
import com.zenmerel.link.socket.interfaces.config.IAKMessageProtocol;
import java.nio.ByteOrder;

/**
 * Options of one socket connection (AKSocketManager.createConnection): the address, how a read
 * message is framed (no protocol = each read chunk is one message), the connect timeout and how
 * the socket is made.
 */
public class AKSocketOptions {
    private AKSocketAddress socketAddress;
    private AKCallbackIDFactory callbackIDFactory;
    private IAKMessageProtocol messageProtocol;
    /**
     * Default connect timeout in milliseconds, the unit setConnectTimeout names.
     */
    private int connectTimeout = 5000;
    private String charsetName = "UTF-8";
    /**
     * Read byte order and maximum read size have no Builder setter, so they stay big-endian and
     * 4096.
     */
    private ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;
    private int maxReadBytes = 4096;
    private AKSocketFactory socketFactory;
    private AKSocketSSLConfig mSSLConfig;

    public AKSocketAddress getSocketAddress() { return socketAddress; }
    public AKCallbackIDFactory getCallbackIDFactory() { return callbackIDFactory; }
    public IAKMessageProtocol getMessageProtocol() { return messageProtocol; }
    public int getConnectTimeout() { return connectTimeout; }
    public String getCharsetName() { return charsetName; }
    public ByteOrder getReadByteOrder() { return readByteOrder; }
    public int getMaxReadBytes() { return maxReadBytes; }
    public AKSocketFactory getSocketFactory() { return socketFactory; }
    public AKSocketSSLConfig getmSSLConfig() { return mSSLConfig; }

    public static class Builder {
        /**
         * Every setter writes into this one instance, and build() returns it rather than a copy. A
         * Builder used after build() therefore still changes options already handed out, and two
         * build() calls give the same object.
         */
        private final AKSocketOptions options = new AKSocketOptions();

        public Builder setSocketAddress(AKSocketAddress address) { options.socketAddress = address; return this; }
        public Builder setCallbackIDFactory(AKCallbackIDFactory factory) { options.callbackIDFactory = factory; return this; }
        public Builder setMessageProtocol(IAKMessageProtocol protocol) { options.messageProtocol = protocol; return this; }
        public Builder setConnectTimeout(int millis) { options.connectTimeout = millis; return this; }
        public Builder setCharsetName(String charsetName) { options.charsetName = charsetName; return this; }
        public Builder setSocketFactory(AKSocketFactory factory) { options.socketFactory = factory; return this; }
        public Builder setSSLConfig(AKSocketSSLConfig config) { options.mSSLConfig = config; return this; }
        public AKSocketOptions build() { return options; }
    }
}
