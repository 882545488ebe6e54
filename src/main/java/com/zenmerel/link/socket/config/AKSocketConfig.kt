/*
 * Fixed connection, key, initial-vector and client-ID settings shared as compile-time constants.
 */
package com.zenmerel.link.socket.config

object AKSocketConfig {
    const val HOST = "172.16.3.71"
    const val PORT = 54321
    const val BACKUP_HOST = "192.168.14.1"
    const val KEY_SIZE = 32
    const val OOB = "1234"
    const val AES_KEY = "YOUR_AES_KEY_16B"
    const val AES_IV = "YOUR_AES_IV_16BY"
    const val CLIENT_ID = 123
}
