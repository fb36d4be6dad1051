package androidx.asynclayoutinflater;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968632;
        public static final int font = 2130969219;
        public static final int fontProviderAuthority = 2130969221;
        public static final int fontProviderCerts = 2130969222;
        public static final int fontProviderFetchStrategy = 2130969224;
        public static final int fontProviderFetchTimeout = 2130969225;
        public static final int fontProviderPackage = 2130969226;
        public static final int fontProviderQuery = 2130969227;
        public static final int fontStyle = 2130969229;
        public static final int fontVariationSettings = 2130969230;
        public static final int fontWeight = 2130969231;
        public static final int ttcIndex = 2130970170;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100829;
        public static final int notification_icon_bg_color = 2131100830;
        public static final int ripple_material_light = 2131100857;
        public static final int secondary_text_default_material_light = 2131100860;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131166063;
        public static final int compat_button_inset_vertical_material = 2131166064;
        public static final int compat_button_padding_horizontal_material = 2131166065;
        public static final int compat_button_padding_vertical_material = 2131166066;
        public static final int compat_control_corner_material = 2131166067;
        public static final int compat_notification_large_icon_max_height = 2131166068;
        public static final int compat_notification_large_icon_max_width = 2131166069;
        public static final int notification_action_icon_size = 2131167283;
        public static final int notification_action_text_size = 2131167284;
        public static final int notification_big_circle_margin = 2131167285;
        public static final int notification_content_margin_start = 2131167286;
        public static final int notification_large_icon_height = 2131167287;
        public static final int notification_large_icon_width = 2131167288;
        public static final int notification_main_column_padding_top = 2131167289;
        public static final int notification_media_narrow_margin = 2131167290;
        public static final int notification_right_icon_size = 2131167291;
        public static final int notification_right_side_padding_top = 2131167292;
        public static final int notification_small_icon_background_padding = 2131167293;
        public static final int notification_small_icon_size_as_large = 2131167294;
        public static final int notification_subtext_size = 2131167295;
        public static final int notification_top_pad = 2131167296;
        public static final int notification_top_pad_large_text = 2131167297;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131232404;
        public static final int notification_bg = 2131232405;
        public static final int notification_bg_low = 2131232406;
        public static final int notification_bg_low_normal = 2131232407;
        public static final int notification_bg_low_pressed = 2131232408;
        public static final int notification_bg_normal = 2131232409;
        public static final int notification_bg_normal_pressed = 2131232410;
        public static final int notification_icon_background = 2131232411;
        public static final int notification_template_icon_bg = 2131232413;
        public static final int notification_template_icon_low_bg = 2131232414;
        public static final int notification_tile_bg = 2131232415;
        public static final int notify_panel_notification_icon_bg = 2131232416;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361855;
        public static final int action_divider = 2131361858;
        public static final int action_image = 2131361863;
        public static final int action_text = 2131361880;
        public static final int actions = 2131361881;
        public static final int async = 2131361950;
        public static final int blocking = 2131362029;
        public static final int chronometer = 2131362170;
        public static final int forever = 2131362338;
        public static final int icon = 2131362419;
        public static final int icon_group = 2131362427;
        public static final int info = 2131362538;
        public static final int italic = 2131362756;
        public static final int line1 = 2131362822;
        public static final int line3 = 2131362823;
        public static final int normal = 2131363143;
        public static final int notification_background = 2131363145;
        public static final int notification_main_column = 2131363146;
        public static final int notification_main_column_container = 2131363147;
        public static final int right_icon = 2131363251;
        public static final int right_side = 2131363253;
        public static final int tag_transition_group = 2131363379;
        public static final int tag_unhandled_key_event_manager = 2131363380;
        public static final int tag_unhandled_key_listeners = 2131363381;
        public static final int text = 2131363384;
        public static final int text2 = 2131363385;
        public static final int time = 2131363568;
        public static final int title = 2131363571;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427419;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558887;
        public static final int notification_action_tombstone = 2131558888;
        public static final int notification_template_custom_big = 2131558895;
        public static final int notification_template_icon_group = 2131558896;
        public static final int notification_template_part_chronometer = 2131558900;
        public static final int notification_template_part_time = 2131558901;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2132019382;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132083312;
        public static final int TextAppearance_Compat_Notification_Info = 2132083313;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132083315;
        public static final int TextAppearance_Compat_Notification_Time = 2132083318;
        public static final int TextAppearance_Compat_Notification_Title = 2132083320;
        public static final int Widget_Compat_NotificationActionContainer = 2132083728;
        public static final int Widget_Compat_NotificationActionText = 2132083729;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968632, 2130969356};
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int[] FontFamily = {2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969219, 2130969229, 2130969230, 2130969231, 2130970170};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        private styleable() {
        }
    }
}
