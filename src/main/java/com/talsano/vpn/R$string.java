package com.talsano.vpn;

/**
 * String ids use type byte 0x13. For example, app_name is 0x7f13001d, which is entry 29. These
 * ints identify text; they are not the text. The wording must be read from resources at run time,
 * in the current locale.
 */
public abstract class R$string {
    public static int action_stop_service = 0x7f13001b;
    public static int app_name = 0x7f13001d;
    public static int app_tile_first_use = 0x7f13001e;
    public static int connection_connected = 0x7f130034;
    public static int connection_not_connected = 0x7f130035;
    public static int connection_runing_task_left = 0x7f130036;
    public static int connection_test_available = 0x7f130037;
    public static int connection_test_error = 0x7f130038;
    public static int connection_test_testing = 0x7f13003c;
    public static int connection_test_testing_count = 0x7f13003d;
    /**
     * The spelling follows the resource name exactly, as it does in del_invalid_config_comfirm.
     * Renaming only the field loses its link to the string.
     */
    public static int del_config_comfirm = 0x7f130040;
    public static int del_invalid_config_comfirm = 0x7f130041;
    public static int filter_config_all = 0x7f130048;
    public static int import_subscription_failure = 0x7f13004b;
    public static int import_subscription_success = 0x7f13004c;
    /**
     * Despite the name, this holds only a string id. Whatever contact text it refers to lives in
     * resources, not in this class.
     */
    public static int liberty_admin_contact_url = 0x7f13004f;
    public static int liberty_bind_tg_missing_link = 0x7f130052;
    public static int liberty_btn_manage_subscription = 0x7f130055;
    public static int liberty_error_generic = 0x7f130065;
    public static int liberty_server_current_line = 0x7f130071;
    public static int liberty_server_ping_line = 0x7f130072;
    public static int liberty_status_auth = 0x7f130077;
    public static int menu_item_import_config_qrcode = 0x7f1300c7;
    public static int menu_item_save_config = 0x7f1300ca;
    public static int msg_downloading_content = 0x7f1300d2;
    public static int msg_file_not_found = 0x7f1300d4;
    public static int msg_remark_is_duplicate = 0x7f1300d5;
    public static int navigation_drawer_close = 0x7f13011a;
    public static int navigation_drawer_open = 0x7f13011b;
    public static int notification_action_stop_v2ray = 0x7f13011e;
    /**
     * This shares its name with R$id.per_app_proxy_settings (0x7f0a0239). Passing one where the
     * other is expected looks up a different type and fails or finds the wrong resource.
     */
    public static int per_app_proxy_settings = 0x7f130124;
    public static int pull_down_to_refresh = 0x7f130127;
    public static int routing_settings_import_rulesets_tip = 0x7f130132;
    public static int routing_settings_process = 0x7f13013a;
    public static int routing_settings_rule_title = 0x7f13013d;
    public static int routing_settings_title = 0x7f130140;
    public static int server_lab_address = 0x7f130146;
    public static int server_lab_final_mask = 0x7f130150;
    public static int server_lab_head_type = 0x7f130152;
    public static int server_lab_id = 0x7f130153;
    /**
     * server_lab_id (0x153) and server_lab_id3 (0x154) are separate strings, so choosing one does
     * not reach the other.
     */
    public static int server_lab_id3 = 0x7f130154;
    public static int server_lab_mode_type = 0x7f130159;
    public static int server_lab_path = 0x7f13015d;
    /**
     * Each transport has its own path label, from server_lab_path_grpc (0x15e) to
     * server_lab_path_xhttp (0x164), alongside plain server_lab_path (0x15d). Request host labels
     * follow the same pattern.
     */
    public static int server_lab_path_grpc = 0x7f13015e;
    public static int server_lab_path_h2 = 0x7f13015f;
    public static int server_lab_path_httpupgrade = 0x7f130160;
    public static int server_lab_path_kcp = 0x7f130161;
    public static int server_lab_path_ws = 0x7f130163;
    public static int server_lab_path_xhttp = 0x7f130164;
    public static int server_lab_port = 0x7f130166;
    public static int server_lab_remarks = 0x7f13016c;
    public static int server_lab_request_host = 0x7f13016d;
    public static int server_lab_request_host_grpc = 0x7f13016f;
    public static int server_lab_request_host_h2 = 0x7f130170;
    public static int server_lab_request_host_http = 0x7f130171;
    public static int server_lab_request_host_httpupgrade = 0x7f130172;
    public static int server_lab_request_host_ws = 0x7f130174;
    public static int server_lab_request_host_xhttp = 0x7f130175;
    public static int server_lab_stream_security = 0x7f130180;
    public static int server_lab_xhttp_extra = 0x7f130181;
    public static int server_lab_xhttp_mode = 0x7f130182;
    public static int sub_setting_remarks = 0x7f13018e;
    public static int summary_pref_per_app_proxy = 0x7f1301a6;
    public static int tasker_start_service = 0x7f1301b5;
    public static int title_about = 0x7f1301b6;
    public static int title_configuration_backup = 0x7f1301b8;
    public static int title_configuration_backup_restore = 0x7f1301b9;
    public static int title_configuration_restore = 0x7f1301ba;
    public static int title_configuration_share = 0x7f1301bb;
    public static int title_del_config_count = 0x7f1301bf;
    public static int title_del_duplicate_config_count = 0x7f1301c1;
    public static int title_export_config_count = 0x7f1301c4;
    public static int title_file_chooser = 0x7f1301c5;
    public static int title_import_config_count = 0x7f1301c8;
    public static int title_logcat = 0x7f1301cb;
    public static int title_pref_auto_update_subscription = 0x7f1301da;
    public static int title_server = 0x7f130208;
    public static int title_service_restart = 0x7f130209;
    public static int title_settings = 0x7f13020a;
    public static int title_sub_setting = 0x7f13020d;
    public static int title_update_config_count = 0x7f130211;
    public static int title_update_subscription_no_subscription = 0x7f130212;
    public static int title_update_subscription_result = 0x7f130213;
    public static int title_url = 0x7f130214;
    public static int title_user_asset_add_url = 0x7f130215;
    public static int title_user_asset_setting = 0x7f130216;
    public static int title_webdav_config_setting = 0x7f130218;
    public static int title_webdav_config_setting_unknown = 0x7f130219;
    public static int toast_action_not_allowed = 0x7f13021e;
    public static int toast_asset_copy_failed = 0x7f13021f;
    public static int toast_decoding_failed = 0x7f130221;
    public static int toast_failure = 0x7f130222;
    public static int toast_fragment_not_available = 0x7f130223;
    public static int toast_incorrect_protocol = 0x7f130224;
    public static int toast_insecure_url_protocol = 0x7f130225;
    public static int toast_invalid_url = 0x7f130226;
    /**
     * The name is kept exactly as it stands, so that it matches its resource name.
     */
    public static int toast_malformed_josn = 0x7f130227;
    public static int toast_permission_denied = 0x7f13022b;
    public static int toast_require_file_manager = 0x7f13022d;
    public static int toast_server_not_found_in_group = 0x7f13022e;
    public static int toast_services_failure = 0x7f13022f;
    public static int toast_services_start = 0x7f130230;
    public static int toast_services_success = 0x7f130232;
    public static int toast_success = 0x7f130233;
    public static int toast_warning_pref_proxysharing_short = 0x7f130235;
    public static int update_already_latest_version = 0x7f130236;
    public static int update_check_for_update = 0x7f130237;
    public static int update_checking_for_update = 0x7f130239;
    public static int update_new_version_found = 0x7f13023a;
    public static int update_now = 0x7f13023b;
}
