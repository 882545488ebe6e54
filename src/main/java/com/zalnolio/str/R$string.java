/*
 * Maps resource names to distinct int identifiers, using public static int fields in a final
 * holder class that cannot be instantiated. Callers read a field such as imi_ok by name and pass
 * the number on. The class holds no behaviour beyond these values. The 437 values form one
 * unbroken run from 2131886308 to 2131886744. They are assigned one per field in the
 * character-code order of the field names, so no two fields share a value. Because the fields are
 * not final, each read happens at run time and is not folded into the caller as a constant.
 */
package com.zalnolio.str;

/**
 * Declared final so no subclass can add or shadow entries. Every member is static, so the class is
 * used only through its name and never through an object.
 */
public final class R$string {
    /**
     * Private so no code outside the class can create an instance. An instance would carry no
     * state, since every field is static.
     */
    private R$string() {
    }

    /**
     * Lowest value of the run. Each later field is exactly one greater, so a field's value is
     * 2131886308 plus its zero-based position in the list. For example, imi_accept is second, so
     * it is 2131886308 + 1 = 2131886309. The fields are public static but not final, so they are
     * not compile-time constants: they cannot be used as switch case labels, and every reader
     * fetches the current value when the code runs.
     */
    public static int imi_about = 2131886308;
    public static int imi_accept = 2131886309;
    public static int imi_accepted = 2131886310;
    public static int imi_account_already_bound_wechat = 2131886311;
    public static int imi_account_info = 2131886312;
    public static int imi_account_number = 2131886313;
    public static int imi_accuracy_location_tip = 2131886314;
    public static int imi_action_error = 2131886315;
    public static int imi_add_device = 2131886316;
    public static int imi_add_move_new_room = 2131886317;
    public static int imi_add_room_max_tips = 2131886318;
    public static int imi_add_room_success = 2131886319;
    public static int imi_agreement_dialog_content = 2131886320;
    public static int imi_agreement_dialog_positive_text = 2131886321;
    public static int imi_agreement_dialog_title = 2131886322;
    public static int imi_alarm_picture_load_time_out = 2131886323;
    public static int imi_all_are_the_latest_versions = 2131886324;
    public static int imi_all_device = 2131886325;
    public static int imi_app_click_quit = 2131886326;
    public static int imi_app_experience = 2131886327;
    public static int imi_app_id = 2131886328;
    public static int imi_app_name = 2131886329;
    public static int imi_app_update = 2131886330;
    /**
     * This name follows imi_app_update because names are ordered by raw character code, and '_'
     * (95) comes before 'l' (108). The two names get 2131886330 and 2131886331, even though a
     * dictionary ordering might place them the other way round.
     */
    public static int imi_apple_account = 2131886331;
    public static int imi_are_you_sure_to_delete_the_device = 2131886332;
    public static int imi_associated_account_success = 2131886333;
    public static int imi_audio_permission_tips = 2131886334;
    public static int imi_audio_record_permission_denied = 2131886335;
    public static int imi_authorize_error_tip = 2131886336;
    public static int imi_auto_update = 2131886337;
    public static int imi_auto_update_operate = 2131886338;
    public static int imi_auto_update_tips = 2131886339;
    public static int imi_base_info = 2131886340;
    public static int imi_bind_device_add = 2131886341;
    public static int imi_bind_network_error = 2131886342;
    public static int imi_binding_success = 2131886343;
    public static int imi_bing_error_tip = 2131886344;
    public static int imi_camera = 2131886345;
    /**
     * In each permission pair, the denied name sorts before the tips name because 'd' precedes
     * 't'. The denied id is therefore one below its partner. This pair is 2131886346 and
     * 2131886347, and the camera-only pair that follows is 2131886348 and 2131886349.
     */
    public static int imi_camera_and_photo_permission_denied = 2131886346;
    public static int imi_camera_and_photo_permission_tips = 2131886347;
    public static int imi_camera_permission_denied = 2131886348;
    public static int imi_camera_permission_tips = 2131886349;
    /**
     * Names that differ only in a trailing digit sit next to each other with adjacent values,
     * 2131886350 and 2131886351. Code that chooses one of them by number must name each field
     * explicitly, since plain Java has no lookup from a digit to a field without reflection.
     */
    public static int imi_camera_play_error1 = 2131886350;
    public static int imi_camera_play_error2 = 2131886351;
    public static int imi_camera_play_initial_buffer = 2131886352;
    public static int imi_cancel = 2131886353;
    public static int imi_cancel_share_device_tips = 2131886354;
    public static int imi_cancel_write_off = 2131886355;
    public static int imi_change_bing_error_tip = 2131886356;
    public static int imi_check_permission_tips = 2131886357;
    public static int imi_check_update = 2131886358;
    public static int imi_choose_problem_type = 2131886359;
    public static int imi_choose_problem_type_error = 2131886360;
    public static int imi_clean_app_cache_tip = 2131886361;
    public static int imi_clear_cache = 2131886362;
    public static int imi_clear_data_success = 2131886363;
    public static int imi_click_retry = 2131886364;
    public static int imi_click_to_wakeup = 2131886365;
    public static int imi_close = 2131886366;
    public static int imi_cloud = 2131886367;
    public static int imi_cloud_storage = 2131886368;
    public static int imi_cloud_storage_rights = 2131886369;
    public static int imi_cloud_vip_approaching_expiration = 2131886370;
    public static int imi_cloud_vip_expiration_date = 2131886371;
    public static int imi_cloud_vip_expired = 2131886372;
    public static int imi_cloud_vip_free_to_receive = 2131886373;
    public static int imi_cloud_vip_in_use = 2131886374;
    public static int imi_cloud_vip_not_activated = 2131886375;
    public static int imi_come_from = 2131886376;
    public static int imi_come_from_share = 2131886377;
    public static int imi_comm_network_error_retry = 2131886378;
    public static int imi_comm_reload = 2131886379;
    public static int imi_complete = 2131886380;
    public static int imi_config_wifi = 2131886381;
    public static int imi_confirm = 2131886382;
    public static int imi_confirm_associated_account = 2131886383;
    public static int imi_confirm_new_password = 2131886384;
    public static int imi_confirm_replacement = 2131886385;
    public static int imi_confirm_write_off = 2131886386;
    public static int imi_connect_device_back_tips = 2131886387;
    public static int imi_connect_wifi_first = 2131886388;
    public static int imi_connect_wifi_name = 2131886389;
    public static int imi_continue = 2131886390;
    public static int imi_copy_success = 2131886391;
    /**
     * The en and zh variants differ only in their middle letters, so 'e' before 'z' places en
     * first at 2131886392 and zh at 2131886393. Nothing in the class links the two beyond that
     * shared prefix.
     */
    public static int imi_copyright_en_content = 2131886392;
    public static int imi_copyright_zh_content = 2131886393;
    public static int imi_create_new_account = 2131886394;
    public static int imi_current_version = 2131886395;
    public static int imi_data_empty = 2131886396;
    public static int imi_delete = 2131886397;
    public static int imi_delete_room_tips = 2131886398;
    public static int imi_delete_share_device_tips = 2131886399;
    public static int imi_delete_success = 2131886400;
    public static int imi_details = 2131886401;
    public static int imi_developer_options = 2131886402;
    public static int imi_device_activating = 2131886403;
    public static int imi_device_activating_fail = 2131886404;
    public static int imi_device_activator = 2131886405;
    public static int imi_device_bind = 2131886406;
    public static int imi_device_cloud_storage_manage = 2131886407;
    /**
     * In the four numbered groups, content comes before title because 'c' sorts before 't'. Group
     * n's content field is 2131886408 + 2(n − 1) and its title field is one more. For group 3 that
     * gives 2131886412 and 2131886413; group 4 ends the block at 2131886415.
     */
    public static int imi_device_cloud_vip1_content = 2131886408;
    public static int imi_device_cloud_vip1_title = 2131886409;
    public static int imi_device_cloud_vip2_content = 2131886410;
    public static int imi_device_cloud_vip2_title = 2131886411;
    public static int imi_device_cloud_vip3_content = 2131886412;
    public static int imi_device_cloud_vip3_title = 2131886413;
    public static int imi_device_cloud_vip4_content = 2131886414;
    public static int imi_device_cloud_vip4_title = 2131886415;
    public static int imi_device_empty = 2131886416;
    public static int imi_device_has_been_cancelled_from_sharing = 2131886417;
    public static int imi_device_in_room = 2131886418;
    public static int imi_device_move_success = 2131886419;
    public static int imi_device_name_edit = 2131886420;
    public static int imi_device_name_hint = 2131886421;
    public static int imi_device_name_not_empty = 2131886422;
    public static int imi_device_offline = 2131886423;
    public static int imi_device_rename_success = 2131886424;
    public static int imi_device_share = 2131886425;
    public static int imi_device_unallocated = 2131886426;
    public static int imi_do_you_accept_invitation = 2131886427;
    public static int imi_edit_nickname = 2131886428;
    public static int imi_edit_password = 2131886429;
    public static int imi_email = 2131886430;
    public static int imi_empty_list = 2131886431;
    public static int imi_enter = 2131886432;
    public static int imi_error_system_busy = 2131886433;
    public static int imi_exceeding_maximum_number_of_connections = 2131886434;
    public static int imi_exit = 2131886435;
    public static int imi_experience_suggestions = 2131886436;
    /**
     * A name that is a prefix of later names sorts ahead of them, so this bare entry takes
     * 2131886437 before every longer imi_feedback_ name.
     */
    public static int imi_feedback = 2131886437;
    /**
     * This name precedes imi_feedback_add_image_or_video because uppercase 'T' (84) has a lower
     * code than lowercase 'a' (97). The ordering is case-sensitive, so capitalised names sit ahead
     * of lowercase neighbours that share the same prefix, and a search in case-insensitive
     * alphabetical order will land a few entries off.
     */
    public static int imi_feedback_Take_pictures = 2131886438;
    public static int imi_feedback_add_image_or_video = 2131886439;
    public static int imi_feedback_commit = 2131886440;
    public static int imi_feedback_delete_tips = 2131886441;
    public static int imi_feedback_detail = 2131886442;
    public static int imi_feedback_detail_empty_title = 2131886443;
    public static int imi_feedback_device_open = 2131886444;
    /**
     * Three numbered description entries run 2131886445 to 2131886447, so description n is
     * 2131886444 + n. The image, type and video error entries follow at the next three values.
     */
    public static int imi_feedback_error_desc1 = 2131886445;
    public static int imi_feedback_error_desc2 = 2131886446;
    public static int imi_feedback_error_desc3 = 2131886447;
    public static int imi_feedback_error_image = 2131886448;
    public static int imi_feedback_error_type = 2131886449;
    public static int imi_feedback_error_vedio = 2131886450;
    public static int imi_feedback_hint_fill_content = 2131886451;
    public static int imi_feedback_history_record = 2131886452;
    public static int imi_feedback_history_record_empty = 2131886453;
    public static int imi_feedback_issue_not_empty_alert = 2131886454;
    public static int imi_feedback_mobile_hint = 2131886455;
    public static int imi_feedback_photo_check = 2131886456;
    public static int imi_feedback_select_image = 2131886457;
    public static int imi_feedback_select_video = 2131886458;
    public static int imi_feedback_shoot_video = 2131886459;
    public static int imi_feedback_submit_succ = 2131886460;
    public static int imi_feedback_upload_image_count_limit = 2131886461;
    public static int imi_feedback_upload_log = 2131886462;
    public static int imi_feedback_upload_video_count_limit = 2131886463;
    public static int imi_feedback_video_check = 2131886464;
    public static int imi_feedback_video_hint = 2131886465;
    public static int imi_feedback_video_load = 2131886466;
    public static int imi_firmware_update = 2131886467;
    public static int imi_firmware_update_version_record = 2131886468;
    public static int imi_forgot_password = 2131886469;
    public static int imi_friend = 2131886470;
    public static int imi_from_friend = 2131886471;
    public static int imi_get_verification_code = 2131886472;
    public static int imi_global_and = 2131886473;
    public static int imi_go_to_setting = 2131886474;
    public static int imi_header_picture = 2131886475;
    public static int imi_history_record = 2131886476;
    public static int imi_home = 2131886477;
    public static int imi_i_see = 2131886478;
    public static int imi_icp_content = 2131886479;
    public static int imi_individual = 2131886480;
    public static int imi_input_contains_emoji = 2131886481;
    /**
     * The same prefix rule applies here: imi_input_pinCode is 2131886482 and its longer _tips form
     * is 2131886483. The capital C ranks above the lowercase names before it, because the
     * comparison stops at the earlier differing character.
     */
    public static int imi_input_pinCode = 2131886482;
    public static int imi_input_pinCode_tips = 2131886483;
    public static int imi_installation_in_progress = 2131886484;
    public static int imi_invalid = 2131886485;
    public static int imi_iso_content = 2131886486;
    public static int imi_language = 2131886487;
    public static int imi_latest_version = 2131886488;
    public static int imi_law_info = 2131886489;
    public static int imi_leaving_message = 2131886490;
    public static int imi_leaving_message_error = 2131886491;
    public static int imi_load_failed = 2131886492;
    public static int imi_load_more = 2131886493;
    public static int imi_loading = 2131886494;
    public static int imi_loading_failed = 2131886495;
    public static int imi_local_and_camera_permission_denied = 2131886496;
    public static int imi_local_permission_denied = 2131886497;
    /**
     * The bare location_permission name comes first as a shared prefix at 2131886498. Then denied
     * precedes tips by the 'd' before 't' rule, giving 2131886499 and 2131886500.
     */
    public static int imi_location_permission = 2131886498;
    public static int imi_location_permission_denied = 2131886499;
    public static int imi_location_permission_tips = 2131886500;
    public static int imi_log_out = 2131886501;
    public static int imi_login = 2131886502;
    public static int imi_login_agreement_content = 2131886503;
    public static int imi_login_agreement_illegal_hint = 2131886504;
    public static int imi_login_code_edit_hint = 2131886505;
    public static int imi_login_code_illegal_hint = 2131886506;
    public static int imi_login_code_retrieve_again = 2131886507;
    public static int imi_login_code_send_to_phone = 2131886508;
    public static int imi_login_existing_account = 2131886509;
    public static int imi_login_hint_effect_select_area = 2131886510;
    public static int imi_login_now = 2131886511;
    public static int imi_login_password_again_edit_hint = 2131886512;
    public static int imi_login_password_different_illegal_hint = 2131886513;
    public static int imi_login_password_edit_hint = 2131886514;
    public static int imi_login_password_illegal_hint = 2131886515;
    public static int imi_login_phone_edit_hint = 2131886516;
    public static int imi_login_phone_illegal_hint = 2131886517;
    public static int imi_login_privacy_policy = 2131886518;
    public static int imi_login_service_agreement = 2131886519;
    public static int imi_login_success = 2131886520;
    public static int imi_login_tips = 2131886521;
    public static int imi_login_with_account = 2131886522;
    public static int imi_login_with_code = 2131886523;
    public static int imi_login_with_password = 2131886524;
    public static int imi_login_with_phone = 2131886525;
    public static int imi_logout_confirm = 2131886526;
    public static int imi_maintain_original_binding = 2131886527;
    public static int imi_manual_update = 2131886528;
    public static int imi_manual_update_operate = 2131886529;
    public static int imi_manually_add = 2131886530;
    public static int imi_max_client_3 = 2131886531;
    public static int imi_me = 2131886532;
    public static int imi_message_notification = 2131886533;
    public static int imi_message_push = 2131886534;
    public static int imi_mine = 2131886535;
    public static int imi_mine_devices = 2131886536;
    public static int imi_mine_share = 2131886537;
    public static int imi_modify_error = 2131886538;
    public static int imi_modify_password_success = 2131886539;
    public static int imi_more = 2131886540;
    public static int imi_move_device = 2131886541;
    public static int imi_move_new_room = 2131886542;
    public static int imi_my_home = 2131886543;
    public static int imi_n_devices = 2131886544;
    public static int imi_network_error = 2131886545;
    public static int imi_new_password = 2131886546;
    public static int imi_next = 2131886547;
    public static int imi_nickname = 2131886548;
    public static int imi_nickname_not_empty = 2131886549;
    public static int imi_no_permission = 2131886550;
    public static int imi_none_data = 2131886551;
    public static int imi_not_bind = 2131886552;
    public static int imi_not_register_tips = 2131886553;
    public static int imi_not_shared = 2131886554;
    public static int imi_not_support = 2131886555;
    public static int imi_not_updated = 2131886556;
    public static int imi_notification = 2131886557;
    public static int imi_offline_time = 2131886558;
    /**
     * As a check of the offset rule, imi_ok is the 252nd field, position 251 counting from zero,
     * and 2131886308 + 251 = 2131886559, which matches its value.
     */
    public static int imi_ok = 2131886559;
    public static int imi_open = 2131886560;
    public static int imi_open_wifi_tips = 2131886561;
    public static int imi_opened = 2131886562;
    public static int imi_operate_success = 2131886563;
    public static int imi_other = 2131886564;
    public static int imi_other_issues = 2131886565;
    public static int imi_pay_success_tip = 2131886566;
    public static int imi_people = 2131886567;
    public static int imi_phone = 2131886568;
    public static int imi_phone_invitation = 2131886569;
    public static int imi_pinCode = 2131886570;
    public static int imi_pinCode_error = 2131886571;
    public static int imi_platform = 2131886572;
    public static int imi_please_enter_search_area = 2131886573;
    public static int imi_please_read_adn_allow = 2131886574;
    public static int imi_please_select = 2131886575;
    public static int imi_please_select_area = 2131886576;
    public static int imi_please_select_room = 2131886577;
    public static int imi_power_off = 2131886578;
    public static int imi_privacy_policy = 2131886579;
    public static int imi_privacy_policy_explain = 2131886580;
    public static int imi_privacy_policy_hint = 2131886581;
    public static int imi_problem_customer_service = 2131886582;
    public static int imi_problem_device_feedback = 2131886583;
    public static int imi_problem_feedback = 2131886584;
    public static int imi_problem_feedback_hint = 2131886585;
    public static int imi_problem_solving = 2131886586;
    public static int imi_put_away = 2131886587;
    public static int imi_qr_code_add_device = 2131886588;
    public static int imi_qr_code_add_device_tip = 2131886589;
    public static int imi_qr_code_album = 2131886590;
    public static int imi_qr_code_common_problem = 2131886591;
    public static int imi_qr_code_failed = 2131886592;
    public static int imi_qr_code_flash_light = 2131886593;
    public static int imi_qr_code_flash_open = 2131886594;
    public static int imi_qr_code_rescan = 2131886595;
    public static int imi_qr_code_scan_failed = 2131886596;
    public static int imi_qr_code_scan_failed_tips = 2131886597;
    public static int imi_quickly_login_using_wechat = 2131886598;
    public static int imi_rebind = 2131886599;
    public static int imi_recent_contacts = 2131886600;
    public static int imi_recommend = 2131886601;
    public static int imi_recommend_room = 2131886602;
    public static int imi_refuse = 2131886603;
    public static int imi_register = 2131886604;
    public static int imi_register_now = 2131886605;
    public static int imi_register_success = 2131886606;
    public static int imi_rejected = 2131886607;
    public static int imi_rename = 2131886608;
    public static int imi_request_wechat_not_installed = 2131886609;
    public static int imi_retrieve_password = 2131886610;
    public static int imi_retry = 2131886611;
    /**
     * The room_ block takes 25 consecutive values, from 2131886612 at this entry to 2131886636 at
     * imi_room_study. Any room field's value is 2131886612 plus its offset within that block.
     */
    public static int imi_room_add = 2131886612;
    public static int imi_room_add_error = 2131886613;
    public static int imi_room_balcony = 2131886614;
    public static int imi_room_bedroom = 2131886615;
    public static int imi_room_change_error = 2131886616;
    public static int imi_room_children = 2131886617;
    public static int imi_room_clothes = 2131886618;
    public static int imi_room_device_is_empty = 2131886619;
    public static int imi_room_edit = 2131886620;
    public static int imi_room_empty = 2131886621;
    public static int imi_room_entrance_hall = 2131886622;
    public static int imi_room_exit_error = 2131886623;
    public static int imi_room_kitchen = 2131886624;
    public static int imi_room_living = 2131886625;
    public static int imi_room_manage = 2131886626;
    public static int imi_room_move = 2131886627;
    public static int imi_room_move_not_save_tips = 2131886628;
    public static int imi_room_name = 2131886629;
    public static int imi_room_name_hint = 2131886630;
    public static int imi_room_name_not_empty = 2131886631;
    public static int imi_room_not_save_setting_tips = 2131886632;
    public static int imi_room_not_save_tips = 2131886633;
    public static int imi_room_restaurant = 2131886634;
    public static int imi_room_setting = 2131886635;
    public static int imi_room_study = 2131886636;
    public static int imi_save = 2131886637;
    public static int imi_save_success = 2131886638;
    public static int imi_scan = 2131886639;
    /**
     * The bare scan_add_device name heads 21 consecutive entries, at 2131886640 through
     * 2131886660. Every longer name in the block shares that prefix and ranks after it.
     */
    public static int imi_scan_add_device = 2131886640;
    public static int imi_scan_add_device_bind_devices_success = 2131886641;
    public static int imi_scan_add_device_binding_devices = 2131886642;
    public static int imi_scan_add_device_connect_devices_fail = 2131886643;
    public static int imi_scan_add_device_connect_devices_fail_tips = 2131886644;
    public static int imi_scan_add_device_connect_devices_network_success = 2131886645;
    public static int imi_scan_add_device_connect_devices_success = 2131886646;
    public static int imi_scan_add_device_connect_timeout = 2131886647;
    public static int imi_scan_add_device_connect_timeout_tips = 2131886648;
    public static int imi_scan_add_device_connecting_devices = 2131886649;
    public static int imi_scan_add_device_connecting_devices_network = 2131886650;
    public static int imi_scan_add_device_done_info = 2131886651;
    public static int imi_scan_add_device_guide = 2131886652;
    public static int imi_scan_add_device_reset_guide = 2131886653;
    public static int imi_scan_add_device_select_hotspot_connect = 2131886654;
    public static int imi_scan_add_device_select_hotspot_title = 2131886655;
    public static int imi_scan_add_device_select_wifi_title = 2131886656;
    public static int imi_scan_add_device_send_info = 2131886657;
    public static int imi_scan_add_device_wifi_connect_tips = 2131886658;
    public static int imi_scan_add_device_wifi_error_tips = 2131886659;
    public static int imi_scan_add_device_wifi_guide = 2131886660;
    public static int imi_scan_word_limit_tip = 2131886661;
    public static int imi_select_area_code = 2131886662;
    public static int imi_select_avatar = 2131886663;
    public static int imi_select_from_album = 2131886664;
    public static int imi_select_wallpaper = 2131886665;
    public static int imi_selected = 2131886666;
    /**
     * This name precedes imi_send_code because 'C' (67) sorts below '_' (95). The two names read
     * alike but hold separate values, 2131886667 and 2131886668, so swapping them would point
     * callers at the wrong entry.
     */
    public static int imi_sendCode_error_tip = 2131886667;
    public static int imi_send_code = 2131886668;
    public static int imi_send_code_success = 2131886669;
    public static int imi_server = 2131886670;
    public static int imi_server_cn = 2131886671;
    public static int imi_service_agreement = 2131886672;
    public static int imi_set_login_password = 2131886673;
    public static int imi_set_login_password_rule = 2131886674;
    public static int imi_set_new_login_password = 2131886675;
    public static int imi_set_wifi_password_first = 2131886676;
    public static int imi_setting = 2131886677;
    public static int imi_several_devices = 2131886678;
    public static int imi_share = 2131886679;
    public static int imi_share_cancel = 2131886680;
    public static int imi_share_device_over_limit = 2131886681;
    public static int imi_share_method = 2131886682;
    public static int imi_share_phone_number = 2131886683;
    public static int imi_share_success = 2131886684;
    public static int imi_smart_camera = 2131886685;
    public static int imi_start_play = 2131886686;
    public static int imi_stop_play = 2131886687;
    /**
     * The denied-before-tips rule applies again here: 2131886688 for denied and 2131886689 for
     * tips, with the same one-apart spacing as the camera and location pairs.
     */
    public static int imi_storage_permission_denied = 2131886688;
    public static int imi_storage_permission_tips = 2131886689;
    public static int imi_submit_error = 2131886690;
    public static int imi_suggest_choose_2_4G_wifi = 2131886691;
    public static int imi_supporting_devices = 2131886692;
    public static int imi_take_a_photo = 2131886693;
    public static int imi_term = 2131886694;
    public static int imi_test_update_operate = 2131886695;
    public static int imi_third_apple = 2131886696;
    public static int imi_third_wechat = 2131886697;
    public static int imi_tips = 2131886698;
    public static int imi_to_be_accepted = 2131886699;
    public static int imi_token_expired = 2131886700;
    public static int imi_unbind_error = 2131886701;
    public static int imi_unbind_wechat = 2131886702;
    public static int imi_unbinding_success = 2131886703;
    public static int imi_unregistered = 2131886704;
    public static int imi_unselect_all = 2131886705;
    public static int imi_update_all = 2131886706;
    public static int imi_update_content = 2131886707;
    public static int imi_update_fail = 2131886708;
    public static int imi_update_immediately = 2131886709;
    public static int imi_update_password_success = 2131886710;
    public static int imi_update_record = 2131886711;
    public static int imi_upload_log = 2131886712;
    public static int imi_upload_log_success = 2131886713;
    public static int imi_upload_log_tip = 2131886714;
    public static int imi_use_immediately = 2131886715;
    public static int imi_user_experience_plan = 2131886716;
    public static int imi_user_experience_plan_tips = 2131886717;
    public static int imi_user_info = 2131886718;
    public static int imi_verification_code = 2131886719;
    public static int imi_version_update = 2131886720;
    public static int imi_wait_text = 2131886721;
    public static int imi_wake_up = 2131886722;
    public static int imi_wechat_account = 2131886723;
    public static int imi_wechat_already_bound_account = 2131886724;
    public static int imi_wechat_send_req_back = 2131886725;
    public static int imi_wechat_send_req_cancel = 2131886726;
    public static int imi_wechat_send_req_rejected = 2131886727;
    public static int imi_wechat_send_req_success = 2131886728;
    public static int imi_wechat_sendreq_fail = 2131886729;
    public static int imi_wifi_input_hint = 2131886730;
    public static int imi_wifi_password_input_hint = 2131886731;
    public static int imi_withdraw_consent = 2131886732;
    public static int imi_write_off_confirm_tips = 2131886733;
    public static int imi_write_off_confirm_warning = 2131886734;
    /**
     * The eight numbered content entries run from 2131886735 to 2131886742, so content n is
     * 2131886734 + n; content5, for example, is 2131886739. The title entry follows them at
     * 2131886743 because 'c' precedes 't'.
     */
    public static int imi_write_off_tips_content1 = 2131886735;
    public static int imi_write_off_tips_content2 = 2131886736;
    public static int imi_write_off_tips_content3 = 2131886737;
    public static int imi_write_off_tips_content4 = 2131886738;
    public static int imi_write_off_tips_content5 = 2131886739;
    public static int imi_write_off_tips_content6 = 2131886740;
    public static int imi_write_off_tips_content7 = 2131886741;
    public static int imi_write_off_tips_content8 = 2131886742;
    public static int imi_write_off_tips_title = 2131886743;
    /**
     * Highest value of the run. 2131886744 − 2131886308 + 1 = 437, which equals the number of
     * fields, confirming there are no gaps or repeats between the first entry and this one.
     */
    public static int imi_wx_unrelated_account = 2131886744;
}
