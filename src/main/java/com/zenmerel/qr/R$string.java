/*
 * Holds integer ids for three string resources.
 */
package com.zenmerel.qr;

public final class R$string {

        public static int xqrcode_not_get_permission = 0x7f120469;

        public static int xqrcode_pay_attention = 0x7f12046a;
 
        public static int xqrcode_submit = 0x7f12046b;
 
        private R$string() {}
    }
