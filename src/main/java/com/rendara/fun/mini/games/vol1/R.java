package com.rendara.fun.mini.games.vol1;

public final class R {
    public static final class anim {
        public static final int abc_fade_in=0x7f040000;
        public static final int abc_fade_out=0x7f040001;
        public static final int abc_grow_fade_in_from_bottom=0x7f040002;
        public static final int abc_shrink_fade_out_from_bottom=0x7f040003;
        public static final int abc_slide_in_bottom=0x7f040004;
        public static final int abc_slide_in_top=0x7f040005;
        public static final int abc_slide_out_bottom=0x7f040006;
        public static final int abc_slide_out_top=0x7f040007;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int buttonSize=0x7f010006;
        public static final int circleCrop=0x7f010005;
        public static final int colorScheme=0x7f010007;
        public static final int imageAspectRatio=0x7f010004;
        public static final int imageAspectRatioAdjust=0x7f010003;
        public static final int scopeUris=0x7f010008;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f090002;
        public static final int abc_action_bar_embed_tabs_pre_jb=0x7f090000;
        public static final int abc_action_bar_expanded_action_views_exclusive=0x7f090003;
        public static final int abc_config_actionMenuItemAllCaps=0x7f090004;
        public static final int abc_config_allowActionMenuItemTextWithIcon=0x7f090001;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=0x7f090005;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark=0x7f070008;
        public static final int common_google_signin_btn_text_dark_default=0x7f070000;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f070001;
        public static final int common_google_signin_btn_text_dark_focused=0x7f070002;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f070003;
        public static final int common_google_signin_btn_text_light=0x7f070009;
        public static final int common_google_signin_btn_text_light_default=0x7f070004;
        public static final int common_google_signin_btn_text_light_disabled=0x7f070005;
        public static final int common_google_signin_btn_text_light_focused=0x7f070006;
        public static final int common_google_signin_btn_text_light_pressed=0x7f070007;
    }
    public static final class dimen {
        public static final int abc_action_bar_default_height_material=0x7f0a0000;
        public static final int abc_action_bar_default_padding_material=0x7f0a0001;
        public static final int abc_action_bar_icon_vertical_padding_material=0x7f0a000c;
        public static final int abc_action_bar_progress_bar_size=0x7f0a0002;
        public static final int abc_action_bar_stacked_max_height=0x7f0a000d;
        public static final int abc_action_bar_stacked_tab_max_width=0x7f0a000e;
        public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f0a000f;
        public static final int abc_action_bar_subtitle_top_margin_material=0x7f0a0010;
        public static final int abc_action_button_min_height_material=0x7f0a0011;
        public static final int abc_action_button_min_width_material=0x7f0a0012;
        public static final int abc_action_button_min_width_overflow_material=0x7f0a0013;
        public static final int abc_button_inset_horizontal_material=0x7f0a0014;
        public static final int abc_button_inset_vertical_material=0x7f0a0015;
        public static final int abc_button_padding_horizontal_material=0x7f0a0016;
        public static final int abc_button_padding_vertical_material=0x7f0a0017;
        public static final int abc_config_prefDialogWidth=0x7f0a0005;
        public static final int abc_control_corner_material=0x7f0a0018;
        public static final int abc_control_inset_material=0x7f0a0019;
        public static final int abc_control_padding_material=0x7f0a001a;
        public static final int abc_dropdownitem_icon_width=0x7f0a001b;
        public static final int abc_dropdownitem_text_padding_left=0x7f0a001c;
        public static final int abc_dropdownitem_text_padding_right=0x7f0a001d;
        public static final int abc_panel_menu_list_width=0x7f0a001e;
        public static final int abc_search_view_preferred_width=0x7f0a001f;
        public static final int abc_search_view_text_min_width=0x7f0a0006;
        public static final int abc_text_size_body_1_material=0x7f0a0020;
        public static final int abc_text_size_body_2_material=0x7f0a0021;
        public static final int abc_text_size_button_material=0x7f0a0022;
        public static final int abc_text_size_caption_material=0x7f0a0023;
        public static final int abc_text_size_display_1_material=0x7f0a0024;
        public static final int abc_text_size_display_2_material=0x7f0a0025;
        public static final int abc_text_size_display_3_material=0x7f0a0026;
        public static final int abc_text_size_display_4_material=0x7f0a0027;
        public static final int abc_text_size_headline_material=0x7f0a0028;
        public static final int abc_text_size_large_material=0x7f0a0029;
        public static final int abc_text_size_medium_material=0x7f0a002a;
        public static final int abc_text_size_menu_material=0x7f0a002b;
        public static final int abc_text_size_small_material=0x7f0a002c;
        public static final int abc_text_size_subhead_material=0x7f0a002d;
        public static final int abc_text_size_subtitle_material_toolbar=0x7f0a0003;
        public static final int abc_text_size_title_material=0x7f0a002e;
        public static final int abc_text_size_title_material_toolbar=0x7f0a0004;
        public static final int dialog_fixed_height_major=0x7f0a0007;
        public static final int dialog_fixed_height_minor=0x7f0a0008;
        public static final int dialog_fixed_width_major=0x7f0a0009;
        public static final int dialog_fixed_width_minor=0x7f0a000a;
        public static final int disabled_alpha_material_dark=0x7f0a002f;
        public static final int disabled_alpha_material_light=0x7f0a0030;
        public static final int mr_media_route_controller_art_max_height=0x7f0a000b;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone=0x7f020000;
        public static final int common_google_signin_btn_icon_dark=0x7f020001;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f020002;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f020003;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f020004;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f020005;
        public static final int common_google_signin_btn_icon_light=0x7f020006;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f020007;
        public static final int common_google_signin_btn_icon_light_focused=0x7f020008;
        public static final int common_google_signin_btn_icon_light_normal=0x7f020009;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f02000a;
        public static final int common_google_signin_btn_text_dark=0x7f02000b;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f02000c;
        public static final int common_google_signin_btn_text_dark_focused=0x7f02000d;
        public static final int common_google_signin_btn_text_dark_normal=0x7f02000e;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f02000f;
        public static final int common_google_signin_btn_text_light=0x7f020010;
        public static final int common_google_signin_btn_text_light_disabled=0x7f020011;
        public static final int common_google_signin_btn_text_light_focused=0x7f020012;
        public static final int common_google_signin_btn_text_light_normal=0x7f020013;
        public static final int common_google_signin_btn_text_light_pressed=0x7f020014;
        public static final int ic_launcher=0x7f020015;
    }
    public static final class id {
        public static final int Frame=0x7f0a0009;
        public static final int adjust_height=0x7f0a0000;
        public static final int adjust_width=0x7f0a0001;
        public static final int auto=0x7f0a0006;
        public static final int dark=0x7f0a0007;
        public static final int gameSurfaceView=0x7f0a000a;
        public static final int icon_only=0x7f0a0003;
        public static final int light=0x7f0a0008;
        public static final int none=0x7f0a0002;
        public static final int standard=0x7f0a0004;
        public static final int wide=0x7f0a0005;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int gtm_analytics=0x7f050000;
    }
    public static final class string {
        public static final int accept=0x7f060000;
        public static final int app_name=0x7f06001b;
        public static final int common_google_play_services_enable_button=0x7f060001;
        public static final int common_google_play_services_enable_text=0x7f060002;
        public static final int common_google_play_services_enable_title=0x7f060003;
        public static final int common_google_play_services_install_button=0x7f060004;
        public static final int common_google_play_services_install_text=0x7f060005;
        public static final int common_google_play_services_install_title=0x7f060006;
        public static final int common_google_play_services_notification_ticker=0x7f060007;
        public static final int common_google_play_services_unknown_issue=0x7f060008;
        public static final int common_google_play_services_unsupported_text=0x7f060009;
        public static final int common_google_play_services_update_button=0x7f06000a;
        public static final int common_google_play_services_update_text=0x7f06000b;
        public static final int common_google_play_services_update_title=0x7f06000c;
        public static final int common_google_play_services_updating_text=0x7f06000d;
        public static final int common_google_play_services_wear_update_text=0x7f06000e;
        public static final int common_open_on_phone=0x7f06000f;
        public static final int common_signin_button_text=0x7f060010;
        public static final int common_signin_button_text_long=0x7f060011;
        public static final int create_calendar_message=0x7f060012;
        public static final int create_calendar_title=0x7f060013;
        public static final int debug_menu_ad_information=0x7f060014;
        public static final int debug_menu_creative_preview=0x7f060015;
        public static final int debug_menu_title=0x7f060016;
        public static final int debug_menu_troubleshooting=0x7f060017;
        public static final int decline=0x7f060018;
        public static final int default_web_client_id=0x7f060024;
        public static final int fail=0x7f06001c;
        public static final int firebase_database_url=0x7f060025;
        public static final int font_path=0x7f06001d;
        public static final int game_frog=0x7f06001e;
        public static final int game_turtle=0x7f06001f;
        public static final int gcm_defaultSenderId=0x7f060026;
        public static final int gfx_path=0x7f060020;
        public static final int google_api_key=0x7f060027;
        public static final int google_app_id=0x7f060028;
        public static final int google_crash_reporting_api_key=0x7f060029;
        public static final int google_storage_bucket=0x7f06002a;
        public static final int loading=0x7f060021;
        public static final int main_menu=0x7f060022;
        public static final int score=0x7f060023;
        public static final int store_picture_message=0x7f060019;
        public static final int store_picture_title=0x7f06001a;
    }
    public static final class style {
        public static final int Theme_IAPTheme=0x7f090000;
        public static final int Theme_NoBackground=0x7f090001;
    }
    public static final class styleable {
        public static final int AdsAttrs[]={0x7f010000, 0x7f010001, 0x7f010002};
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adSizes=1;
        public static final int AdsAttrs_adUnitId=2;
        public static final int LoadingImageView[]={0x7f010003, 0x7f010004, 0x7f010005};
        public static final int LoadingImageView_circleCrop=2;
        public static final int LoadingImageView_imageAspectRatio=1;
        public static final int LoadingImageView_imageAspectRatioAdjust=0;
        public static final int SignInButton[]={0x7f010006, 0x7f010007, 0x7f010008};
        public static final int SignInButton_buttonSize=0;
        public static final int SignInButton_colorScheme=1;
        public static final int SignInButton_scopeUris=2;
    }
    public static final class xml {
        public static final int ecommerce_tracker=0x7f040000;
        public static final int global_tracker=0x7f040001;
    }
}
