package com.kd.easybarrage;

public final class R {

    public static final class attr {
        public static final int allow_repeat = 2130772260;
        public static final int border_color = 2130772258;
        public static final int line_height = 2130772257;
        public static final int max_text_size = 2130772255;
        public static final int min_text_size = 2130772256;
        public static final int random_color = 2130772259;
        public static final int size = 2130772254;
    }

    public static final class color {
        public static final int black;

        static {
            black = 2131623948;
        }
    }

    public static final class string {
        public static final int app_name = 2131296354;
    }

    public static final class styleable {
        public static final int[] BarrageView;
        public static final int BarrageView_allow_repeat;
        public static final int BarrageView_border_color;
        public static final int BarrageView_line_height;
        public static final int BarrageView_max_text_size;
        public static final int BarrageView_min_text_size;
        public static final int BarrageView_random_color;
        public static final int BarrageView_size;

        static {
            BarrageView_allow_repeat = 6;
            BarrageView_border_color = 4;
            BarrageView_line_height = 3;
            BarrageView_max_text_size = 1;
            BarrageView_min_text_size = 2;
            BarrageView_random_color = 5;
            BarrageView_size = 0;
            BarrageView = new int[]{2130772254, 2130772255, 2130772256, 2130772257, 2130772258, 2130772259, 2130772260};
        }
    }
}
