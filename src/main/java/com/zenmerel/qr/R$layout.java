/*
 * Holds integer ids for two layout resources.
 */
package com.zenmerel.qr;

public final class R$layout {

        public static int xqrcode_activity_capture = 0x7f0b013c;
 
        public static int xqrcode_fragment_capture = 0x7f0b013d;

        private R$layout() {}
    }
