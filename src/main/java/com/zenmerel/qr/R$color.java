/*
 * Holds integer ids for four color resources as mutable public static fields.
 */
package com.zenmerel.qr;

public final class R$color {

        public static int default_inner_corner_color = 0x7f050075;

        public static int default_mask_color = 0x7f050076;

        public static int default_result_color = 0x7f050077;

        public static int default_result_point_color = 0x7f050078;

        private R$color() {}
    }
