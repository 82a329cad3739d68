package com.samsung.android.app.dofviewer;

public final class R {

    private R() {}

    public static final class anim {

        public static final int fade_in = 0x7f010000;
        public static final int fade_out = 0x7f010001;
        public static final int lighting_repeat = 0x7f010003;
        public static final int lighting_repeat_interpolator = 0x7f010004;
        public static final int lighting_start = 0x7f010005;
        public static final int lighting_start_interpolator = 0x7f010006;
        public static final int seekbar_collapse_x_axis = 0x7f010007;
        public static final int seekbar_collapse_y_axis = 0x7f010008;
        public static final int seekbar_expand_x_axis = 0x7f010009;
        public static final int seekbar_expand_y_axis = 0x7f01000a;

        private anim() {}
    }

    public static final class array {

        public static final int effects_array = 0x7f030000;
        public static final int list_of_effects_array = 0x7f030001;
        public static final int number_array_english = 0x7f030002;

        private array() {}
    }

    public static final class attr {

        public static final int displayedLabelHideInterval = 0x7f0400be;
        public static final int displayedLabelInterval = 0x7f0400bf;
        public static final int labels = 0x7f040121;
        public static final int tickDistance = 0x7f040257;
        public static final int totalStep = 0x7f04026c;

        private attr() {}
    }

    public static final class color {

        public static final int action_bar_color = 0x7f060005;
        public static final int action_bar_color_ONEUI = 0x7f060006;
        public static final int action_bar_color_SE10 = 0x7f060007;
        public static final int action_bar_color_land = 0x7f060008;
        public static final int action_button_text_Ripple_Dark = 0x7f060009;
        public static final int action_button_text_color = 0x7f06000a;
        public static final int actionbar_bg = 0x7f06000b;
        public static final int actionbar_bg_SE10 = 0x7f06000c;
        public static final int actionbar_bg_tablet = 0x7f06000d;
        public static final int actionbar_textcolor = 0x7f06000e;
        public static final int actionbar_textcolor_SE10 = 0x7f06000f;
        public static final int actionbar_textcolor_dream = 0x7f060010;
        public static final int artbokeh_BG = 0x7f060013;
        public static final int artbokeh_selector_color = 0x7f060014;
        public static final int artbokeh_stroke = 0x7f060015;
        public static final int artbokeh_text_stroke = 0x7f060016;
        public static final int artistic_effect_bg_color = 0x7f060017;
        public static final int black = 0x7f06001c;
        public static final int black_bg = 0x7f06001d;
        public static final int blackbased_ripple_color_12 = 0x7f06001e;
        public static final int blur_bg_color = 0x7f06001f;
        public static final int bokeh_lighting_slider_background = 0x7f060020;
        public static final int bokeh_lighting_slider_background_stroke = 0x7f060021;
        public static final int bokeh_lighting_slider_progress = 0x7f060022;
        public static final int bottom_menu_bg = 0x7f060023;
        public static final int btn_sel_text_color = 0x7f060024;
        public static final int colorPrimary = 0x7f06002a;
        public static final int colorProgress = 0x7f06002c;
        public static final int color_control_activate_SE8_X = 0x7f06002d;
        public static final int color_control_activate_SE9_X = 0x7f06002e;
        public static final int colorcontrolactivate = 0x7f06002f;
        public static final int common_black = 0x7f060030;
        public static final int default_text_color = 0x7f060031;
        public static final int detailview_actionbar_bg_color = 0x7f060032;
        public static final int detailview_actionbar_bg_color_dream = 0x7f060033;
        public static final int dialog_action_button = 0x7f060034;
        public static final int dialog_body_text = 0x7f060035;
        public static final int dream_orange = 0x7f060036;
        public static final int effect_bg_color = 0x7f060037;
        public static final int live_focus_bokeh_focused_rect_highlight_color = 0x7f06003a;
        public static final int live_focus_bokeh_lighting_slider_background = 0x7f06003b;
        public static final int live_focus_bokeh_lighting_slider_background_stroke = 0x7f06003c;
        public static final int live_focus_bokeh_lighting_slider_progress = 0x7f06003d;
        public static final int live_focus_effect_text_color = 0x7f06003e;
        public static final int live_focus_effect_title_background = 0x7f06003f;
        public static final int live_focus_guide_font_color = 0x7f060040;
        public static final int live_focus_guide_font_yellow_color = 0x7f060041;
        public static final int navi_bottom_ic_bg = 0x7f06004e;
        public static final int permission_icon_color = 0x7f060052;
        public static final int popup_menu_bg = 0x7f060053;
        public static final int primaryDark_SE10 = 0x7f060054;
        public static final int primary_SE10 = 0x7f060055;
        public static final int primary_SE8_X = 0x7f060056;
        public static final int primary_SE9_X = 0x7f060057;
        public static final int primary_dark_SE8_X = 0x7f060058;
        public static final int primary_dark_SE9_X = 0x7f060059;
        public static final int pro_scroll_text_active = 0x7f060060;
        public static final int pro_text_stroke_color = 0x7f060061;
        public static final int progress_background_color_dark = 0x7f060062;
        public static final int progress_background_color_light = 0x7f060063;
        public static final int progress_tint_color_dark = 0x7f060064;
        public static final int progress_tint_color_light = 0x7f060065;
        public static final int ripple_black = 0x7f060066;
        public static final int ripple_color = 0x7f060067;
        public static final int seekbar_light_progress = 0x7f06006a;
        public static final int seekbar_light_progress_bg = 0x7f06006b;
        public static final int seekbar_light_progress_bg_stroke = 0x7f06006c;
        public static final int seekbar_light_progress_bg_stroke_desk = 0x7f06006d;
        public static final int seekbar_progress = 0x7f06006e;
        public static final int seekbar_progress_bg = 0x7f06006f;
        public static final int seekbar_progress_bg_stroke = 0x7f060070;
        public static final int seekbar_text = 0x7f060071;
        public static final int seekbar_text_stroke = 0x7f060072;
        public static final int seekbar_thumb = 0x7f060073;
        public static final int seekbar_thumb_ripple = 0x7f060074;
        public static final int seekbar_thumb_stroke = 0x7f060075;
        public static final int selected_effect_text_color = 0x7f060076;
        public static final int slider_background_color = 0x7f06016b;
        public static final int slider_background_tint = 0x7f06016c;
        public static final int status_bar_color_SE10 = 0x7f06016d;
        public static final int stroke_text_color_black = 0x7f06016e;
        public static final int stroke_text_color_white = 0x7f06016f;
        public static final int text_disabled = 0x7f060172;
        public static final int text_seek_color_black = 0x7f060173;
        public static final int text_seek_color_white = 0x7f060174;
        public static final int thumb_tint_color_dark = 0x7f060175;
        public static final int thumb_tint_color_light = 0x7f060176;
        public static final int transparent = 0x7f060177;
        public static final int unselected_effect_text_color = 0x7f060178;
        public static final int viewer_dim_color = 0x7f060179;
        public static final int white = 0x7f06017a;
        public static final int white_tint = 0x7f06017b;

        private color() {}
    }

    public static final class dimen {

