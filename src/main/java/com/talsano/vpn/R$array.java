package com.talsano.vpn;

/**
 * Array resource ids use type byte 0x03. For example, 0x7f030017 splits into package 0x7f, type
 * 0x03 and entry 0x0017 (23). These fields are not final, so no switch case label may use them.
 */
public abstract class R$array {
    public static int allowinsecures = 0x7f030000;
    public static int config_backup_options = 0x7f030001;
    public static int ech_force_query_value = 0x7f030003;
    public static int flows = 0x7f030004;
    public static int header_type_kcp_and_quic = 0x7f030006;
    public static int header_type_tcp = 0x7f030007;
    public static int mode_type_grpc = 0x7f03000c;
    public static int networks = 0x7f030010;
    public static int preset_rulesets = 0x7f030015;
    public static int routing_domain_strategy = 0x7f030016;
    public static int securitys = 0x7f030017;
    public static int share_method = 0x7f030018;
    public static int share_method_more = 0x7f030019;
    public static int share_sub_method = 0x7f03001a;
    public static int ss_securitys = 0x7f03001b;
    public static int streamsecurity_alpn = 0x7f03001c;
    public static int streamsecurity_utls = 0x7f03001d;
    public static int streamsecurityxs = 0x7f03001f;
    public static int xhttp_mode = 0x7f030026;
}
