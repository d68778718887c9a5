package com.galvimex.libs.list;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int no_photo=0x7f070150;
        public static final int icon=0x7f070108;
		public static final int ic_pulltorefresh_arrow = 0x7f0700de;
        public static final int fleche_bas2x=0x7f0700ac;
        public static final int fleche_haut2x=0x7f0700ad;
        public static final int fleche_milieu2x=0x7f0700ae;

        private drawable() {}
    }

    public static final class layout {
        public static final int main=0x7f0b0097;
        public static final int default_cell=0x7f0b003a;
        public static final int defult_aff_item=0x7f0b003b;
		public static final int pull_to_refresh_header=0x7f0b00b3;

        private layout() {}
    }

    public static final class id
    {
        public static final int default_txt=0x7f0800f4;
        public static final int default_aff_txt=0x7f0800f3;
		public static final int pull_to_refresh_header = 0x7f08022a;
		public final static int pull_to_refresh_image=0x7f08022b;
		public final static int pull_to_refresh_progress=0x7f08022c;
		public final static int pull_to_refresh_text=0x7f08022d;
		public final static int pull_to_refresh_updated_at=0x7f08022e;

        private id() {}
    }

    public static final class string {
        public static final int app_name=0x7f0f0035;
		public static final int pull_to_refresh_pull_label = 0x7f0f010a;
		public static final int pull_to_refresh_refreshing_label = 0x7f0f010b;
		public static final int pull_to_refresh_release_label = 0x7f0f010c;
		public static final int pull_to_refresh_tap_label = 0x7f0f010d;

        private string() {}
    }

}