        public static final int action_button_Ripple_Radius = 0x7f070010;
        public static final int action_button_debug_text3_padding = 0x7f070011;
        public static final int action_button_debug_text4_padding = 0x7f070012;
        public static final int action_button_debug_text5_padding = 0x7f070013;
        public static final int action_button_debug_text_padding_2line_Top = 0x7f070014;
        public static final int action_button_debug_text_padding_2line_padding = 0x7f070015;
        public static final int action_button_debug_text_padding_Top = 0x7f070016;
        public static final int action_button_margin = 0x7f070017;
        public static final int action_button_margin_outer = 0x7f070018;
        public static final int action_button_text_margin = 0x7f070019;
        public static final int action_button_text_marginEnd = 0x7f07001a;
        public static final int action_button_text_padding = 0x7f07001b;
        public static final int action_button_text_size = 0x7f07001c;
        public static final int actionbar_margins = 0x7f07001d;
        public static final int actionbar_text_size = 0x7f07001e;
        public static final int actionbar_total_margin = 0x7f07001f;
        public static final int activity_horizontal_margin = 0x7f070020;
        public static final int activity_vertical_margin = 0x7f070021;
        public static final int apply_cancel_margin_end_landscape_port = 0x7f070022;
        public static final int apply_cancel_parent_height = 0x7f070023;
        public static final int apply_cancel_parent_height_dex = 0x7f070024;
        public static final int apply_cancel_parent_layout_height = 0x7f070025;
        public static final int apply_cancel_tv_landscape_margin = 0x7f070026;
        public static final int apply_cancel_tv_landscape_port = 0x7f070027;
        public static final int apply_more_margin = 0x7f070028;
        public static final int apply_text_marginEnd_land = 0x7f070029;
        public static final int apply_text_marginEnd_port = 0x7f07002a;
        public static final int apply_tv_landscape_margin_end = 0x7f07002b;
        public static final int artbokeh_effects_image = 0x7f07002c;
        public static final int artbokeh_effects_image_margin = 0x7f07002d;
        public static final int artbokeh_effects_list_margin_top = 0x7f07002e;
        public static final int artbokeh_effects_thumbnail_height = 0x7f07002f;
        public static final int artbokeh_effects_thumbnail_width = 0x7f070030;
        public static final int artbokeh_list_height = 0x7f070031;
        public static final int artbokeh_margin = 0x7f070032;
        public static final int artistic_effect_list_margin_top = 0x7f070033;
        public static final int artistic_end_dimension = 0x7f070034;
        public static final int artistic_line_height = 0x7f070035;
        public static final int artistic_list_margin_top_15 = 0x7f070036;
        public static final int artseekbar = 0x7f070037;
        public static final int blur_bar_Navi_margin = 0x7f070038;
        public static final int blur_bar_effect_landscape_margin_bottom = 0x7f070039;
        public static final int blur_bar_effect_landscape_margin_bottom_NoNavi = 0x7f07003a;
        public static final int blur_bar_effect_landscape_margin_bottom_dex = 0x7f07003b;
        public static final int blur_bar_effect_margin_bottom = 0x7f07003c;
        public static final int blur_bar_effect_margin_bottom_NoNavi = 0x7f07003d;
        public static final int blur_bar_effect_margin_bottom_Zoom = 0x7f07003e;
        public static final int blur_bar_effect_margin_side = 0x7f07003f;
        public static final int blur_bar_extra_margin = 0x7f070040;
        public static final int blur_bar_height = 0x7f070041;
        public static final int blur_bar_margin_bottom = 0x7f070042;
        public static final int blur_bar_margin_bottom_NoNavi = 0x7f070043;
        public static final int blur_bar_margin_bottom_Zoom = 0x7f070044;
        public static final int blur_bar_margin_bottom_dex = 0x7f070045;
        public static final int blur_bar_text_size = 0x7f070046;
        public static final int blur_bar_text_size_expanded = 0x7f070047;
        public static final int blur_bar_width = 0x7f070048;
        public static final int blur_depth_level_margin = 0x7f070049;
        public static final int blur_effect_text_size = 0x7f07004a;
        public static final int blur_seekbar_bottom_margin_land = 0x7f07004b;
        public static final int blur_seekbar_end_margin_dexmode = 0x7f07004c;
        public static final int blur_seekbar_end_margin_land = 0x7f07004d;
        public static final int blur_seekbar_end_margin_land_multi = 0x7f07004e;
        public static final int blur_seekbar_end_margin_land_tab = 0x7f07004f;
        public static final int blur_seekbar_end_margin_land_tab_large = 0x7f070050;
        public static final int blur_seekbar_left_right_margin = 0x7f070051;
        public static final int blur_seekbar_margin_bottom = 0x7f070052;
        public static final int blur_seekbar_margin_bottom_landscape = 0x7f070053;
        public static final int blur_seekbar_margin_bottom_multi = 0x7f070054;
        public static final int blur_seekbar_margin_bottom_new = 0x7f070055;
        public static final int bokeh_effect_end_margin = 0x7f070056;
        public static final int bokeh_effect_list_bottom_margin = 0x7f070057;
        public static final int bokeh_effect_list_bottom_margin_flex_vertical = 0x7f070058;
        public static final int bokeh_effect_list_bottom_margin_phone = 0x7f070059;
        public static final int bokeh_effect_list_center_inner_margin = 0x7f07005a;
        public static final int bokeh_effect_list_center_inner_margin_vertical = 0x7f07005b;
        public static final int bokeh_effect_list_flex_preview_top_bottom_margin = 0x7f07005c;
        public static final int bokeh_effect_list_height = 0x7f07005d;
        public static final int bokeh_effect_list_height_q2 = 0x7f07005e;
        public static final int bokeh_effect_list_inner_margin = 0x7f07005f;
        public static final int bokeh_effect_list_inner_margin_q2 = 0x7f070060;
        public static final int bokeh_effect_list_inner_margin_vertical = 0x7f070061;
        public static final int bokeh_effect_list_item_size = 0x7f070062;
        public static final int bokeh_effect_list_item_unselected_size = 0x7f070063;
        public static final int bokeh_effect_list_select_stroke_width = 0x7f070064;
        public static final int bokeh_effect_list_vertical_inner_margin = 0x7f070065;
        public static final int bokeh_effect_list_view_size = 0x7f070066;
        public static final int bokeh_effect_title_bottom_margin_phone = 0x7f070067;
        public static final int bokeh_effect_title_bottom_margin_phone_flex_horizontal_preview_top = 0x7f070068;
        public static final int bokeh_lighting_button_margin = 0x7f070069;
        public static final int bokeh_lighting_button_size = 0x7f07006a;
        public static final int bokeh_lighting_button_size_max = 0x7f07006b;
        public static final int bokeh_lighting_slider_background_radius = 0x7f07006c;
        public static final int bokeh_lighting_slider_width = 0x7f07006d;
        public static final int bokeh_slider_background_radius = 0x7f07006e;
        public static final int bottom_button_width_dream = 0x7f07006f;
        public static final int bottom_layout_height = 0x7f070070;
        public static final int bottom_layout_width_grace = 0x7f070071;
        public static final int bottom_layout_width_tablet = 0x7f070072;
        public static final int bottom_layout_width_zero = 0x7f070073;
        public static final int bottom_width_dream = 0x7f070074;
        public static final int button_margins = 0x7f070075;
        public static final int circle_landscape_width_height = 0x7f070079;
        public static final int circle_portrait_width_height = 0x7f07007a;
        public static final int custom_seek_bar_thumb_offset = 0x7f070082;
        public static final int custom_seekbar_height = 0x7f070083;
        public static final int custom_seekbar_text_size = 0x7f070084;
        public static final int depth_text_margin = 0x7f070086;
        public static final int description_margin = 0x7f070087;
        public static final int dialer_background_height = 0x7f070088;
        public static final int dialer_center_bar_length = 0x7f070089;
        public static final int dialer_center_bar_margin_top = 0x7f07008a;
        public static final int dialer_center_bar_thickness = 0x7f07008b;
        public static final int dialer_display_text_alignment_center_side_margin = 0x7f07008c;
        public static final int dialer_display_text_height = 0x7f07008d;
        public static final int dialer_display_text_margin_top = 0x7f07008e;
        public static final int dialer_display_text_size = 0x7f07008f;
        public static final int dialer_fading_edge_length = 0x7f070090;
        public static final int dialer_height = 0x7f070091;
        public static final int dialer_label_text_height = 0x7f070092;
        public static final int dialer_label_text_margin_top = 0x7f070093;
        public static final int dialer_label_text_size = 0x7f070094;
        public static final int dialer_scroll_view_height_vertical = 0x7f070095;
        public static final int dialer_scroll_view_width = 0x7f070096;
        public static final int dialer_scroll_view_width_vertical = 0x7f070097;
        public static final int dialer_scroll_view_width_vertical_phone = 0x7f070098;
        public static final int dialer_tick_height = 0x7f070099;
        public static final int dialer_tick_margin_top = 0x7f07009a;
        public static final int dialer_tick_width = 0x7f07009b;
        public static final int dialer_title_text_size = 0x7f07009c;
        public static final int dialer_title_text_size_large = 0x7f07009d;
        public static final int dialer_width = 0x7f07009e;
        public static final int dialog_action_button_size = 0x7f07009f;
        public static final int dialog_bottom_margin = 0x7f0700a0;
        public static final int dialog_button_size = 0x7f0700a1;
        public static final int dialog_text_size = 0x7f0700a2;
        public static final int drag_circle_y_default = 0x7f0700a3;
        public static final int drawble_padding = 0x7f0700a4;
        public static final int effect_title_bottom_margin = 0x7f0700a5;
        public static final int effects_image_margin_top = 0x7f0700a6;
        public static final int effects_image_width_and_height = 0x7f0700a7;
        public static final int effects_list_item_margin_right = 0x7f0700a8;
        public static final int effects_list_margin = 0x7f0700a9;
        public static final int effects_list_margin_top = 0x7f0700aa;
        public static final int effects_text_margin_top = 0x7f0700ab;
        public static final int effects_thumbnail_margin = 0x7f0700ac;
        public static final int effects_thumbnail_width_and_height = 0x7f0700ad;
        public static final int effects_thumbnail_width_and_height_new = 0x7f0700ae;
        public static final int end_margin_fold = 0x7f0700af;
        public static final int end_margin_fold_q2 = 0x7f0700b0;
        public static final int end_margin_tablet = 0x7f0700b1;
        public static final int face_detect_circle = 0x7f0700b2;
        public static final int fading_edge_length = 0x7f0700b3;
        public static final int focus_area_hint_text_width = 0x7f0700b7;
        public static final int handler_layout_height = 0x7f0700b8;
        public static final int handler_layout_width = 0x7f0700b9;
        public static final int height_inner_layout = 0x7f0700ba;
        public static final int height_seek_bar_landscape = 0x7f0700bb;
        public static final int ic_Ripple_Radius = 0x7f0700bc;
        public static final int icon_height = 0x7f0700bd;
        public static final int icon_height_grace = 0x7f0700be;
        public static final int icon_height_hero = 0x7f0700bf;
        public static final int icon_height_tablet = 0x7f0700c0;
        public static final int icon_width = 0x7f0700c1;
        public static final int icon_width_grace = 0x7f0700c2;
        public static final int icon_width_hero = 0x7f0700c3;
        public static final int icon_width_tablet = 0x7f0700c4;
        public static final int image_lighting_image_size = 0x7f0700c5;
        public static final int landscape_effect_rv_margin = 0x7f0700c9;
        public static final int lighting_seekbar_height = 0x7f0700ca;
        public static final int lighting_seekbar_height_land = 0x7f0700cb;
        public static final int lighting_seekbar_margin_end = 0x7f0700cc;
        public static final int lighting_seekbar_margin_start = 0x7f0700cd;
        public static final int lighting_seekbar_width = 0x7f0700ce;
        public static final int lightning360_seekbar_button_margin = 0x7f0700cf;
        public static final int lightning_seekbar_layout_TranslationX = 0x7f0700d0;
        public static final int lightning_seekbar_layout_TranslationX_Negative = 0x7f0700d1;
        public static final int lightning_seekbar_layout_TranslationX_multi = 0x7f0700d2;
        public static final int lightning_seekbar_layout_TranslationY = 0x7f0700d3;
        public static final int lightning_seekbar_layout_TranslationY_land = 0x7f0700d4;
        public static final int lightning_seekbar_layout_bottom_margin = 0x7f0700d5;
        public static final int lightning_seekbar_layout_width = 0x7f0700d6;
        public static final int lightning_seekbar_layout_width_land = 0x7f0700d7;
        public static final int lightning_seekbar_linear_layout_width = 0x7f0700d8;
        public static final int lightning_seekbar_parent = 0x7f0700d9;
        public static final int live_focus_bokeh_effect_background_radius = 0x7f0700da;
        public static final int live_focus_bokeh_effect_text_bottom_margin = 0x7f0700db;
        public static final int live_focus_bokeh_effect_text_font_size = 0x7f0700dc;
        public static final int live_focus_bokeh_effect_text_horizontal_margin = 0x7f0700dd;
        public static final int live_focus_bokeh_effect_text_vertical_margin = 0x7f0700de;
        public static final int live_focus_lighting_button_size = 0x7f0700df;
        public static final int live_focus_lighting_slider_image_size = 0x7f0700e0;
        public static final int margin_bottom = 0x7f0700e1;
        public static final int margin_bottom_artistic_effects_list_q2 = 0x7f0700e2;
        public static final int margin_bottom_effects_list = 0x7f0700e3;
        public static final int margin_bottom_effects_list_dex = 0x7f0700e4;
        public static final int margin_bottom_effects_list_landscape = 0x7f0700e5;
        public static final int margin_bottom_effects_list_landscape_multi = 0x7f0700e6;
        public static final int margin_bottom_effects_list_landscape_q2 = 0x7f0700e7;
        public static final int margin_bottom_effects_list_q2 = 0x7f0700e8;
        public static final int margin_bottom_effects_text_q2 = 0x7f0700e9;
        public static final int margin_bottom_for_effects_list_landscape_oneui4 = 0x7f0700ea;
        public static final int margin_bottom_for_effects_list_portrait_oneui4 = 0x7f0700eb;
        public static final int margin_bottom_grace = 0x7f0700ec;
        public static final int margin_default = 0x7f0700ed;
        public static final int margin_for_effects_list_land = 0x7f0700ee;
        public static final int margin_for_effects_list_navigationbar = 0x7f0700ef;
        public static final int margin_for_effects_list_portrait = 0x7f0700f0;
        public static final int margin_large = 0x7f0700f1;
        public static final int margin_large_tab = 0x7f0700f2;
        public static final int margin_left_plus_margin_right = 0x7f0700f3;
        public static final int margin_medium = 0x7f0700f4;
        public static final int margin_more_button = 0x7f0700f5;
        public static final int margin_small = 0x7f0700f6;
        public static final int margin_start_effects_list_q2 = 0x7f0700f7;
        public static final int margin_tiny = 0x7f0700f8;
        public static final int margin_top_artistic_recycler_view = 0x7f0700f9;
        public static final int margin_xlarge = 0x7f0700fa;
        public static final int margin_xsmall = 0x7f0700fb;
        public static final int margin_xxlarge = 0x7f0700fc;
        public static final int mask_artistic_list_height = 0x7f0700fd;
        public static final int menu_item_text_size = 0x7f0700fe;
        public static final int ondemad_text_translation_Y = 0x7f07010e;
        public static final int padding_left = 0x7f07010f;
        public static final int padding_right = 0x7f070110;
        public static final int plus_minus_button_bottom_margin = 0x7f070111;
        public static final int plus_minus_button_bottom_margin_multi = 0x7f070112;
        public static final int plus_minus_button_height = 0x7f070113;
        public static final int plus_minus_button_icon_height = 0x7f070114;
        public static final int plus_minus_button_icon_width = 0x7f070115;
        public static final int plus_minus_button_margin = 0x7f070116;
        public static final int plus_minus_button_width = 0x7f070117;
        public static final int portrait_dialer_bokeh_effect_tick_distance = 0x7f070118;
        public static final int portrait_dialer_bokeh_effect_top_margin = 0x7f070119;
        public static final int prgressbar_width_height = 0x7f07011a;
        public static final int progress_bar_height = 0x7f07011b;
        public static final int progress_bar_width = 0x7f07011c;
        public static final int progress_button_margin = 0x7f07011d;
        public static final int q2_artistic_recycler_margin_end = 0x7f07011e;
        public static final int q2_recyclerview_width = 0x7f07011f;
        public static final int recyclerview_end_margin_dexmode = 0x7f070120;
        public static final int refocus_desc_effect_landscape_margin_bottom = 0x7f070121;
        public static final int refocus_desc_effect_margin_bottom = 0x7f070122;
        public static final int refocus_desc_margin_bottom = 0x7f070123;
        public static final int refocus_desc_text_width = 0x7f070124;
        public static final int refocus_guide_bottom_margin = 0x7f070125;
        public static final int refocus_guide_bottom_margin_dex = 0x7f070126;
        public static final int refocus_guide_bottom_margin_multi = 0x7f070127;
        public static final int relight_hint_margin = 0x7f070128;
        public static final int relightening_button_bottom_margin_landscape = 0x7f070129;
        public static final int relightening_button_bottom_margin_port = 0x7f07012a;
        public static final int relightening_button_end_margin_landscape = 0x7f07012b;
        public static final int relightening_button_end_margin_port = 0x7f07012c;
        public static final int relightening_button_height_width = 0x7f07012d;
        public static final int relightening_seekbar_bottom_margin = 0x7f07012e;
        public static final int relightening_seekbar_bottom_margin_dex = 0x7f07012f;
        public static final int relightening_seekbar_bottom_margin_land = 0x7f070130;
        public static final int relightening_seekbar_end_margin = 0x7f070131;
        public static final int relighting_circle_hint_margin_left_right = 0x7f070132;
        public static final int relighting_circle_hint_margin_top = 0x7f070133;
        public static final int relighting_circle_hint_text_padding = 0x7f070134;
        public static final int relighting_circle_hint_text_size = 0x7f070135;
        public static final int relighting_circle_hint_text_top_margin = 0x7f070136;
        public static final int relighting_guide_min_Y = 0x7f070137;
        public static final int relighting_guide_translation_Y = 0x7f070138;
        public static final int rotate_layout_height = 0x7f070139;
        public static final int rotate_layout_height_landscape = 0x7f07013a;
        public static final int rotate_layout_margin = 0x7f07013b;
        public static final int runtime_popup_icon_size = 0x7f07013c;
        public static final int runtime_popup_inner_text = 0x7f07013d;
        public static final int runtime_popup_inner_text_left_margin = 0x7f07013e;
        public static final int runtime_popup_margin = 0x7f07013f;
        public static final int runtime_popup_outer_text = 0x7f070140;
        public static final int runtime_popup_outer_text_bottom_margin = 0x7f070141;
        public static final int runtime_popup_outer_text_linespace = 0x7f070142;
        public static final int save_as_edittext_margin = 0x7f070143;
        public static final int save_as_edittext_margin_k = 0x7f070144;
        public static final int save_as_edittext_margin_tablet = 0x7f070145;
        public static final int save_as_edittext_margin_tablet_bottom = 0x7f070146;
        public static final int save_as_edittext_margin_tablet_top = 0x7f070147;
        public static final int savecancel_height = 0x7f070148;
        public static final int savecancel_height_margin = 0x7f070149;
        public static final int scroll_threshold_distance = 0x7f07014a;
        public static final int seekbar_height = 0x7f07014b;
        public static final int seekbar_layout_height = 0x7f07014c;
        public static final int seekbar_layout_width = 0x7f07014d;
        public static final int seekbar_layout_width_multi = 0x7f07014e;
        public static final int seekbar_layout_width_q2 = 0x7f07014f;
        public static final int seekbar_margin = 0x7f070150;
        public static final int seekbar_min_height_dex_mode_on = 0x7f070151;
        public static final int seekbar_off_set_margin = 0x7f070152;
        public static final int seekbar_off_set_margin_top = 0x7f070153;
        public static final int seekbar_padding_end = 0x7f070154;
        public static final int seekbar_size = 0x7f070155;
        public static final int seekbar_text_margin = 0x7f070156;
        public static final int show_navigationbar_12dp = 0x7f070275;
        public static final int show_navigationbar_24dp = 0x7f070276;
        public static final int show_navigationbar_48dp = 0x7f070277;
        public static final int slider_background_margin_start = 0x7f070278;
        public static final int slider_widget_moving_height = 0x7f070279;
        public static final int snap_helper_milliseconds_per_inch = 0x7f07027a;
        public static final int snap_helper_velocity_ratio = 0x7f07027b;
        public static final int sub_actionbar_icon_height = 0x7f07027c;
        public static final int sunray_icon_margin_Top = 0x7f070281;
        public static final int swipe_ignore_area = 0x7f070282;
        public static final int tab_artistic_recycler_margin_end = 0x7f070283;
        public static final int text_size = 0x7f070284;
        public static final int text_size_12dp = 0x7f070285;
        public static final int text_sub_actionbar_margin_left = 0x7f070286;
        public static final int text_sub_actionbar_margin_right = 0x7f070287;
        public static final int thumbnail_viewgroup_height = 0x7f070288;
        public static final int timeline_thumb_height_width = 0x7f070289;
        public static final int total_margin_for_artistic_list_dex = 0x7f07028a;
        public static final int total_margin_for_artistic_list_land = 0x7f07028b;
        public static final int total_margin_for_effects_list_portrait = 0x7f07028c;
        public static final int translation_x_relighting = 0x7f07028d;
        public static final int width_expandable_layout = 0x7f07028e;
        public static final int zero_constraint = 0x7f07028f;

