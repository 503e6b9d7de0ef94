package com.zalmeto.androidlib;

public final class R {

    public static final class attr {
        public static final int dividerThickness = 2130772078;
        public static final int ptrAdapterViewBackground = 2130772095;
        public static final int ptrAnimationStyle = 2130772091;
        public static final int ptrDrawable = 2130772085;
        public static final int ptrDrawableBottom = 2130772097;
        public static final int ptrDrawableEnd = 2130772087;
        public static final int ptrDrawableStart = 2130772086;
        public static final int ptrDrawableTop = 2130772096;
        public static final int ptrHeaderBackground = 2130772080;
        public static final int ptrHeaderSubTextColor = 2130772082;
        public static final int ptrHeaderTextAppearance = 2130772089;
        public static final int ptrHeaderTextColor = 2130772081;
        public static final int ptrListViewExtrasEnabled = 2130772093;
        public static final int ptrMode = 2130772083;
        public static final int ptrOverScroll = 2130772088;
        public static final int ptrRefreshableViewBackground = 2130772079;
        public static final int ptrRotateDrawableWhilePulling = 2130772094;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772092;
        public static final int ptrShowIndicator = 2130772084;
        public static final int ptrSubHeaderTextAppearance = 2130772090;
    }

    public static final class color {
        public static final int black = 2131296275;
        public static final int blue = 2131296281;
        public static final int gold = 2131296278;
        public static final int gray = 2131296276;
        public static final int grayslate = 2131296287;
        public static final int graywhite = 2131296286;
        public static final int green = 2131296280;
        public static final int lemonyellow = 2131296285;
        public static final int lightblue = 2131296288;
        public static final int orange = 2131296284;
        public static final int pink = 2131296283;
        public static final int purple = 2131296282;
        public static final int red = 2131296277;
        public static final int white = 2131296274;
        public static final int yellow = 2131296279;
    }

    public static final class dimen {
        public static final int header_footer_left_right_padding = 2131361819;
        public static final int header_footer_top_bottom_padding = 2131361820;
        public static final int indicator_corner_radius = 2131361817;
        public static final int indicator_internal_padding = 2131361818;
        public static final int indicator_right_padding = 2131361816;
    }

    public static final class drawable {
        public static final int bg_bombbox = 2130837616;
        public static final int bg_bombbox1 = 2130837617;
        public static final int bg_title = 2130837618;
        public static final int btn_cancel = 2130837619;
        public static final int btn_cancel_pressed = 2130837620;
        public static final int btn_cancel_selector = 2130837621;
        public static final int btn_ok_normal = 2130837622;
        public static final int btn_ok_pressed = 2130837623;
        public static final int btn_ok_selector = 2130837624;
        public static final int common_gray_bg = 2130838287;
        public static final int common_loading = 2130837686;
        public static final int common_progressbar = 2130837691;
        public static final int common_white_bg = 2130838286;
        public static final int default_ptr_flip = 2130837720;
        public static final int default_ptr_rotate = 2130837721;
        public static final int dialog_bg_box_shape = 2130837722;
        public static final int dialog_bottom_bg = 2130837723;
        public static final int dialog_loading_bg = 2130837724;
        public static final int dialog_positivebutton_bg = 2130837725;
        public static final int dialog_white_to_gray_selector = 2130837727;
        public static final int ic_launcher = 2130837832;
        public static final int ic_pulltorefresh_arrow = 2130837834;
        public static final int indicator_arrow = 2130837843;
        public static final int indicator_bg_bottom = 2130837844;
        public static final int indicator_bg_top = 2130837845;
        public static final int ispinner_bg = 2130837852;
        public static final int ispinner_bg_normal = 2130837853;
        public static final int ispinner_bg_selected = 2130837854;
        public static final int loading_0 = 2130837862;
        public static final int loading_1 = 2130837863;
        public static final int loading_2 = 2130837864;
        public static final int loading_3 = 2130837865;
        public static final int loading_4 = 2130837866;
        public static final int loading_5 = 2130837867;
        public static final int loading_6 = 2130837868;
        public static final int loading_7 = 2130837869;
        public static final int mybutton_bg_selector = 2130837878;
        public static final int popup_bg_shape = 2130837940;
    }

