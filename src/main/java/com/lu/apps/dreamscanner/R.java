package com.lu.apps.dreamscanner;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837504;
    }

    public static final class id {
        public static final int change_name = 2131099651;
        public static final int lucid_edit = 2131099650;
        public static final int menu_about = 2131099649;
        public static final int menu_clear = 2131099652;
        public static final int scanner = 2131099648;
    }

    public static final class layout {
        public static final int activity_scanner = 2130903040;
    }

    public static final class menu {
        public static final int lucid_menu = 2131034112;
        public static final int lucid_modifier_menu = 2131034113;
        public static final int scanner_menu = 2131034114;
    }

    public static final class string {
        public static final int app_name = 2130968576;
        public static final int change_name = 2130968577;
        public static final int menu_about = 2130968578;
        public static final int menu_back_to_lucid_edit = 2130968582;
        public static final int menu_clear = 2130968581;
        public static final int menu_lucid = 2130968579;
        public static final int menu_scanner = 2130968580;
    }
}