        private dimen() {}
    }

    public static final class drawable {

        public static final int actionbar_bg = 0x7f080149;
        public static final int actionbar_btn_sel_dream = 0x7f08014a;
        public static final int actionbar_gradient = 0x7f08014b;
        public static final int actionbar_ripple_background = 0x7f08014c;
        public static final int actionbar_ripple_dream = 0x7f08014d;
        public static final int actionbar_show_background = 0x7f08014e;
        public static final int artistic_close = 0x7f08014f;
        public static final int avd_gallery_loader = 0x7f080150;
        public static final int bg_thumb_seekbar_black = 0x7f080151;
        public static final int bg_thumb_seekbar_white = 0x7f080152;
        public static final int bokeh_effect_editing_line = 0x7f080153;
        public static final int bokeh_effect_select_background = 0x7f080154;
        public static final int bokeh_lighting_button_background = 0x7f080155;
        public static final int bokeh_lighting_button_background_desk = 0x7f080156;
        public static final int bokeh_lighting_button_background_full = 0x7f080157;
        public static final int bokeh_lighting_button_background_full_desk = 0x7f080158;
        public static final int btn_ripple_dream = 0x7f080159;
        public static final int btn_shape_drawable_with_inset = 0x7f08015a;
        public static final int btn_shape_drawable_with_inset_dream = 0x7f08015b;
        public static final int button_background = 0x7f08015c;
        public static final int camera_af_base = 0x7f08015d;
        public static final int camera_af_control = 0x7f08015e;
        public static final int camera_pro_bar_shortcut_focus = 0x7f08015f;
        public static final int circle_shape = 0x7f080160;
        public static final int custom_list_item_selector = 0x7f080161;
        public static final int custom_seekbar_thumb = 0x7f080162;
        public static final int custom_thumb_state_default = 0x7f080163;
        public static final int custom_thumb_state_pressed = 0x7f080164;
        public static final int dualcamera_watermark_1057x271 = 0x7f080165;
        public static final int dualcamera_watermark_1110x285 = 0x7f080166;
        public static final int dualcamera_watermark_1480x380 = 0x7f080167;
        public static final int dualcamera_watermark_704x180 = 0x7f080168;
        public static final int effect_strength_value_bg = 0x7f080169;
        public static final int enable_circle_max = 0x7f08016a;
        public static final int enable_circle_min = 0x7f08016b;
        public static final int gallery = 0x7f08016c;
        public static final int gallery_artbokeh_ic_best = 0x7f08016d;
        public static final int gallery_artbokeh_thumbnail_airplane = 0x7f08016e;
        public static final int gallery_artbokeh_thumbnail_butterfly = 0x7f08016f;
        public static final int gallery_artbokeh_thumbnail_flower = 0x7f080170;
        public static final int gallery_artbokeh_thumbnail_heart = 0x7f080171;
        public static final int gallery_artbokeh_thumbnail_heptagon = 0x7f080172;
        public static final int gallery_artbokeh_thumbnail_note = 0x7f080173;
        public static final int gallery_artbokeh_thumbnail_rabbit = 0x7f080174;
        public static final int gallery_artbokeh_thumbnail_snow = 0x7f080175;
        public static final int gallery_artbokeh_thumbnail_star = 0x7f080176;
        public static final int gallery_artbokeh_thumbnail_twinkle = 0x7f080177;
        public static final int gallery_effect_artistic_selected = 0x7f080178;
        public static final int gallery_effect_relighting = 0x7f080179;
        public static final int gallery_live_focus_control_minus_bk = 0x7f08017a;
        public static final int gallery_live_focus_control_minus_wt = 0x7f08017b;
        public static final int gallery_live_focus_control_plus_bk = 0x7f08017c;
        public static final int gallery_live_focus_control_plus_wt = 0x7f08017d;
        public static final int gallery_out_focus_progressing = 0x7f08017e;
        public static final int ic_apply = 0x7f080181;
        public static final int ic_ball = 0x7f080182;
        public static final int ic_camera_pro_bar_shortcut_focus_land = 0x7f080183;
        public static final int ic_cancel = 0x7f080184;
        public static final int ic_face_detect = 0x7f080185;
        public static final int ic_gallery_ic_ab_more_dark = 0x7f080186;
        public static final int ic_launcher = 0x7f080187;
        public static final int ic_lighting = 0x7f080188;
        public static final int ic_lighting360 = 0x7f080189;
        public static final int ic_lighting_handler = 0x7f08018a;
        public static final int ic_lighting_handler_landscape = 0x7f08018b;
        public static final int ic_lighting_handler_pressed = 0x7f08018c;
        public static final int ic_lighting_handler_pressed_landscape = 0x7f08018d;
        public static final int ic_max = 0x7f08018e;
        public static final int ic_min = 0x7f08018f;
        public static final int ic_relighting = 0x7f080190;
        public static final int ic_relighting_w = 0x7f080191;
        public static final int ic_ripple_selector = 0x7f080192;
        public static final int ic_thumbnail_artistic = 0x7f080193;
        public static final int ic_thumbnail_artistic_selected = 0x7f080194;
        public static final int ic_thumbnail_backdrop = 0x7f080195;
        public static final int ic_thumbnail_backdrop_selected = 0x7f080196;
        public static final int ic_thumbnail_bigcircle = 0x7f080197;
        public static final int ic_thumbnail_bigcircle_selected = 0x7f080198;
        public static final int ic_thumbnail_blur = 0x7f080199;
        public static final int ic_thumbnail_blur_selected = 0x7f08019a;
        public static final int ic_thumbnail_colorpoint_relighting = 0x7f08019b;
        public static final int ic_thumbnail_colorpoint_relighting_selected = 0x7f08019c;
        public static final int ic_thumbnail_colorpoint_video = 0x7f08019d;
        public static final int ic_thumbnail_colorpoint_video_selected = 0x7f08019e;
        public static final int ic_thumbnail_highkey = 0x7f08019f;
        public static final int ic_thumbnail_highkey_selected = 0x7f0801a0;
        public static final int ic_thumbnail_lowkey = 0x7f0801a1;
        public static final int ic_thumbnail_lowkey_selected = 0x7f0801a2;
        public static final int ic_thumbnail_spin = 0x7f0801a3;
        public static final int ic_thumbnail_spin_selected = 0x7f0801a4;
        public static final int ic_thumbnail_studio = 0x7f0801a5;
        public static final int ic_thumbnail_studio_selected = 0x7f0801a6;
        public static final int ic_thumbnail_zoom = 0x7f0801a7;
        public static final int ic_thumbnail_zoom_selected = 0x7f0801a8;
        public static final int intelligence_progress_mono = 0x7f0801a9;
        public static final int intelligence_progress_mono_50dp = 0x7f0801aa;
        public static final int lighting_button_360 = 0x7f0801ab;
        public static final int lighting_slider_background = 0x7f0801ac;
        public static final int lighting_slider_background_360 = 0x7f0801ad;
        public static final int lighting_slider_background_tab = 0x7f0801ae;
        public static final int lighting_slider_progress = 0x7f0801af;
        public static final int lighting_slider_progress_360 = 0x7f0801b0;
        public static final int live_focus_effect_title_background = 0x7f0801b3;
        public static final int mainmenu_icon_gallery = 0x7f0801b4;
        public static final int progress_icon = 0x7f0801c1;
        public static final int rectangle_with_border = 0x7f0801c2;
        public static final int relighting_guide_bg = 0x7f0801c3;
        public static final int ripple_effect_selected = 0x7f0801c4;
        public static final int rounded_corners = 0x7f0801c5;
        public static final int seekbar_background = 0x7f0801c6;
        public static final int seekbar_line_black = 0x7f0801c7;
        public static final int seekbar_line_white = 0x7f0801c8;
        public static final int seekbar_line_white_expand = 0x7f0801c9;
        public static final int seekbar_line_white_expand_desk = 0x7f0801ca;
        public static final int seekbar_line_white_progress = 0x7f0801cb;
        public static final int seekbar_line_white_trans = 0x7f0801cc;
        public static final int seekbar_ripple = 0x7f0801cd;
        public static final int seekbar_ripple_dark = 0x7f0801ce;
        public static final int seekbar_thumb_black = 0x7f0801cf;
        public static final int seekbar_thumb_black_normal_state = 0x7f0801d0;
        public static final int seekbar_thumb_black_pressed_state = 0x7f0801d1;
        public static final int seekbar_thumb_white = 0x7f0801d2;
        public static final int seekbar_thumb_white_normal_state = 0x7f0801d3;
        public static final int seekbar_thumb_white_pressed_state = 0x7f0801d4;
        public static final int selected_deselcted_relighting_button = 0x7f0801d5;
        public static final int selective_focus_effect_selector = 0x7f0801d6;
        public static final int semitransparent_white = 0x7f0801d7;
        public static final int show_background = 0x7f08029c;
        public static final int slider_bar = 0x7f08029d;
        public static final int slider_bar_focus = 0x7f08029e;
        public static final int sub_btn_ripple = 0x7f08029f;
        public static final int sub_btn_sel_dream = 0x7f0802a0;
        public static final int text_color_selector = 0x7f0802a2;
        public static final int text_color_selector_dream = 0x7f0802a3;
        public static final int textview_ripple_selector = 0x7f0802a4;
        public static final int textview_sub_sel = 0x7f0802a5;
        public static final int transparent_circle_shape = 0x7f0802a6;
        public static final int tw_ab_ic_background = 0x7f0802a7;
        public static final int tw_ab_ic_background_dream = 0x7f0802a8;
        public static final int tw_ic_ab_back_material = 0x7f0802a9;
        public static final int tw_ic_ab_back_mtrl = 0x7f0802aa;

