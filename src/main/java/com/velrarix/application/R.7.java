package com.velrarix.application;

public final class R {
	public static final class string {
		public static final int kf5_title_activity_image_brower = 2131099795;
		public static final int kf5_title_activity_link_url = 2131099851;
		public static final int kf5_title_activity_login = 2131099799;
		public static final int kf5_title_activity_look_feed_back = 2131099811;
		public static final int kf5_title_activity_map = 2131099787;
		public static final int kf5_title_activity_push_setting = 2131099850;
		public static final int kf5_title_activity_recycle_view = 2131099797;
		public static final int kf5_title_activity_welcome = 2131099786;
		public static final int kf5_up_update_date = 2131099825;
		public static final int kf5_update_ing = 2131099824;
		public static final int kf5_uploading = 2131099848;
		public static final int kf5_viewpager_indicator = 2131099796;
		public static final int kf5_website_brower = 2131099815;
		public static final int line_content = 2131099685;
		public static final int line_no_client = 2131099684;
		public static final int line_no_content = 2131099686;
		public static final int line_showword = 2131099683;
		public static final int linkedin_content = 2131099689;
		public static final int linkedin_no_client = 2131099688;
		public static final int linkedin_showword = 2131099687;
		public static final int listview_anim_style = 2131099859;
		public static final int load_fail = 2131099870;
		public static final int loading = 2131099869;
		public static final int login_title = 2131099914;
		public static final int login_title_title = 2131099915;
		public static final int main_coupon = 2131099925;
		public static final int main_home_page = 2131099922;
		public static final int main_order = 2131099923;
		public static final int main_user_center = 2131099924;
		public static final int messenger_send_button_text = 2131099664;
		public static final int network_error = 2131099867;
		public static final int no_internet = 2131099865;
		public static final int no_network = 2131099861;
		public static final int no_photo = 2131099912;
		public static final int not_updated_yet = 2131099874;
		public static final int notice_title = 2131099952;
		public static final int ok = 2131099864;
		public static final int only_choose_num = 2131099903;
		public static final int photo = 2131099906;
		public static final int picker_cancel = 2131099896;
		public static final int picker_day = 2131099900;
		public static final int picker_hour = 2131099901;
		public static final int picker_minute = 2131099902;
		public static final int picker_month = 2131099899;
		public static final int picker_sure = 2131099895;
		public static final int picker_title = 2131099897;
		public static final int picker_year = 2131099898;
		public static final int picture_image_loading = 2131099886;
		public static final int picture_load_image_failed = 2131099885;
		public static final int pocket_content = 2131099692;
		public static final int pocket_no_client = 2131099691;
		public static final int pocket_showword = 2131099690;
		public static final int popwindow_cancel = 2131099929;
		public static final int popwindow_get = 2131099928;
		public static final int popwindow_take = 2131099927;
		public static final int preview = 2131099909;
		public static final int pull_to_refresh = 2131099871;
		public static final int pull_to_refresh_footer_hint_ready = 2131099892;
		public static final int pull_to_refresh_header_hint_loading = 2131099890;
		public static final int pull_to_refresh_header_hint_normal = 2131099887;
		public static final int pull_to_refresh_header_hint_normal2 = 2131099888;
		public static final int pull_to_refresh_header_hint_ready = 2131099889;
		public static final int pull_to_refresh_header_last_time = 2131099891;
		public static final int pull_to_refresh_network_error = 2131099894;
		public static final int pull_to_refresh_no_more_data = 2131099893;
		public static final int pull_to_refresh_pull_label = 2131099693;
		public static final int pull_to_refresh_refreshing_label = 2131099695;
		public static final int pull_to_refresh_release_label = 2131099694;
		public static final int pull_to_refresh_tap_label = 2131099696;
		public static final int pushmsg_center_load_more_ongoing_text = 2131099883;
		public static final int pushmsg_center_no_more_msg = 2131099878;
		public static final int pushmsg_center_pull_down_text = 2131099880;
		public static final int pushmsg_center_pull_down_update_time = 2131099882;
		public static final int pushmsg_center_pull_release_text = 2131099881;
		public static final int pushmsg_center_pull_up_text = 2131099879;
		public static final int refreshing = 2131099873;
		public static final int release_to_refresh = 2131099872;
		public static final int resourse_error = 2131099868;
		public static final int select_photo = 2131099907;
		public static final int server_error = 2131099866;
		public static final int talk_right = 2131100162;
		public static final int telephone_right_now = 2131100165;
		public static final int time_error = 2131099877;
		public static final int timeout = 2131099862;
		public static final int tumblr_content = 2131099776;
		public static final int tumblr_no_client = 2131099775;
		public static final int tumblr_no_content = 2131099777;
		public static final int tumblr_showword = 2131099774;
		public static final int umeng_example_home_btn_plus = 2131099745;
		public static final int umeng_socialize_back = 2131099700;
		public static final int umeng_socialize_cancel_btn_str = 2131099748;
		public static final int umeng_socialize_comment = 2131099698;
		public static final int umeng_socialize_comment_detail = 2131099699;
		public static final int umeng_socialize_content_hint = 2131099747;
		public static final int umeng_socialize_friends = 2131099702;
		public static final int umeng_socialize_img_des = 2131099750;
		public static final int umeng_socialize_laiwang_default_content = 2131099682;
		public static final int umeng_socialize_login = 2131099713;
		public static final int umeng_socialize_login_qq = 2131099712;
		public static final int umeng_socialize_mail = 2131099752;
		public static final int umeng_socialize_msg_hor = 2131099708;
		public static final int umeng_socialize_msg_min = 2131099707;
		public static final int umeng_socialize_msg_sec = 2131099706;
		public static final int umeng_socialize_near_At = 2131099701;
		public static final int umeng_socialize_network_break_alert = 2131099697;
		public static final int umeng_socialize_send = 2131099703;
		public static final int umeng_socialize_send_btn_str = 2131099749;
		public static final int umeng_socialize_share = 2131099751;
		public static final int umeng_socialize_share_content = 2131099711;
		public static final int umeng_socialize_sina = 2131099754;
		public static final int umeng_socialize_sms = 2131099753;
		public static final int umeng_socialize_text_add_custom_platform = 2131099744;
		public static final int umeng_socialize_text_alipay_key = 2131099771;
		public static final int umeng_socialize_text_authorize = 2131099715;
		public static final int umeng_socialize_text_choose_account = 2131099714;
		public static final int umeng_socialize_text_comment_hint = 2131099719;
		public static final int umeng_socialize_text_douban_key = 2131099741;
		public static final int umeng_socialize_text_evernote_key = 2131099758;
		public static final int umeng_socialize_text_facebook_key = 2131099760;
		public static final int umeng_socialize_text_flickr_key = 2131099769;
		public static final int umeng_socialize_text_foursquare_key = 2131099766;
		public static final int umeng_socialize_text_friend_list = 2131099720;
		public static final int umeng_socialize_text_googleplus_key = 2131099773;
		public static final int umeng_socialize_text_instagram_key = 2131099762;
		public static final int umeng_socialize_text_kakao_key = 2131099772;
		public static final int umeng_socialize_text_laiwang_dynamic_key = 2131099681;
		public static final int umeng_socialize_text_laiwang_key = 2131099680;
		public static final int umeng_socialize_text_laiwangdynamic_key = 2131099757;
		public static final int umeng_socialize_text_line_key = 2131099768;
		public static final int umeng_socialize_text_linkedin_key = 2131099765;
		public static final int umeng_socialize_text_loading_message = 2131099735;
		public static final int umeng_socialize_text_login_fail = 2131099718;
		public static final int umeng_socialize_text_pinterest_key = 2131099763;
		public static final int umeng_socialize_text_pocket_key = 2131099764;
		public static final int umeng_socialize_text_qq_key = 2131099738;
		public static final int umeng_socialize_text_qq_zone_key = 2131099739;
		public static final int umeng_socialize_text_renren_key = 2131099740;
		public static final int umeng_socialize_text_sina_key = 2131099737;
		public static final int umeng_socialize_text_tencent_key = 2131099736;
		public static final int umeng_socialize_text_tencent_no_connection = 2131099722;
		public static final int umeng_socialize_text_tencent_no_install = 2131099725;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131099723;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131099724;
		public static final int umeng_socialize_text_tumblr_key = 2131099770;
		public static final int umeng_socialize_text_twitter_key = 2131099761;
		public static final int umeng_socialize_text_ucenter = 2131099717;
		public static final int umeng_socialize_text_unauthorize = 2131099716;
		public static final int umeng_socialize_text_visitor = 2131099721;
		public static final int umeng_socialize_text_waitting = 2131099726;
		public static final int umeng_socialize_text_waitting_message = 2131099734;
		public static final int umeng_socialize_text_waitting_qq = 2131099731;
		public static final int umeng_socialize_text_waitting_qzone = 2131099732;
		public static final int umeng_socialize_text_waitting_redirect = 2131099733;
		public static final int umeng_socialize_text_waitting_share = 2131099746;
		public static final int umeng_socialize_text_waitting_weixin = 2131099727;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131099728;
		public static final int umeng_socialize_text_waitting_yixin = 2131099729;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131099730;
		public static final int umeng_socialize_text_weixin_circle_key = 2131099743;
		public static final int umeng_socialize_text_weixin_key = 2131099742;
		public static final int umeng_socialize_text_whatsapp_key = 2131099767;
		public static final int umeng_socialize_text_ydnote_key = 2131099759;
		public static final int umeng_socialize_text_yixin_key = 2131099755;
		public static final int umeng_socialize_text_yixincircle_key = 2131099756;
		public static final int umeng_socialize_tip_blacklist = 2131099704;
		public static final int umeng_socialize_tip_loginfailed = 2131099705;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131099709;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131099710;
		public static final int unfinished = 2131099910;
		public static final int unkownerro = 2131099863;
		public static final int updated_at = 2131099875;
		public static final int updated_just_now = 2131099876;
		public static final int user_car_port_car_pai = 2131099970;
		public static final int user_car_port_car_pai_hint = 2131099971;
		public static final int user_car_port_car_pai_liang = 2131099961;
		public static final int user_car_port_change_car = 2131099954;
		public static final int user_car_port_che_jia_hao = 2131099965;
		public static final int user_car_port_che_jia_hao_hint = 2131099966;
		public static final int user_car_port_city = 2131099968;
		public static final int user_car_port_city_hint = 2131099969;
		public static final int user_car_port_city_info = 2131099967;
		public static final int user_car_port_fa_dong_ji = 2131099963;
		public static final int user_car_port_fa_dong_ji_hint = 2131099964;
		public static final int user_car_port_hou_tai = 2131099974;
		public static final int user_car_port_info_one = 2131099960;
		public static final int user_car_port_kilm_hint = 2131099959;
		public static final int user_car_port_kilm_text = 2131099957;
		public static final int user_car_port_kilm_text_dan = 2131099958;
		public static final int user_car_port_lun_tai = 2131099972;
		public static final int user_car_port_mo_ren = 2131099955;
		public static final int user_car_port_qian_tai = 2131099973;
		public static final int user_car_port_sheng_cha_year = 2131099962;
		public static final int user_car_port_time = 2131099956;
		public static final int user_car_port_title = 2131099953;
		public static final int user_car_port_yang_che = 2131099975;
		public static final int whatsapp_content = 2131099780;
		public static final int whatsapp_no_client = 2131099779;
		public static final int whatsapp_no_content = 2131099781;
		public static final int whatsapp_showword = 2131099778;
		public static final int xsearch_loading = 2131099884;
		public static final int ynote_content = 2131099784;
		public static final int ynote_no_client = 2131099783;
		public static final int ynote_no_content = 2131099785;
		public static final int ynote_showword = 2131099782;
	}

