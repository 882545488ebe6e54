/*
 * Holds integer ids for Android attributes, one public static field each; the fields are not
 * final, so their values can be reassigned at run time.
 */
package com.zenmerel.qr;

public final class R$attr {
        /**
         * Unlike the inner_* ids below, this id is not in R$styleable.ViewfinderView.
         */
        public static int ViewfinderViewStyle = 0x7f030002;
        /**
         * From here through inner_width, the ids appear in R$styleable.ViewfinderView in this same
         * order.
         */
        public static int inner_corner_color = 0x7f0302a8;
        public static int inner_corner_length = 0x7f0302a9;
        public static int inner_corner_width = 0x7f0302aa;
        public static int inner_height = 0x7f0302ab;
        public static int inner_marginTop = 0x7f0302ac;
        public static int inner_mask_color = 0x7f0302ad;
        public static int inner_result_color = 0x7f0302ae;
        public static int inner_result_point_color = 0x7f0302af;
        public static int inner_scan_animation_interval = 0x7f0302b0;
        public static int inner_scan_bitmap = 0x7f0302b1;
        public static int inner_scan_bitmap_tint = 0x7f0302b2;
        public static int inner_scan_isCircle = 0x7f0302b3;
        public static int inner_scan_speed = 0x7f0302b4;
        public static int inner_width = 0x7f0302b5;

        private R$attr() {}
    }
