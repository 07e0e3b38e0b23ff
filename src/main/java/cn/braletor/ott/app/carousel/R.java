package cn.braletor.ott.app.carousel;

public final class R {
    public static final class color {
        public static final int carouse_item_bg_focus = 1527119872;
        public static final int carouse_item_bg_unfocus = 1527119873;
        public static final int carouse_item_focus = 1527119874;
        public static final int carouse_item_unfocus = 1527119875;
        public static final int colorAccent = 1527119876;
        public static final int colorPrimaryDark = 1527119877;
        public static final int lucency = 1527119878;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 1526988800;
        public static final int activity_vertical_margin = 1526988801;
    }
    public static final class drawable {
        public static final int carousel_animation = 1526857728;
        public static final int carousel_bottom_bg = 1526857729;
        public static final int carousel_bottom_bg2 = 1526857730;
        public static final int carousel_ico01 = 1526857731;
        public static final int carousel_ico02 = 1526857732;
        public static final int carousel_ico03 = 1526857733;
        public static final int carousel_ico04 = 1526857734;
        public static final int carousel_icon1 = 1526857735;
        public static final int carousel_icon2 = 1526857736;
        public static final int carousel_icon3 = 1526857737;
        public static final int carousel_icon4 = 1526857738;
        public static final int carousel_icon5 = 1526857739;
        public static final int carousel_icon6 = 1526857740;
        public static final int carousel_icon7 = 1526857741;
        public static final int carousel_item_bg_selector = 1526857742;
        public static final int carousel_item_focuse = 1526857743;
        public static final int carousel_item_focuse_bg = 1526857744;
        public static final int carousel_item_focuse_bg2 = 1526857745;
        public static final int carousel_item_focuse_bg3 = 1526857746;
        public static final int carousel_item_focuse_bg4 = 1526857747;
        public static final int carousel_item_selector = 1526857748;
        public static final int carousel_item_selector2 = 1526857749;
        public static final int carousel_list_bg1 = 1526857750;
        public static final int carousel_list_bg2 = 1526857751;
        public static final int carousel_menu_bg = 1526857752;
        public static final int carousel_nothing_1 = 1526857753;
        public static final int carousel_nothing_2 = 1526857754;
        public static final int carousel_nothing_3 = 1526857755;
        public static final int carousel_nothing_4 = 1526857756;
        public static final int play1 = 1526857757;
        public static final int play10 = 1526857758;
        public static final int play11 = 1526857759;
        public static final int play12 = 1526857760;
        public static final int play13 = 1526857761;
        public static final int play2 = 1526857762;
        public static final int play3 = 1526857763;
        public static final int play4 = 1526857764;
        public static final int play5 = 1526857765;
        public static final int play6 = 1526857766;
        public static final int play7 = 1526857767;
        public static final int play8 = 1526857768;
        public static final int play9 = 1526857769;
        public static final int player_pb_bg = 1526857770;
    }
    public static final class id {
        public static final int carousel_bom_channel_id = 1527185408;
        public static final int carousel_bom_channel_name = 1527185410;
        public static final int carousel_bom_nextname = 1527185412;
        public static final int carousel_bom_nowname = 1527185411;
        public static final int carousel_bom_pay_img = 1527185409;
        public static final int carousel_bottom_view = 1527185426;
        public static final int carousel_error_img = 1527185436;
        public static final int carousel_error_img2 = 1527185437;
        public static final int carousel_error_lay = 1527185435;
        public static final int carousel_error_tv1 = 1527185438;
        public static final int carousel_error_tv2 = 1527185439;
        public static final int carousel_error_tv3 = 1527185440;
        public static final int carousel_error_tv4 = 1527185441;
        public static final int carousel_error_tv5 = 1527185442;
        public static final int carousel_error_tv6 = 1527185443;
        public static final int carousel_freetime_lay = 1527185424;
        public static final int carousel_freetime_time = 1527185425;
        public static final int carousel_left_view = 1527185444;
        public static final int carousel_left_view_arrow1 = 1527185453;
        public static final int carousel_left_view_arrow2 = 1527185457;
        public static final int carousel_list_btn1 = 1527185448;
        public static final int carousel_list_btn2 = 1527185450;
        public static final int carousel_list_category = 1527185452;
        public static final int carousel_list_channel = 1527185455;
        public static final int carousel_list_program = 1527185459;
        public static final int carousel_list_tv1 = 1527185449;
        public static final int carousel_list_tv2 = 1527185451;
        public static final int carousel_logo_img = 1527185421;
        public static final int carousel_menu_view = 1527185445;
        public static final int carousel_pb_lay = 1527185422;
        public static final int carousel_pb_net_speed = 1527185423;
        public static final int carousel_player_content = 1527185420;
        public static final int carousel_pre_lay = 1527185431;
        public static final int carousel_pre_lay2 = 1527185432;
        public static final int carousel_pre_loadbar = 1527185433;
        public static final int carousel_pre_net = 1527185434;
        public static final int carousel_program_no_1 = 1527185456;
        public static final int carousel_program_no_2 = 1527185460;
        public static final int carousel_tea_lay = 1527185427;
        public static final int carousel_tea_time_lay = 1527185428;
        public static final int carousel_tea_tv = 1527185430;
        public static final int carousel_tea_tv2 = 1527185429;
        public static final int carousel_view_lay0 = 1527185446;
        public static final int channel_name = 1527185414;
        public static final int channel_now_name = 1527185419;
        public static final int channel_num = 1527185416;
        public static final int channel_over_lay = 1527185413;
        public static final int channel_pay_img = 1527185418;
        public static final int channel_playing_img = 1527185417;
        public static final int channel_size = 1527185415;
        public static final int left_view_lay1 = 1527185447;
        public static final int left_view_lay2 = 1527185454;
        public static final int left_view_lay3 = 1527185458;
        public static final int ll_layout = 1527185461;
        public static final int program_name = 1527185462;
        public static final int program_time = 1527185463;
        public static final int web_dialog_content_lay = 1527185464;
    }
    public static final class layout {
        public static final int carousel_bottom_view = 1526923264;
        public static final int carousel_category_item = 1526923265;
        public static final int carousel_channel_item = 1526923266;
        public static final int carousel_layout = 1526923267;
        public static final int carousel_left_view = 1526923268;
        public static final int carousel_program_item = 1526923269;
        public static final int carousel_web_dialog_lay = 1526923270;
    }
    public static final class style {
        public static final int AppTheme = 1527054336;
    }
    public static final class styleable {
        public static final int[] AutoTextView = {
            2130772138
        };
        public static final int AutoTextView_atv_empty_width = 0;
        public static final int[] ButtonBarContainerTheme = {
            2130772139, 2130772140
        };
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int[] CircleImageView = {
            2130772142, 2130772143, 2130772144
        };
        public static final int CircleImageView_vca_library_border_color = 1;
        public static final int CircleImageView_vca_library_border_overlay = 2;
        public static final int CircleImageView_vca_library_border_width = 0;
        public static final int[] HorizontalScrollView = {
            2130772238
        };
        public static final int HorizontalScrollView_fillViewport = 0;
        public static final int[] LabelsView = {
            2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171
        };
        public static final int LabelsView_label_background_res = 3;
        public static final int LabelsView_label_clickable = 4;
        public static final int LabelsView_label_padding = 6;
        public static final int LabelsView_max_labels = 0;
        public static final int LabelsView_show_cross = 5;
        public static final int LabelsView_text_color = 1;
        public static final int LabelsView_text_size = 2;
        public static final int[] PercentLayout_Layout = {
            2130772199, 2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213, 2130772214, 2130772215, 2130772216, 2130772217
        };
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        public static final int PercentLayout_Layout_layout_maxHeightPercent = 11;
        public static final int PercentLayout_Layout_layout_maxWidthPercent = 10;
        public static final int PercentLayout_Layout_layout_minHeightPercent = 13;
        public static final int PercentLayout_Layout_layout_minWidthPercent = 12;
        public static final int PercentLayout_Layout_layout_paddingBottomPercent = 16;
        public static final int PercentLayout_Layout_layout_paddingLeftPercent = 17;
        public static final int PercentLayout_Layout_layout_paddingPercent = 14;
        public static final int PercentLayout_Layout_layout_paddingRightPercent = 18;
        public static final int PercentLayout_Layout_layout_paddingTopPercent = 15;
        public static final int PercentLayout_Layout_layout_textSizePercent = 9;
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        public static final int[] RoundedImageView = {
            16843037, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232, 2130772233, 2130772234, 2130772235, 2130772236, 2130772237
        };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_border_color = 7;
        public static final int RoundedImageView_riv_border_width = 6;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        public static final int RoundedImageView_riv_mutate_background = 8;
        public static final int RoundedImageView_riv_oval = 9;
        public static final int RoundedImageView_riv_tile_mode = 10;
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        public static final int[] ScrollView = {
            2130772238
        };
        public static final int ScrollView_fillViewport = 0;
        public static final int[] SpringIndicator = {
            2130772252, 2130772253, 2130772254, 2130772255, 2130772256, 2130772257, 2130772258, 2130772259
        };
        public static final int SpringIndicator_siIndicatorColor = 4;
        public static final int SpringIndicator_siIndicatorColors = 5;
        public static final int SpringIndicator_siRadiusMax = 6;
        public static final int SpringIndicator_siRadiusMin = 7;
        public static final int SpringIndicator_siSelectedTextColor = 1;
        public static final int SpringIndicator_siTextBg = 2;
        public static final int SpringIndicator_siTextColor = 0;
        public static final int SpringIndicator_siTextSize = 3;
        public static final int[] TvRecyclerView = {
            16842948, 2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297
        };
        public static final int[] TvRecyclerView_DividerItemDecoration = {
            16843049, 2130772298, 2130772299
        };
        public static final int[] TvRecyclerView_SpacingItemDecoration = {
            16843028, 16843029
        };
        public static final int[] TvRecyclerView_SpannableGridViewChild = {
            2130772300, 2130772301
        };
        public static final int[] TvRecyclerView_StaggeredGridViewChild = {
            2130772302
        };
        public static final int TvRecyclerView_StaggeredGridViewChild_tv_span = 0;
        public static final int TvRecyclerView_android_orientation = 0;
        public static final int TvRecyclerView_tv_isInterceptKeyEvent = 7;
        public static final int TvRecyclerView_tv_isMenu = 8;
        public static final int TvRecyclerView_tv_isSelectFirstVisiblePosition = 9;
        public static final int TvRecyclerView_tv_layoutManager = 1;
        public static final int TvRecyclerView_tv_loadMoreBeforehandCount = 10;
        public static final int TvRecyclerView_tv_numColumns = 2;
        public static final int TvRecyclerView_tv_numRows = 3;
        public static final int TvRecyclerView_tv_selectedItemIsCentered = 6;
        public static final int TvRecyclerView_tv_selectedItemOffsetEnd = 5;
        public static final int TvRecyclerView_tv_selectedItemOffsetStart = 4;
        public static final int TvRecyclerView_DividerItemDecoration_android_divider = 0;
        public static final int TvRecyclerView_DividerItemDecoration_tv_horizontalDivider = 2;
        public static final int TvRecyclerView_DividerItemDecoration_tv_verticalDivider = 1;
        public static final int TvRecyclerView_SpacingItemDecoration_android_horizontalSpacing = 0;
        public static final int TvRecyclerView_SpacingItemDecoration_android_verticalSpacing = 1;
        public static final int TvRecyclerView_SpannableGridViewChild_tv_colSpan = 0;
        public static final int TvRecyclerView_SpannableGridViewChild_tv_rowSpan = 1;
        public static final int[] ViewPagerIndicator = {
            2130772308
        };
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
    }
}
