/*
 * Holds integer ids for two style resources.
 */
package com.zenmerel.qr;

public final class R$style {

        public static int ViewfinderView = 0x7f13032a;

        public static int XQRCodeTheme = 0x7f1304b1;

        private R$style() {}
    }
