package com.doodlemobile.helper.facebookbidder;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int adSize = 0x7f030026;
        public static final int adSizes = 0x7f030027;
        public static final int adUnitId = 0x7f030028;
        public static final int buttonSize = 0x7f03009e;
        public static final int circleCrop = 0x7f0300d9;
        public static final int colorScheme = 0x7f030102;
        public static final int imageAspectRatio = 0x7f0301de;
        public static final int imageAspectRatioAdjust = 0x7f0301df;
        public static final int scopeUris = 0x7f030349;
    }

    public static final class color {
        private color() {}

        public static final int common_google_signin_btn_text_dark = 0x7f050053;
        public static final int common_google_signin_btn_text_dark_default = 0x7f050054;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f050055;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f050056;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f050057;
        public static final int common_google_signin_btn_text_light = 0x7f050058;
        public static final int common_google_signin_btn_text_light_default = 0x7f050059;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f05005a;
        public static final int common_google_signin_btn_text_light_focused = 0x7f05005b;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f05005c;
        public static final int common_google_signin_btn_tint = 0x7f05005d;
    }

    public static final class drawable {
        private drawable() {}

        public static final int common_full_open_on_phone = 0x7f07009b;
        public static final int common_google_signin_btn_icon_dark = 0x7f07009c;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f07009d;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f07009e;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f07009f;
        public static final int common_google_signin_btn_icon_disabled = 0x7f0700a0;
        public static final int common_google_signin_btn_icon_light = 0x7f0700a1;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f0700a2;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f0700a3;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0700a4;
        public static final int common_google_signin_btn_text_dark = 0x7f0700a5;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0700a6;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f0700a7;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0700a8;
        public static final int common_google_signin_btn_text_disabled = 0x7f0700a9;
        public static final int common_google_signin_btn_text_light = 0x7f0700aa;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0700ab;
        public static final int common_google_signin_btn_text_light_normal = 0x7f0700ac;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700ad;
        public static final int googleg_disabled_color_18 = 0x7f0700cd;
        public static final int googleg_standard_color_18 = 0x7f0700ce;
    }

    public static final class id {
        private id() {}

        public static final int adjust_height = 0x7f090066;
        public static final int adjust_width = 0x7f090067;
        public static final int auto = 0x7f090072;
        public static final int center = 0x7f090093;
        public static final int dark = 0x7f0900d7;
        public static final int icon_only = 0x7f09019e;
        public static final int light = 0x7f0901df;
        public static final int none = 0x7f09023b;
        public static final int normal = 0x7f09023c;
        public static final int radio = 0x7f09025d;
        public static final int slide = 0x7f0902a0;
        public static final int standard = 0x7f0902b5;
        public static final int text = 0x7f0902ea;
        public static final int text2 = 0x7f0902eb;
        public static final int toolbar = 0x7f090304;
        public static final int wide = 0x7f090320;
        public static final int wrap_content = 0x7f090332;
    }

    public static final class integer {
        private integer() {}

        public static final int google_play_services_version = 0x7f0a0009;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f12002e;
        public static final int common_google_play_services_enable_button = 0x7f120042;
        public static final int common_google_play_services_enable_text = 0x7f120043;
        public static final int common_google_play_services_enable_title = 0x7f120044;
        public static final int common_google_play_services_install_button = 0x7f120045;
        public static final int common_google_play_services_install_text = 0x7f120046;
        public static final int common_google_play_services_install_title = 0x7f120047;
        public static final int common_google_play_services_notification_ticker = 0x7f120049;
        public static final int common_google_play_services_unknown_issue = 0x7f12004a;
        public static final int common_google_play_services_unsupported_text = 0x7f12004b;
        public static final int common_google_play_services_update_button = 0x7f12004c;
        public static final int common_google_play_services_update_text = 0x7f12004d;
        public static final int common_google_play_services_update_title = 0x7f12004e;
        public static final int common_google_play_services_updating_text = 0x7f12004f;
        public static final int common_google_play_services_wear_update_text = 0x7f120050;
        public static final int common_open_on_phone = 0x7f120051;
        public static final int common_signin_button_text = 0x7f120052;
        public static final int common_signin_button_text_long = 0x7f120053;
    }

    public static final class style {
        private style() {}

        public static final int Theme_IAPTheme = 0x7f1301b3;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] AdsAttrs = { 0x7f030026, 0x7f030027, 0x7f030028 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 0x7f0300d9, 0x7f0301de, 0x7f0301df };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = { 0x7f03009e, 0x7f030102, 0x7f030349 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 0x7f150002;
    }
}
