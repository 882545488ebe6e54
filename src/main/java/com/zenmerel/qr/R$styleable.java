/*
 * Pairs the ViewfinderView styleable with its attribute ids and gives each attribute's position in
 * that array, so code reading a typed attribute array can index it by name. The array holds the
 * same values as the inner_* fields of R$attr, in the same order.
 */
package com.zenmerel.qr;

public final class R$styleable {
        /** Attributes of a ViewfinderView; the ViewfinderView_* fields are indices into this array. */
        public static int[] ViewfinderView = {
                0x7f0302a8, 0x7f0302a9, 0x7f0302aa, 0x7f0302ab,
                0x7f0302ac, 0x7f0302ad, 0x7f0302ae, 0x7f0302af,
                0x7f0302b0, 0x7f0302b1, 0x7f0302b2, 0x7f0302b3,
                0x7f0302b4, 0x7f0302b5
        };
        /**
         * Each index must equal the position of its attribute id in the array above; for example,
         * index 5 selects the sixth entry, the same value as R$attr.inner_mask_color.
         */
        public static int ViewfinderView_inner_corner_color = 0;
        public static int ViewfinderView_inner_corner_length = 1;
        public static int ViewfinderView_inner_corner_width = 2;
        public static int ViewfinderView_inner_height = 3;
        public static int ViewfinderView_inner_marginTop = 4;
        public static int ViewfinderView_inner_mask_color = 5;
        public static int ViewfinderView_inner_result_color = 6;
        public static int ViewfinderView_inner_result_point_color = 7;
        public static int ViewfinderView_inner_scan_animation_interval = 8;
        public static int ViewfinderView_inner_scan_bitmap = 9;
        public static int ViewfinderView_inner_scan_bitmap_tint = 10;
        public static int ViewfinderView_inner_scan_isCircle = 11;
        public static int ViewfinderView_inner_scan_speed = 12;
        public static int ViewfinderView_inner_width = 13;

        private R$styleable() {}
    }
