/*
 * Builds a private KeyStore from the builder's certificate streams, makes a TLS context whose
 * trust managers use only that store, and forwards every SSLSocketFactory call to that context's
 * factory. No key managers are given, so the sockets check the server's certificate but present no
 * certificate of their own.
 */
package network

import java.io.InputStream
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

/**
 * TLS sockets that trust exactly the certificates added to the builder (the app's bundled MQTT CA,
 * res/raw/preca).
 */
class PrecaSocketFactory(builder: Builder) : SSLSocketFactory() {

    class Builder {
        /**
         * The streams are read and closed in the factory's constructor; the list keeps them, so a
         * second factory built from the same Builder would read closed streams.
         */
        internal val certificates = mutableListOf<InputStream>()

        fun addCertificate(input: InputStream): Builder = apply { certificates.add(input) }
    }

    private val delegate: SSLSocketFactory

    init {
        // load(null, null) creates an empty store; without it, setCertificateEntry throws.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        val factory = CertificateFactory.getInstance("X.509")
        // Aliases ca-i-j keep entries unique: i numbers the stream and j each certificate in it,
        // since one stream may hold several.
        builder.certificates.forEachIndexed { i, input ->
            input.use { stream ->
                factory.generateCertificates(stream).forEachIndexed { j, cert ->
                    keyStore.setCertificateEntry("ca-$i-$j", cert)
                }
            }
        }
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
        delegate = SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, null) }.socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        delegate.createSocket(s, host, port, autoClose)

    override fun createSocket(): Socket = delegate.createSocket()

    override fun createSocket(host: String?, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        delegate.createSocket(host, port, localHost, localPort)

    override fun createSocket(host: InetAddress?, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        delegate.createSocket(address, port, localAddress, localPort)
}
