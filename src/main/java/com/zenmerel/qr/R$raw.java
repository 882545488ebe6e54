/*
 * Holds the integer id of one raw resource.
 */
package com.zenmerel.qr;

public final class R$raw {

        public static int beep = 0x7f110000;

        private R$raw() {}
    }
