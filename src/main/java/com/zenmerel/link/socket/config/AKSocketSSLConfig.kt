/*
 * Holds SSL settings (protocol, key and trust managers, and an optional custom SSLSocketFactory),
 * which can only be filled through the nested Builder because the constructor and setters are
 * private.
 */
package com.zenmerel.link.socket.config

import javax.net.ssl.KeyManager
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

class AKSocketSSLConfig private constructor() {
    var protocol: String? = null
        private set
    /**
     * Reading this before setKeyManagers has run throws UninitializedPropertyAccessException; the
     * same holds for trustManagers.
     */
    lateinit var keyManagers: Array<KeyManager>
        private set
    lateinit var trustManagers: Array<TrustManager>
        private set
    var customSSLFactory: SSLSocketFactory? = null
        private set


    class Builder {
        private val mConfig: AKSocketSSLConfig = AKSocketSSLConfig()
        fun setProtocol(protocol: String?): Builder {
            mConfig.protocol = protocol
            return this
        }

        fun setKeyManagers(keyManagers: Array<KeyManager>): Builder {
            mConfig.keyManagers = keyManagers
            return this
        }

        fun setTrustManagers(trustManagers: Array<TrustManager>): Builder {
            mConfig.trustManagers = trustManagers
            return this
        }

        fun setCustomSSLFactory(customSSLFactory: SSLSocketFactory?): Builder {
            mConfig.customSSLFactory = customSSLFactory
            return this
        }

        /**
         * Returns the same instance the builder fills, so later setter calls on this builder still
         * change the built config.
         */
        fun build(): AKSocketSSLConfig {
            return mConfig
        }
    }
}