        private drawable() {}
    }

    public static final class font {

        public static final int new_sec = 0x7f090000;

        private font() {}
    }

    public static final class fraction {

        public static final int effect_list_guideline_landscape = 0x7f0a0000;
        public static final int effect_list_guideline_port = 0x7f0a0001;
        public static final int effect_strength_guideline_land_bottom = 0x7f0a0002;
        public static final int effect_strength_guideline_landscape = 0x7f0a0003;
        public static final int effect_strength_guideline_port = 0x7f0a0004;
        public static final int effect_strength_guideline_port_bottom = 0x7f0a0005;

        private fraction() {}
    }

    public static final class id {

        public static final int animView = 0x7f0b004b;
        public static final int apply_tv = 0x7f0b0050;
        public static final int apply_tv_land = 0x7f0b0051;
        public static final int artbokeh_effect_iv_port = 0x7f0b0052;
        public static final int artbokeh_effect_mask_port = 0x7f0b0053;
        public static final int artbokeh_list_item_parent_lay_port = 0x7f0b0054;
        public static final int artbokeh_list_recycler_view = 0x7f0b0055;
        public static final int artbokeh_list_recycler_view_landscape = 0x7f0b0056;
        public static final int artbokeh_list_recycler_view_parent_landscape = 0x7f0b0057;
        public static final int artistic_group = 0x7f0b0058;
        public static final int artistic_line = 0x7f0b0059;
        public static final int artistic_line_landscape = 0x7f0b005a;
        public static final int barrier = 0x7f0b0064;
        public static final int bg_blur_seekbar_layout = 0x7f0b0069;
        public static final int bg_blur_title_tv = 0x7f0b006a;
        public static final int bg_blur_title_tv_landscape = 0x7f0b006b;
        public static final int bg_blur_value_tv = 0x7f0b006c;
        public static final int bg_blur_value_tv_landscape = 0x7f0b006d;
        public static final int blur_background = 0x7f0b006f;
        public static final int blur_view = 0x7f0b0070;
        public static final int body_tv = 0x7f0b0072;
        public static final int bokeh_effect_button = 0x7f0b0073;
        public static final int bokeh_effect_item = 0x7f0b0074;
        public static final int cancel_portrait = 0x7f0b007f;
        public static final int cancel_tv = 0x7f0b0080;
        public static final int cancel_tv_land = 0x7f0b0081;
        public static final int center_bar = 0x7f0b0084;
        public static final int change_portrait = 0x7f0b0089;
        public static final int close_artistic_recyler_view = 0x7f0b008e;
        public static final int close_artistic_recyler_view_landscape = 0x7f0b008f;
        public static final int container_layout = 0x7f0b0094;
        public static final int control_bottom_guideline = 0x7f0b0098;
        public static final int core_tv = 0x7f0b0099;
        public static final int debug_layout = 0x7f0b009f;
        public static final int depthS_tv = 0x7f0b00a6;
        public static final int depth_tv = 0x7f0b00a7;
        public static final int dialer_scroll_view = 0x7f0b00a8;
        public static final int dialer_tick_view = 0x7f0b00a9;
        public static final int dim_layout = 0x7f0b00ab;
        public static final int discard_title_tv = 0x7f0b00b2;
        public static final int drag_circle = 0x7f0b00bb;
        public static final int dubug_stub = 0x7f0b00bc;
        public static final int dumpS_tv = 0x7f0b00bd;
        public static final int dump_tv = 0x7f0b00be;
        public static final int effect_dialer = 0x7f0b00c4;
        public static final int effect_dialer_land = 0x7f0b00c5;
        public static final int effect_iv = 0x7f0b00c6;
        public static final int effect_list_group = 0x7f0b00c7;
        public static final int effect_list_group_land = 0x7f0b00c8;
        public static final int effect_title = 0x7f0b00c9;
        public static final int effect_title_guide = 0x7f0b00ca;
        public static final int effect_title_lands = 0x7f0b00cb;
        public static final int effect_title_q2_and_tab = 0x7f0b00cc;
        public static final int effect_view = 0x7f0b00cd;
        public static final int effects_barrier = 0x7f0b00ce;
        public static final int effects_controlr_frg = 0x7f0b00cf;
        public static final int effects_controlr_frg_landscape = 0x7f0b00d0;
        public static final int effects_controlr_frg_lay_parent = 0x7f0b00d1;
        public static final int effects_list_recycler_view = 0x7f0b00d2;
        public static final int effects_list_recycler_view_land = 0x7f0b00d3;
        public static final int face_detect = 0x7f0b00da;
        public static final int face_detect_group = 0x7f0b00db;
        public static final int final_tv = 0x7f0b00dc;
        public static final int focus_area_hint_tv = 0x7f0b00df;
        public static final int focus_area_hint_tv_land = 0x7f0b00e0;
        public static final int focus_guideline = 0x7f0b00e1;
        public static final int glass_tv = 0x7f0b00e5;
        public static final int guideline_effect_strength_bottom = 0x7f0b00ec;
        public static final int guideline_effect_strength_top = 0x7f0b00ed;
        public static final int guideline_end = 0x7f0b00ee;
        public static final int guideline_lighting_layout = 0x7f0b00ef;
        public static final int guideline_recycler_view = 0x7f0b00f0;
        public static final int guideline_recycler_view_land = 0x7f0b00f1;
        public static final int guideline_recycler_view_top = 0x7f0b00f2;
        public static final int guideline_start = 0x7f0b00f3;
        public static final int image = 0x7f0b00ff;
        public static final int image_lighting360_seekbar = 0x7f0b0100;
        public static final int img_select_circle = 0x7f0b0101;
        public static final int img_select_circle_land = 0x7f0b0102;
        public static final int info_string = 0x7f0b0106;
        public static final int input1_tv = 0x7f0b0107;
        public static final int input2_tv = 0x7f0b0108;
        public static final int inputS_tv = 0x7f0b0109;
        public static final int ivPhotoExit = 0x7f0b010f;
        public static final int layout_root = 0x7f0b0113;
        public static final int lighting_layout_container = 0x7f0b0116;
        public static final int lightning360_seekbar_expand = 0x7f0b0117;
        public static final int lightning_guideline = 0x7f0b0118;
        public static final int lightning_seekbar_layout = 0x7f0b0119;
        public static final int list_item_parent_layout_port = 0x7f0b011f;
        public static final int listview_background_shape = 0x7f0b0120;
        public static final int load = 0x7f0b0121;
        public static final int loading_icon = 0x7f0b0122;
        public static final int matting_tv = 0x7f0b012b;
        public static final int media_visual_icon = 0x7f0b012d;
        public static final int media_visual_layout = 0x7f0b012e;
        public static final int media_visual_text = 0x7f0b012f;
        public static final int menu_apply = 0x7f0b0130;
        public static final int menu_cancel = 0x7f0b0132;
        public static final int metaS_tv = 0x7f0b0134;
        public static final int meta_tv = 0x7f0b0135;
        public static final int more_button_land = 0x7f0b0138;
        public static final int progress_icon_layout = 0x7f0b0158;
        public static final int refocusParentq2 = 0x7f0b015e;
        public static final int refocusProgress = 0x7f0b015f;
        public static final int root_layout = 0x7f0b0167;
        public static final int rotate_anim = 0x7f0b0168;
        public static final int rotate_layout_landscape_new = 0x7f0b0169;
        public static final int runtime_permission_string = 0x7f0b016b;
        public static final int save_all = 0x7f0b016c;
        public static final int saveas = 0x7f0b016d;
        public static final int scale_anim = 0x7f0b016f;
        public static final int scrollView = 0x7f0b0173;
        public static final int seekbar_background = 0x7f0b0180;
        public static final int seekbar_group = 0x7f0b0181;
        public static final int seekbar_layer_land = 0x7f0b0182;
        public static final int seg_tv = 0x7f0b0183;
        public static final int slider_360_group = 0x7f0b0196;
        public static final int space = 0x7f0b0199;
        public static final int top_bar = 0x7f0b01ce;
        public static final int transparentView_progressBar = 0x7f0b01d1;
        public static final int tv_relighting_circle_hint = 0x7f0b01d4;