	public static final class style {
		public static final int ActionSheetDialogAnimation = 2131296299;
		public static final int AnimBottom = 2131296315;
		public static final int AnimFade = 2131296308;
		public static final int AnimationPicker = 2131296313;
		public static final int AppBaseTheme = 2131296290;
		public static final int AppTheme = 2131296291;
		public static final int DialogStyleBottom = 2131296314;
		public static final int Dialog_NoTitle = 2131296312;
		public static final int KF5ActionSheetDialogStyle = 2131296298;
		public static final int KF5AppTheme = 2131296292;
		public static final int MessengerButton = 2131296263;
		public static final int MessengerButtonText = 2131296270;
		public static final int MessengerButtonText_Blue = 2131296271;
		public static final int MessengerButtonText_Blue_Large = 2131296272;
		public static final int MessengerButtonText_Blue_Small = 2131296273;
		public static final int MessengerButtonText_White = 2131296274;
		public static final int MessengerButtonText_White_Large = 2131296275;
		public static final int MessengerButtonText_White_Small = 2131296276;
		public static final int MessengerButton_Blue = 2131296264;
		public static final int MessengerButton_Blue_Large = 2131296265;
		public static final int MessengerButton_Blue_Small = 2131296266;
		public static final int MessengerButton_White = 2131296267;
		public static final int MessengerButton_White_Large = 2131296268;
		public static final int MessengerButton_White_Small = 2131296269;
		public static final int MyDialogStyle = 2131296300;
		public static final int ShareDialog = 2131296302;
		public static final int TRANSDIALOG = 2131296309;
		public static final int Theme_UMDefault = 2131296286;
		public static final int Theme_UMDialog = 2131296285;
		public static final int WattingDialog = 2131296301;
		public static final int Widget_GifView = 2131296294;
		public static final int chat_content_date_style = 2131296293;
		public static final int com_facebook_button = 2131296257;
		public static final int com_facebook_button_like = 2131296258;
		public static final int com_facebook_button_send = 2131296261;
		public static final int com_facebook_button_share = 2131296262;
		public static final int com_facebook_loginview_default_style = 2131296259;
		public static final int com_facebook_loginview_silver_style = 2131296260;
		public static final int dialogfullscreen = 2131296310;
		public static final int dialogfullscreen1 = 2131296311;
		public static final int horizontal_slide = 2131296307;
		public static final int kf5messagebox_style = 2131296296;
		public static final int kf5popwindow_anim_style = 2131296297;
		public static final int loading_dialog = 2131296306;
		public static final int roomRatingBar = 2131296303;
		public static final int tab_rb_home_page_style = 2131296305;
		public static final int tab_rb_style = 2131296304;
		public static final int tooltip_bubble_text = 2131296256;
		public static final int umeng_socialize_action_bar_item_im = 2131296278;
		public static final int umeng_socialize_action_bar_item_tv = 2131296279;
		public static final int umeng_socialize_action_bar_itemlayout = 2131296277;
		public static final int umeng_socialize_dialog_anim_fade = 2131296283;
		public static final int umeng_socialize_dialog_animations = 2131296282;
		public static final int umeng_socialize_divider = 2131296287;
		public static final int umeng_socialize_edit_padding = 2131296289;
		public static final int umeng_socialize_list_item = 2131296288;
		public static final int umeng_socialize_popup_dialog = 2131296281;
		public static final int umeng_socialize_popup_dialog_anim = 2131296280;
		public static final int umeng_socialize_shareboard_animation = 2131296284;
		public static final int voice_record_style = 2131296295;
	}

