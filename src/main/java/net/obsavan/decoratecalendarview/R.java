package net.obsavan.decoratecalendarview;

public final class R {

    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int default_background = 0x7f050074;
        public static final int default_text = 0x7f050075;
        public static final int disable_background = 0x7f050086;
        public static final int divider = 0x7f050087;
        public static final int saturday_background = 0x7f0500d5;
        public static final int saturday_text = 0x7f0500d6;
        public static final int select_background = 0x7f0500dc;
        public static final int sunday_background = 0x7f0500e0;
        public static final int sunday_text = 0x7f0500e1;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_action_next_item = 0x7f0700ba;
        public static final int ic_action_previous_item = 0x7f0700bb;
    }

    public static final class id {
        private id() {
        }

        public static final int calendar_base_grid_view = 0x7f08005f;
        public static final int calendar_date_text = 0x7f080060;
        public static final int calendar_first_text = 0x7f080061;
        public static final int calendar_month_pager = 0x7f080064;
        public static final int calendar_second_text = 0x7f080067;
        public static final int calendar_symbol_text = 0x7f080068;
        public static final int day_of_week_container = 0x7f08007d;
        public static final int header_container = 0x7f0800c8;
        public static final int header_title = 0x7f0800c9;
        public static final int next_button = 0x7f080161;
        public static final int prev_button = 0x7f080171;
    }

    public static final class layout {
        private layout() {
        }

        public static final int cell_day = 0x7f0a0034;
        public static final int day_of_week = 0x7f0a003d;
        public static final int header = 0x7f0a0069;
        public static final int month = 0x7f0a007b;
        public static final int month_pager = 0x7f0a007c;
        public static final int row_week = 0x7f0a0092;
    }

    public static final class string {
        private string() {
        }

        public static final int calendar_dayofweek_format = 0x7f0d004a;
        public static final int calendar_title_format = 0x7f0d004b;
    }
}