        private id() {}
    }

    public static final class integer {

        public static final int animation_duration_bokeh_lighting_expand = 0x7f0c0000;
        public static final int animation_duration_bokeh_lighting_scale = 0x7f0c0001;
        public static final int animation_duration_bokeh_lighting_scale_down_delay = 0x7f0c0002;
        public static final int animation_duration_expandable_slider_list_alpha = 0x7f0c0003;
        public static final int animation_duration_normal = 0x7f0c0004;
        public static final int animation_duration_slider_hide = 0x7f0c0005;
        public static final int bokeh_effect_level_num_of_step = 0x7f0c0006;
        public static final int default_stroke_width = 0x7f0c0008;
        public static final int gallery_columns = 0x7f0c0009;
        public static final int live_focus_lighting_level_num_of_step = 0x7f0c000a;
        public static final int q2_blur_seekbar_layout_translation_x = 0x7f0c000b;
        public static final int q2_blur_seekbar_layout_translation_x_land = 0x7f0c000c;
        public static final int q2_blur_seekbar_layout_translation_x_land_multiwindow = 0x7f0c000d;
        public static final int q2_blur_seekbar_layout_translation_x_multiwindow = 0x7f0c000e;
        public static final int q2_blur_seekbar_layout_translation_y_land = 0x7f0c000f;
        public static final int q2_blur_seekbar_layout_translation_y_portrait = 0x7f0c0010;
        public static final int q2_lightening_seekbar_translation_x_land = 0x7f0c0011;
        public static final int q2_lightening_seekbar_translation_x_land_multiwindow = 0x7f0c0012;
        public static final int q2_lightening_seekbar_translation_x_portrait = 0x7f0c0013;
        public static final int q2_lightening_seekbar_translation_x_portrait_multiwindow = 0x7f0c0014;
        public static final int q2_lightening_seekbar_translation_y_land = 0x7f0c0015;
        public static final int q2_lightening_seekbar_translation_y_land_multiwindow = 0x7f0c0016;
        public static final int q2_lightening_seekbar_translation_y_portrait = 0x7f0c0017;
        public static final int q2_lightening_seekbar_translation_y_portrait_multiwindow = 0x7f0c0018;
        public static final int q2_recyclerview_translation_x_land = 0x7f0c0019;
        public static final int q2_recyclerview_translation_x_land_multiwindow = 0x7f0c001a;
        public static final int q2_recyclerview_translation_x_portrait = 0x7f0c001b;
        public static final int q2_recyclerview_translation_x_portrait_multiwindow = 0x7f0c001c;
        public static final int q2_recyclerview_translation_y_land = 0x7f0c001d;
        public static final int q2_recyclerview_translation_y_land_multiwindow = 0x7f0c001e;
        public static final int q2_recyclerview_translation_y_portrait = 0x7f0c001f;
        public static final int q2_recyclerview_translation_y_portrait_multiwindow = 0x7f0c0020;
        public static final int slider_max_fling_velocity = 0x7f0c002b;
        public static final int snap_helper_deccelate_time_ratio = 0x7f0c002c;
        public static final int tab_blur_seekbar_layout_translation_x_land = 0x7f0c002e;
        public static final int tab_blur_seekbar_layout_translation_x_land_multiwindow = 0x7f0c002f;
        public static final int tab_blur_seekbar_layout_translation_x_multiwindow = 0x7f0c0030;
        public static final int tab_blur_seekbar_layout_translation_x_portrait = 0x7f0c0031;
        public static final int tab_blur_seekbar_layout_translation_y_land = 0x7f0c0032;
        public static final int tab_blur_seekbar_layout_translation_y_portrait = 0x7f0c0033;
        public static final int tab_lightening_seekbar_translation_x_land = 0x7f0c0034;
        public static final int tab_lightening_seekbar_translation_x_land_multiwindow = 0x7f0c0035;
        public static final int tab_lightening_seekbar_translation_x_portrait = 0x7f0c0036;
        public static final int tab_lightening_seekbar_translation_x_portrait_multiwindow = 0x7f0c0037;
        public static final int tab_lightening_seekbar_translation_y_land = 0x7f0c0038;
        public static final int tab_lightening_seekbar_translation_y_land_multiwindow = 0x7f0c0039;
        public static final int tab_lightening_seekbar_translation_y_portrait = 0x7f0c003a;
        public static final int tab_lightening_seekbar_translation_y_portrait_multiwindow = 0x7f0c003b;
        public static final int tab_popup_view_translation_x = 0x7f0c003c;
        public static final int tab_recyclerview_translation_x_land = 0x7f0c003d;
        public static final int tab_recyclerview_translation_x_land_multiwindow = 0x7f0c003e;
        public static final int tab_recyclerview_translation_x_portrait = 0x7f0c003f;
        public static final int tab_recyclerview_translation_x_portrait_multiwindow = 0x7f0c0040;
        public static final int tab_recyclerview_translation_y_land = 0x7f0c0041;
        public static final int tab_recyclerview_translation_y_land_multiwindow = 0x7f0c0042;
        public static final int tab_recyclerview_translation_y_portrait = 0x7f0c0043;
        public static final int tab_recyclerview_translation_y_portrait_multiwindow = 0x7f0c0044;
        public static final int tab_recyclerview_width = 0x7f0c0045;
        public static final int tab_split_view_translation_x = 0x7f0c0046;

