/*
 * Holds the integer id of one drawable resource.
 */
package com.zenmerel.qr;

public final class R$drawable {

        public static int xqrcode_ic_scan_light = 0x7f070311;

        private R$drawable() {}
    }