	public static final class styleable {
		public static final int[] com_facebook_like_view = new int[]{
			2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979
		};
		public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
		public static final int com_facebook_like_view_com_facebook_object_id = 1;
		public static final int com_facebook_like_view_com_facebook_style = 3;
		public static final int com_facebook_like_view_com_facebook_object_type = 2;
		public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
		public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
		public static final int[] com_facebook_login_view = new int[]{
			2130771968, 2130771969, 2130771970, 2130771971
		};
		public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
		public static final int com_facebook_login_view_com_facebook_login_text = 1;
		public static final int com_facebook_login_view_com_facebook_logout_text = 2;
		public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
		public static final int[] com_facebook_profile_picture_view = new int[]{
			2130771972, 2130771973
		};
		public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
		public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
		public static final int[] Emojicon = new int[]{
			2130771980, 2130771981, 2130771982, 2130771983, 2130771984
		};
		public static final int Emojicon_emojiconSize = 0;
		public static final int Emojicon_emojiconAlignment = 1;
		public static final int Emojicon_emojiconTextStart = 2;
		public static final int Emojicon_emojiconTextLength = 3;
		public static final int Emojicon_emojiconUseSystemDefault = 4;
		public static final int[] BubbleImageView = new int[]{
			2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990
		};
		public static final int BubbleImageView_bubble_arrowTop = 0;
		public static final int BubbleImageView_bubble_arrowWidth = 1;
		public static final int BubbleImageView_bubble_arrowHeight = 2;
		public static final int BubbleImageView_bubble_arrowOffset = 3;
		public static final int BubbleImageView_bubble_angle = 4;
		public static final int BubbleImageView_bubble_arrowLocation = 5;
		public static final int[] GifView = new int[]{
			2130771991, 2130771992
		};
		public static final int GifView_gif = 0;
		public static final int GifView_paused = 1;
		public static final int XlHRatingBar_stateResId = 5;
		public static final int XlHRatingBar_differentSize = 6;
		public static final int[] SideslipSwipeItem = new int[]{
			2130771998, 2130771999, 2130772000, 2130772001
		};
		public static final int SideslipSwipeItem_drag_edge = 0;
		public static final int SideslipSwipeItem_horizontalSwipeOffset = 1;
		public static final int SideslipSwipeItem_verticalSwipeOffset = 2;
		public static final int SideslipSwipeItem_show_mode = 3;
		public static final int[] CircleImageView = new int[]{
			2130771994, 2130771995
		};
		public static final int CircleImageView_border_width = 0;
		public static final int CircleImageView_border_color = 1;
		public static final int[] MaskImage = new int[]{
			2130771996, 2130771997
		};
		public static final int MaskImage_image = 0;
		public static final int MaskImage_mask = 1;
		public static final int[] StaggeredGridView = new int[]{
			2130772009, 2130772010, 2130772011
		};
		public static final int StaggeredGridView_drawSelectorOnTop = 0;
		public static final int StaggeredGridView_numColumns = 1;
		public static final int StaggeredGridView_itemMargin = 2;
		public static final int[] XlHRatingBar = new int[]{
			2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008
		};
		public static final int XlHRatingBar_starCount = 0;
		public static final int XlHRatingBar_canEdit = 1;
		public static final int XlHRatingBar_widthAndHeight = 2;
		public static final int XlHRatingBar_dividerWidth = 3;
		public static final int XlHRatingBar_countSelected = 4;
		public static final int[] CustomTheme = {
			2130771993
		};
		public static final int CustomTheme_gifViewStyle = 0;
	}

}
