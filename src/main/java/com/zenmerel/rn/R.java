package com.zenmerel.rn;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int lib_rn_activity_preload = 2131427531;
        public static int lib_rn_bundle_animate = 2131427532;
        public static int lib_rn_bundle_animatev2 = 2131427533;
        public static int lib_rn_titlebar = 2131427534;
        
        private layout() {
        }
    }
	
	public static final class anim {
		public static int anim_loading_enter = 2130771980;
		public static int anim_loading_exit = 2130771981;

		private anim() {
		}
	}

    public static final class drawable {
        public static int icon_back = 2131165455;
        public static int icon_back_p = 2131165457;
        public static int page_loading_anim = 2131165683;
        public static int pic_logo = 2131165691;
        public static int rn_page_loading0 = 2131165700;
        public static int rn_page_loading1 = 2131165701;
        public static int rn_page_loading10 = 2131165702;
        public static int rn_page_loading11 = 2131165703;
        public static int rn_page_loading12 = 2131165704;
        public static int rn_page_loading13 = 2131165705;
        public static int rn_page_loading14 = 2131165706;
        public static int rn_page_loading15 = 2131165707;
        public static int rn_page_loading16 = 2131165708;
        public static int rn_page_loading17 = 2131165709;
        public static int rn_page_loading18 = 2131165710;
        public static int rn_page_loading19 = 2131165711;
        public static int rn_page_loading2 = 2131165712;
        public static int rn_page_loading20 = 2131165713;
        public static int rn_page_loading21 = 2131165714;
        public static int rn_page_loading22 = 2131165715;
        public static int rn_page_loading23 = 2131165716;
        public static int rn_page_loading24 = 2131165717;
        public static int rn_page_loading25 = 2131165718;
        public static int rn_page_loading26 = 2131165719;
        public static int rn_page_loading27 = 2131165720;
        public static int rn_page_loading28 = 2131165721;
        public static int rn_page_loading29 = 2131165722;
        public static int rn_page_loading3 = 2131165723;
        public static int rn_page_loading4 = 2131165724;
        public static int rn_page_loading5 = 2131165725;
        public static int rn_page_loading6 = 2131165726;
        public static int rn_page_loading7 = 2131165727;
        public static int rn_page_loading8 = 2131165728;
        public static int rn_page_loading9 = 2131165729;
        public static int std_tittlebar_main_device_back = 2131165773;
        public static int std_tittlebar_main_device_massage_point = 2131165774;
        public static int std_tittlebar_main_device_more_normal = 2131165775;
        public static int std_tittlebar_main_device_more_press = 2131165776;
        public static int std_tittlebar_main_device_more_white = 2131165777;
        public static int std_tittlebar_main_device_more_white_normal = 2131165778;
        public static int std_tittlebar_main_device_more_white_press = 2131165779;
        public static int std_tittlebar_main_device_share_white = 2131165780;
        public static int std_tittlebar_main_device_share_white_normal = 2131165781;
        public static int std_tittlebar_main_device_share_white_press = 2131165782;

        private drawable() {
        }
    }
    
    public static final class id {
    	public static int fl_root_view = 2131231292;
    	public static int ll_root_loading_masker = 2131231474;
    	public static int sub_title_bar_title= 2131231883;
    	public static int title_bar = 2131231934;
    	public static int title_bar_more = 2131231936;
    	public static int title_bar_redpoint = 2131231937;
    	public static int title_bar_return = 2131231938;
    	public static int title_bar_share = 2131231941;
    	public static int title_bar_text = 2131231942;
    	public static int title_bar_title = 2131231943;
    	
    	public static int view_animate = 2131232172;


        private id() {
        }
    }
}