        private integer() {}
    }

    public static final class layout {

        public static final int actionbar_apply_tv_layout = 0x7f0e0005;
        public static final int actionbar_cancel_tv_layout = 0x7f0e0006;
        public static final int activity_sefviewer_outfocus_screen_dof = 0x7f0e0007;
        public static final int artbokeh_list_item_custom_layout = 0x7f0e0008;
        public static final int artbokeh_list_item_custom_layout_port = 0x7f0e0009;
        public static final int blur_image_view = 0x7f0e000a;
        public static final int debug_layout = 0x7f0e000c;
        public static final int discard_confirmation_dialog_layout = 0x7f0e000d;
        public static final int effects_controller_fragment_phone = 0x7f0e000e;
        public static final int effects_controller_fragment_phone_land = 0x7f0e000f;
        public static final int effects_controller_fragment_tab = 0x7f0e0010;
        public static final int effects_list_item_custom_layout = 0x7f0e0011;
        public static final int effects_list_item_custom_layout_port = 0x7f0e0012;
        public static final int effects_tickmark_selector_layout = 0x7f0e0013;
        public static final int info_custom_dialogue = 0x7f0e0014;
        public static final int lighting_button_layout = 0x7f0e0015;
        public static final int runtime_permission_custom_dialogue = 0x7f0e0027;
        public static final int shooting_mode_portrait_bokeh_effect_list_item = 0x7f0e004b;
        public static final int widget_dialer = 0x7f0e004d;
        public static final int widget_dialer_scroll_view = 0x7f0e004e;

