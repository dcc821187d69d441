package com.dorrevio.ironlog;

public final class R {

    private R() {}

    public static final class string {
        public static int app_name = 2131296257;

        private string() {}
    }

    public static final class style {
        public static int Theme_IronLog = 2131361800;

        private style() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_round = 2131230721;

        private mipmap() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2130968582;
        public static int ic_launcher_foreground = 2130968583;

        private drawable() {}
    }

    public static final class color {
        public static int background_dark = 2130837506;
        public static int orange_accent = 2130837511;
        public static int surface_dark = 2130837512;

        private color() {}
    }

    public static final class xml {
        public static int backup_rules = 2131492864;
        public static int data_extraction_rules = 2131492865;
        public static int file_paths = 2131492866;

        private xml() {}
    }
}
