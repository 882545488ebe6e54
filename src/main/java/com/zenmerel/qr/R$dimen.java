/*
 * Holds integer ids for three dimension resources as mutable public static fields.
 */
package com.zenmerel.qr;

public final class R$dimen {

        public static int default_inner_corner_length = 0x7f060072;
 
        public static int default_inner_corner_width = 0x7f060073;

        public static int default_inner_scan_speed = 0x7f060074;

        private R$dimen() {}
    }