    public static final class id {
        public static final int both = 2131558429;
        public static final int content_layout = 2131558677;
        public static final int dialog_item_text = 2131558676;
        public static final int dialog_list_cancel = 2131558680;
        public static final int dialog_list_title = 2131558678;
        public static final int dialog_listview = 2131558679;
        public static final int dialog_view = 2131558681;
        public static final int disabled = 2131558430;
        public static final int flip = 2131558436;
        public static final int fl_inner = 2131558927;
        public static final int gridview = 2131558406;
        public static final int head_arrowImageView = 2131558923;
        public static final int head_contentLayout = 2131558922;
        public static final int head_lastUpdatedTextView = 2131558926;
        public static final int head_progressBar = 2131558924;
        public static final int head_tipsTextView = 2131558925;
        public static final int img = 2131558682;
        public static final int manualOnly = 2131558431;
        public static final int message = 2131558685;
        public static final int message_layout = 2131558684;
        public static final int negativeButton = 2131558687;
        public static final int popup_listview = 2131558826;
        public static final int positiveButton = 2131558686;
        public static final int pullDownFromTop = 2131558432;
        public static final int pullFromEnd = 2131558433;
        public static final int pullFromStart = 2131558434;
        public static final int pullUpFromBottom = 2131558435;
        public static final int pull_to_refresh_image = 2131558928;
        public static final int pull_to_refresh_progress = 2131558929;
        public static final int pull_to_refresh_sub_text = 2131558931;
        public static final int pull_to_refresh_text = 2131558930;
        public static final int rotate = 2131558437;
        public static final int scrollview = 2131558408;
        public static final int tip_textview = 2131558683;
        public static final int title = 2131558458;
        public static final int webview = 2131558407;
    }

    public static final class layout {
        public static final int dialog_list_item = 2130903115;
        public static final int dialog_list_layout = 2130903116;
        public static final int dialog_loading = 2130903117;
        public static final int dialog_normal_layout = 2130903118;
        public static final int myspinner_dropdown = 2130903156;
        public static final int pull_to_refresh_head = 2130903183;
        public static final int pull_to_refresh_header_horizontal = 2130903184;
        public static final int pull_to_refresh_header_vertical = 2130903185;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int cancel = 2131165344;
        public static final int dialog_cancel = 2131165338;
        public static final int dialog_loading_tip = 2131165345;
        public static final int ok = 2131165343;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131165339;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131165341;
        public static final int pull_to_refresh_from_bottom_release_label = 2131165340;
        public static final int pull_to_refresh_pull_label = 2131165233;
        public static final int pull_to_refresh_refreshing_label = 2131165235;
        public static final int pull_to_refresh_release_label = 2131165234;
        public static final int title_alert = 2131165342;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int Dialog = 2131230886;
        public static final int button_no_stroke = 2131230890;
        public static final int loading_dialog = 2131230889;
        public static final int loading_dialog_style = 2131230888;
        public static final int loading_small = 2131230887;
        public static final int sdw_79351b = 2131230883;
        public static final int sdw_white = 2131230882;
        public static final int text_15_666666_sdw = 2131230885;
        public static final int text_15_ffffff_sdw = 2131230884;
        public static final int text_16_666666 = 2131230881;
        public static final int text_18_ffffff = 2131230880;
    }

    public static final class styleable {
        public static final int[] LinearListView = {16842930, R.attr.dividerThickness};
        public static final int LinearListView_android_entries = 0;
        public static final int LinearListView_dividerThickness = 1;
        public static final int[] PullToRefresh = {R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }

    public static final class anim {
        public static final int loading = 2130968589;
        public static final int loading_animation = 2130968590;
        public static final int slide_in_from_bottom = 2130968600;
        public static final int slide_in_from_top = 2130968601;
        public static final int slide_out_to_bottom = 2130968602;
        public static final int slide_out_to_top = 2130968603;
    }
}