        private layout() {}
    }

    public static final class menu {

        public static final int main_menu = 0x7f100000;
        public static final int ofviewer_menu = 0x7f100001;
        public static final int save_as_menu = 0x7f100002;

        private menu() {}
    }

    public static final class raw {

        public static final int lottie_ic_portrait_sunlay = 0x7f110001;
        public static final int lottie_ico_portrait_artist = 0x7f110002;
        public static final int lottie_ico_portrait_backdrop = 0x7f110003;
        public static final int lottie_ico_portrait_blur = 0x7f110004;
        public static final int lottie_ico_portrait_colorpoint = 0x7f110005;
        public static final int lottie_ico_portrait_highkey = 0x7f110006;
        public static final int lottie_ico_portrait_lowkey = 0x7f110007;
        public static final int lottie_ico_portrait_spin = 0x7f110008;
        public static final int lottie_ico_portrait_studio = 0x7f110009;
        public static final int lottie_ico_portrait_video_big_circle = 0x7f11000a;
        public static final int lottie_ico_portrait_zoom = 0x7f11000b;
        public static final int lottie_ico_relighting_360sunray = 0x7f11000c;

        private raw() {}
    }

    public static final class string {

        public static final int All_in_focus = 0x7f130000;
        public static final int Apply = 0x7f130001;
        public static final int Apply_check = 0x7f130002;
        public static final int Blur_Bar = 0x7f130003;
        public static final int Cancel = 0x7f130004;
        public static final int Discard = 0x7f130005;
        public static final int Done = 0x7f130006;
        public static final int Far_focus = 0x7f130007;
        public static final int Image_Saved = 0x7f130008;
        public static final int Image_saved_in_ps = 0x7f130009;
        public static final int Max_Focus = 0x7f13000a;
        public static final int Near_focus = 0x7f13000b;
        public static final int Out_of_Focus = 0x7f13000c;
        public static final int Refocus = 0x7f13000d;
        public static final int Refocus_guide = 0x7f13000e;
        public static final int SS_0 = 0x7f13000f;
        public static final int SS_1 = 0x7f130010;
        public static final int SS_2 = 0x7f130011;
        public static final int SS_3 = 0x7f130012;
        public static final int SS_4 = 0x7f130013;
        public static final int SS_5 = 0x7f130014;
        public static final int SS_6 = 0x7f130015;
        public static final int SS_7 = 0x7f130016;
        public static final int SS_8 = 0x7f130017;
        public static final int SS_9 = 0x7f130018;
        public static final int Save_Image = 0x7f130019;
        public static final int Share = 0x7f13001a;
        public static final int adding_background_blur = 0x7f130036;
        public static final int airplane_effect = 0x7f130037;
        public static final int all_files_access = 0x7f130038;
        public static final int all_files_access_permission_dialog = 0x7f130039;
        public static final int app_name = 0x7f13003b;
        public static final int app_name_siov = 0x7f13003c;
        public static final int artistic = 0x7f13003d;
        public static final int backdrop = 0x7f13003e;
        public static final int big_bokeh = 0x7f13003f;
        public static final int blur = 0x7f130040;
        public static final int butterfly_effect = 0x7f130041;
        public static final int button = 0x7f130042;
        public static final int cancel_portrait = 0x7f130043;
        public static final int canceling_background_blur = 0x7f130044;
        public static final int cant_chage_portrait = 0x7f130045;
        public static final int cant_open_file = 0x7f130046;
        public static final int change_portrait = 0x7f130047;
        public static final int changing_background_effect = 0x7f130048;
        public static final int clover_effect = 0x7f13004b;
        public static final int color_picker = 0x7f13004c;
        public static final int color_point = 0x7f13004d;
        public static final int delete_watermark = 0x7f13004f;
        public static final int dof_viewer_sa_tracking_id = 0x7f130050;
        public static final int edit_text_max_length = 0x7f130055;
        public static final int file_name_already_exits = 0x7f130056;
        public static final int flower_effect = 0x7f130057;
        public static final int guide_360 = 0x7f130058;
        public static final int heart_effect = 0x7f130059;
        public static final int heptagon_effect = 0x7f13005a;
        public static final int high_key_mono = 0x7f13005b;
        public static final int high_low_key = 0x7f13005c;
        public static final int intensity = 0x7f13005f;
        public static final int invalid_character = 0x7f130060;
        public static final int invalid_sef_file = 0x7f130061;
        public static final int kiss_effect = 0x7f130062;
        public static final int large_image_portrait = 0x7f130063;
        public static final int ligthening_effect = 0x7f130064;
        public static final int low_key_mono = 0x7f130065;
        public static final int maple_effect = 0x7f130066;
        public static final int mono = 0x7f130067;
        public static final int more_options = 0x7f130068;
        public static final int motionphto_save = 0x7f130069;
        public static final int motionphto_saveas = 0x7f13006a;
        public static final int natural = 0x7f13006b;
        public static final int none_effect = 0x7f13006d;
        public static final int not_enough_storage = 0x7f13006e;
        public static final int not_support_popupscreen = 0x7f130070;
        public static final int not_support_splitscreen = 0x7f130071;
        public static final int note_effect = 0x7f130072;
        public static final int octagon_effect = 0x7f130073;
        public static final int ok = 0x7f130075;
        public static final int paw_effect = 0x7f130077;
        public static final int picture_saved = 0x7f130078;
        public static final int pumkin_effect = 0x7f130079;
        public static final int rabbit_effect = 0x7f13007a;
        public static final int relighting = 0x7f13007b;
        public static final int remove_PE_edits = 0x7f13007c;
        public static final int request_permission = 0x7f13007d;
        public static final int request_permission_check_to_unlock_device = 0x7f13007e;
        public static final int save = 0x7f13007f;
        public static final int save_as_copy = 0x7f130080;
        public static final int save_copy = 0x7f130081;
        public static final int saveas = 0x7f130082;
        public static final int saveas_new = 0x7f130083;
        public static final int settings = 0x7f1300ac;
        public static final int share_via = 0x7f1300ad;
        public static final int side_light = 0x7f1300ae;
        public static final int smile_effect = 0x7f1300af;
        public static final int snow_effect = 0x7f1300b0;
        public static final int spin = 0x7f1300b1;
        public static final int star_effect = 0x7f1300b2;
        public static final int studio = 0x7f1300b4;
        public static final int this_function_is_being_used_by_another_app_close_any_other_apps_youre_currently_editing_photos_in_then_try_again = 0x7f1300b7;
        public static final int tiara_effect = 0x7f1300b8;
        public static final int transition_name_photo = 0x7f1300b9;
        public static final int twinkle_effect = 0x7f1300ba;
        public static final int vintage = 0x7f1300bb;
        public static final int zoom = 0x7f1300bc;

