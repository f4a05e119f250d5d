package ru.melrolin.rfid;

public final class R {
    public static final class mipmap {
        public static final int ic_launcher = 0x7f020000;
        public static final int ic_launcher_bg = 0x7f020001;
    }

    public static final class drawable {
        public static final int logo = 0x7f010000;
    }

    public static final class xml {
        public static final int nfc_tech_filter = 0x7f030000;
    }
}
