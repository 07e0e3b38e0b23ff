package cn.braletor.ott.app.carousel;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x5b040000;
        public static final int activity_vertical_margin=0x5b040001;
    }
    public static final class layout {
        public static final int carousel_bottom_view=0x5b030000;
        public static final int carousel_category_item=0x5b030001;
        public static final int carousel_channel_item=0x5b030002;
        public static final int carousel_layout=0x5b030003;
        public static final int carousel_left_view=0x5b030004;
        public static final int carousel_program_item=0x5b030005;
        public static final int carousel_web_dialog_lay=0x5b030006;
    }
    public static final class drawable {
        public static final int carousel_bottom_bg=0x5b020000;
        public static final int carousel_bottom_bg2=0x5b020001;
        public static final int carousel_bottom_bg3=0x5b020002;
        public static final int carousel_fff=0x5b020003;
        public static final int carousel_icon1=0x5b020004;
        public static final int carousel_icon2=0x5b020005;
        public static final int carousel_icon3=0x5b020006;
        public static final int carousel_icon4=0x5b020007;
        public static final int carousel_icon5=0x5b020008;
        public static final int carousel_icon6=0x5b020009;
        public static final int carousel_icon7=0x5b02000a;
        public static final int carousel_item_focuse_bg=0x5b02000b;
        public static final int carousel_item_focuse_bg2=0x5b02000c;
        public static final int carousel_item_focuse_bg3=0x5b02000d;
        public static final int carousel_item_focuse_bg4=0x5b02000e;
        public static final int carousel_item_selector=0x5b02000f;
        public static final int carousel_item_selector2=0x5b020010;
        public static final int carousel_list_bg1=0x5b020011;
        public static final int carousel_list_bg2=0x5b020012;
        public static final int cycle_back_sx_img=0x5b020013;
        public static final int player_pb_bg=0x5b020014;
    }
    public static final class id {
        public static final int carousel_bom_channel_id=0x5b070000;
        public static final int carousel_bom_channel_name=0x5b070002;
        public static final int carousel_bom_nextname=0x5b070004;
        public static final int carousel_bom_nowname=0x5b070003;
        public static final int carousel_bom_pay_img=0x5b070001;
        public static final int carousel_bottom_view=0x5b07000d;
        public static final int carousel_freetime_lay=0x5b07000b;
        public static final int carousel_freetime_time=0x5b07000c;
        public static final int carousel_left_view=0x5b070012;
        public static final int carousel_list_arrow=0x5b07001a;
        public static final int carousel_list_category=0x5b070019;
        public static final int carousel_list_channel=0x5b07001b;
        public static final int carousel_list_program=0x5b07001c;
        public static final int carousel_menu_view=0x5b070013;
        public static final int carousel_pb_lay=0x5b070014;
        public static final int carousel_pb_net_speed=0x5b070015;
        public static final int carousel_player_content=0x5b07000a;
        public static final int carousel_pre_lay=0x5b070016;
        public static final int carousel_pre_loadbar=0x5b070017;
        public static final int carousel_pre_net=0x5b070018;
        public static final int carousel_tea_lay=0x5b07000e;
        public static final int carousel_tea_time_lay=0x5b07000f;
        public static final int carousel_tea_tv=0x5b070011;
        public static final int carousel_tea_tv2=0x5b070010;
        public static final int channel_name=0x5b070006;
        public static final int channel_num=0x5b070008;
        public static final int channel_over_lay=0x5b070005;
        public static final int channel_pay_img=0x5b070009;
        public static final int channel_size=0x5b070007;
        public static final int ll_layout=0x5b07001d;
        public static final int program_name=0x5b07001e;
        public static final int program_time=0x5b07001f;
        public static final int web_dialog_content_lay=0x5b070020;
    }
    public static final class color {
        public static final int colorAccent=0x5b060000;
        public static final int colorPrimaryDark=0x5b060001;
        public static final int lucency=0x5b060002;
    }
    public static final class styleable {
        public static final int AutoTextView[] = {
            0x7f01009e
        };
        public static final int AutoTextView_atv_empty_width = 0;
        public static final int ButtonBarContainerTheme[] = {
            0x7f01009f, 0x7f0100a0
        };
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int HorizontalScrollView[] = {
            0x7f0100dd
        };
        public static final int HorizontalScrollView_fillViewport = 0;
        public static final int LabelsView[] = {
            0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2,
            0x7f0100b3
        };
        public static final int LabelsView_label_background_res = 3;
        public static final int LabelsView_label_clickable = 4;
        public static final int LabelsView_label_padding = 6;
        public static final int LabelsView_max_labels = 0;
        public static final int LabelsView_show_cross = 5;
        public static final int LabelsView_text_color = 1;
        public static final int LabelsView_text_size = 2;
        public static final int RoundedImageView[] = {
            0x0101011d, 0x7f0100d1, 0x7f0100d2, 0x7f0100d3, 0x7f0100d4, 0x7f0100d5,
            0x7f0100d6, 0x7f0100d7, 0x7f0100d8, 0x7f0100d9, 0x7f0100da, 0x7f0100db,
            0x7f0100dc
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
        public static final int ScrollView[] = {
            0x7f0100dd
        };
        public static final int ScrollView_fillViewport = 0;
        public static final int SpringIndicator[] = {
            0x7f0100eb, 0x7f0100ec, 0x7f0100ed, 0x7f0100ee, 0x7f0100ef, 0x7f0100f0,
            0x7f0100f1, 0x7f0100f2
        };
        public static final int SpringIndicator_siIndicatorColor = 4;
        public static final int SpringIndicator_siIndicatorColors = 5;
        public static final int SpringIndicator_siRadiusMax = 6;
        public static final int SpringIndicator_siRadiusMin = 7;
        public static final int SpringIndicator_siSelectedTextColor = 1;
        public static final int SpringIndicator_siTextBg = 2;
        public static final int SpringIndicator_siTextColor = 0;
        public static final int SpringIndicator_siTextSize = 3;
        public static final int TvRecyclerView[] = {
            0x010100c4, 0x7f01010f, 0x7f010110, 0x7f010111, 0x7f010112, 0x7f010113,
            0x7f010114, 0x7f010115, 0x7f010116, 0x7f010117, 0x7f010118
        };
        public static final int TvRecyclerView_DividerItemDecoration[] = {
            0x01010129, 0x7f010119, 0x7f01011a
        };
        public static final int TvRecyclerView_DividerItemDecoration_android_divider = 0;
        public static final int TvRecyclerView_DividerItemDecoration_tv_horizontalDivider = 2;
        public static final int TvRecyclerView_DividerItemDecoration_tv_verticalDivider = 1;
        public static final int TvRecyclerView_SpacingItemDecoration[] = {
            0x01010114, 0x01010115
        };
        public static final int TvRecyclerView_SpacingItemDecoration_android_horizontalSpacing = 0;
        public static final int TvRecyclerView_SpacingItemDecoration_android_verticalSpacing = 1;
        public static final int TvRecyclerView_SpannableGridViewChild[] = {
            0x7f01011b, 0x7f01011c
        };
        public static final int TvRecyclerView_SpannableGridViewChild_tv_colSpan = 0;
        public static final int TvRecyclerView_SpannableGridViewChild_tv_rowSpan = 1;
        public static final int TvRecyclerView_StaggeredGridViewChild[] = {
            0x7f01011d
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
        public static final int ViewPagerIndicator[] = {
            0x7f010123
        };
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
    }
    public static final class style {
        public static final int AppTheme=0x5b050000;
    }
}
