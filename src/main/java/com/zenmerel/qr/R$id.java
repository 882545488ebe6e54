/*
 * Holds integer ids for view and message id resources, one public static field per name. The
 * values are not final, and the private constructor blocks instantiation.
 */
package com.zenmerel.qr;

public final class R$id {
        public static int auto_focus = 0x7f0800c0;
        public static int decode = 0x7f0801b2;
        public static int decode_failed = 0x7f0801b3;
        public static int decode_succeeded = 0x7f0801b4;
        public static int encode_failed = 0x7f08020b;
        public static int encode_succeeded = 0x7f08020c;
        public static int fl_zxing_container = 0x7f08023d;
        public static int launch_product_query = 0x7f0802ca;
        public static int preview_view = 0x7f0803d0;
        public static int quit = 0x7f0803d9;
        public static int restart_preview = 0x7f0803e9;
        public static int return_scan_result = 0x7f0803ed;
        public static int search_book_contents_failed = 0x7f080442;
        public static int search_book_contents_succeeded = 0x7f080443;
        public static int viewfinder_view = 0x7f0805bc;

        private R$id() {}
    }
