package com.dradatro.qrlibrary;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int bg_qr_box=0x7f020015;
        public static final int btn_closed=0x7f020019;
        public static final int btn_opened=0x7f02001f;
        public static final int icon_but=0x7f02008e;
        public static final int icon_history=0x7f020090;
        public static final int icon_photos=0x7f020093;
        public static final int icon_progress_less=0x7f020094;
        public static final int icon_progress_more=0x7f020095;
        public static final int icon_progressbar=0x7f020096;
        public static final int icon_qr_thumb=0x7f020097;
        public static final int scan_mask=0x7f02010d;
        public static final int zx_code_line=0x7f02022b;
    }
    public static final class id {
        public static final int auto_focus=0x7f070007;
        public static final int decode=0x7f070000;
        public static final int decode_failed=0x7f070001;
        public static final int decode_succeeded=0x7f070002;
        public static final int launch_product_query=0x7f070003;
        public static final int quit=0x7f070004;
        public static final int restart_preview=0x7f070005;
        public static final int return_scan_result=0x7f070006;
    }
    public static final class color {
        public static final int green=0x7f060001;
        public static final int lightgreen=0x7f060000;
        public static final int result_view=0x7f060002;
        public static final int viewfinder_mask=0x7f060003;
    }
    public static final class raw {
        public static final int baidu_beep=0x7f050000;
        public static final int beep=0x7f050001;
        public static final int dice=0x7f050002;
        public static final int dice_false=0x7f050003;
        public static final int dice_success=0x7f050004;
        public static final int weixin_beep=0x7f050006;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
}