        private string() {}
    }

    public static final class style {

        public static final int ActionBarStyle = 0x7f140000;
        public static final int ActionBarStyle_Transparent = 0x7f140001;
        public static final int AppBaseTheme = 0x7f140007;
        public static final int BokehEffectTitleText = 0x7f1400e2;
        public static final int DOFDialogTheme = 0x7f1400e6;
        public static final int DialogThemePermission = 0x7f1400e7;
        public static final int DiscardDialogTheme = 0x7f1400e9;
        public static final int IntensityBarTextviewStyle = 0x7f1400ea;
        public static final int OutfocusViewerTheme = 0x7f1400eb;
        public static final int OutfocusViewerTheme_common = 0x7f1400ec;
        public static final int PopupMenuStyle = 0x7f1400f9;
        public static final int RobotoMedium = 0x7f1400fa;
        public static final int SecBold = 0x7f14010d;
        public static final int SecLight = 0x7f14010e;
        public static final int SecRegular = 0x7f14010f;
        public static final int SecSemiBold = 0x7f140110;
        public static final int background_blur_text = 0x7f1401fa;
        public static final int customActionBar = 0x7f1401fb;
        public static final int dialog_button = 0x7f1401fc;
        public static final int dialog_button_permission = 0x7f1401fd;
        public static final int refocus_description_style = 0x7f1401fe;
        public static final int text_button_style = 0x7f1401ff;

        private style() {}
    }

    public static final class styleable {

        public static final int AbstractDialer_displayedLabelHideInterval = 0x00000000;
        public static final int AbstractDialer_displayedLabelInterval = 0x00000001;
        public static final int AbstractDialer_labels = 0x00000002;
        public static final int AbstractDialer_tickDistance = 0x00000003;
        public static final int AbstractDialer_totalStep = 0x00000004;
        public static final int[] AbstractDialer = {
            0x7f0400be, 0x7f0400bf, 0x7f040121, 0x7f040257, 0x7f04026c};

        private styleable() {}
    }
}
