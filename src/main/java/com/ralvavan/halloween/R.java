package com.ralvavan.halloween;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int splash = 2131230853;

        private drawable() {
        }
    }

    public static final class font {
        public static int chalkboardse = 2131296256;
        public static int trebuchet_ms = 2131296257;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int logo_splash = 2131689475;
        public static int video_intro = 2131689476;

        private raw() {
        }
    }

    public static final class string {
        public static int altrigiochi = 2131755035;
        public static int app_name = 2131755042;
        public static int billing_not_supported_message = 2131755043;
        public static int billing_not_supported_title = 2131755044;
        public static int codice_lingua = 2131755045;
        public static int facebook_app_id = 2131755066;
        public static int facebook_app_name = 2131755067;
        public static int fb_login_protocol_scheme = 2131755074;
        public static int gcm_defaultSenderId = 2131755080;
        public static int google_api_key = 2131755081;
        public static int google_app_id = 2131755082;
        public static int google_crash_reporting_api_key = 2131755083;
        public static int google_storage_bucket = 2131755085;
        public static int info_facebook = 2131755086;
        public static int project_id = 2131755089;
        public static int titolo_applicazione = 2131755093;
        public static int trackingId = 2131755094;
        public static int videosplash_complete = 2131755098;
        public static int videosplash_touched = 2131755100;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int network_security_config = 2131951618;
        public static int provider_paths = 2131951619;

        private xml() {
        }
    }
}
