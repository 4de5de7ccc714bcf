/*
 * Maps names to int keys for string resources. The class holds only public static final int
 * fields, with no methods and no state, so nothing has to be set up or called in any order before
 * a key is read. Callers pass these keys to the platform's resource lookups, so each value must
 * match the entry the packaged resource table holds under that name. Across the file the values
 * fill 2131230720 through 2131230909, and each integer in that range is used exactly once.
 * Declaration order does not follow value order.
 */
package com.norbetro.hipanda;

public final class R$string {
	/**
	 * Values need not rise with position. xlistview_header_last_time is 2131230741, while
	 * hint_normal, declared two lines later, is 2131230738. Only the number matters to a lookup,
	 * so lines can be reordered but not renumbered.
	 */
	public static final int xlistview_header_last_time = 2131230741;
	public static final int xlistview_header_hint_loading = 2131230740;
	public static final int xlistview_header_hint_normal = 2131230738;
	public static final int xlistview_header_hint_ready = 2131230739;
	public static final int xlistview_footer_hint_normal = 2131230742;
	public static final int xlistview_footer_hint_ready = 2131230743;
	/**
	 * Every field is a compile-time constant, so javac copies the number into each class that
	 * reads it. A changed value reaches those classes only after they are recompiled as well.
	 */
	public static final int recording = 2131230745;
	/**
	 * start_record (2131230744) is one below recording (2131230745), the reverse of their
	 * declaration order.
	 */
	public static final int start_record = 2131230744;
	public static final int confirm_record = 2131230746;
	public static final int save_draftbox = 2131230747;
	public static final int save_record = 2131230748;
	public static final int storage_is_full = 2131230749;
	public static final int insert_sd_card = 2131230750;
	/**
	 * first_page, last_page and just_one_page take the consecutive values 2131230751 to
	 * 2131230753.
	 */
	public static final int first_page = 2131230751;
	public static final int last_page = 2131230752;
	public static final int just_one_page = 2131230753;
	/**
	 * notification_warning (2131230754) and the five keys ending in _you (2131230755 to
	 * 2131230759) form one unbroken run.
	 */
	public static final int notification_warning = 2131230754;
	public static final int reply_you = 2131230755;
	public static final int comment_you = 2131230756;
	public static final int recommend_you = 2131230757;
	public static final int share_you = 2131230758;
	public static final int praise_you = 2131230759;
	/**
	 * add_photo through replace_desc take 2131230760 to 2131230763, the highest values without the
	 * umid_ prefix. Every umid_ key is 2131230764 or more.
	 */
	public static final int add_photo = 2131230760;
	public static final int replace_photo = 2131230761;
	public static final int add_desc = 2131230762;
	public static final int replace_desc = 2131230763;

	/**
	 * The socializing_ keys hold the lowest values in the file, 2131230720 to 2131230727, rising
	 * one per line.
	 */
	public static final int socializing_star = 2131230720;
	public static final int socializing_recommend = 2131230721;
	public static final int socializing_hot_weekly = 2131230722;
	public static final int socializing_latest = 2131230723;
	public static final int socializing_wonderful_activity = 2131230724;
	public static final int socializing_record = 2131230725;
	public static final int socializing_myshow = 2131230726;
	public static final int socializing_more = 2131230727;
	
	/**
	 * Header and footer labels interleave by value: pull is 2131230732, footer pull 2131230733,
	 * release 2131230734 and footer release 2131230735. Each header key is therefore one below its
	 * footer partner.
	 */
	public static final int pullToRefreshPullLabel_custom_str = 2131230732;
	public static final int pullToRefreshReleaseLabel_custom_str = 2131230734;
	public static final int pullToRefreshRefreshingLabel_custom_str = 2131230736;
	public static final int pullToRefreshFooterPullLabel_custom_str = 2131230733;
	public static final int pullToRefreshFooterReleaseLabel_custom_str = 2131230735;
	public static final int pullToRefreshFooterRefreshingLabel_custom_str = 2131230737;
	
	/**
	 * socializing_baby (2131230728) continues the socializing_ run that ends at 2131230727, even
	 * though it is declared apart from it.
	 */
	public static final int socializing_baby = 2131230728;

    /**
     * boy, girl and n_age take 2131230729 to 2131230731, which fills the gap up to the
     * pull-to-refresh keys at 2131230732.
     */
    public static final int boy = 2131230729;
    public static final int girl = 2131230730;
    public static final int n_age = 2131230731;

	/**
	 * umid_Main_Show_clk opens the umid_ block at 2131230764, one past replace_desc.
	 */
	public static final int umid_Main_Show_clk = 2131230764;
	
	/**
	 * Each Position group counts up by one per position, and its More key is one past Position4.
	 * For Star, Position1 is 2131230766 and More is 2131230770.
	 */
	public static final int umid_Show_Banner_clk = 2131230765;
	public static final int umid_Show_Star_Position1_clk = 2131230766;
	public static final int umid_Show_Star_Position2_clk = 2131230767;
	public static final int umid_Show_Star_Position3_clk = 2131230768;
	public static final int umid_Show_Star_Position4_clk = 2131230769;
	public static final int umid_Show_Star_More_clk = 2131230770;
	
	/**
	 * Recommendation Position1 (2131230771) follows Star More directly, so the four groups form
	 * one run from 2131230766 to 2131230785.
	 */
	public static final int umid_Show_Recommendation_Position1_clk = 2131230771;
	public static final int umid_Show_Recommendation_Position2_clk = 2131230772;
	public static final int umid_Show_Recommendation_Position3_clk = 2131230773;
	public static final int umid_Show_Recommendation_Position4_clk = 2131230774;
	public static final int umid_Show_Recommendation_More_clk = 2131230775;
	
	public static final int umid_Show_Weeklyhot_Position1_clk = 2131230776;
	public static final int umid_Show_Weeklyhot_Position2_clk = 2131230777;
	public static final int umid_Show_Weeklyhot_Position3_clk = 2131230778;
	public static final int umid_Show_Weeklyhot_Position4_clk = 2131230779;
	public static final int umid_Show_Weeklyhot_More_clk = 2131230780;	
	
	public static final int umid_Show_Newest_Position1_clk = 2131230781;
	public static final int umid_Show_Newest_Position2_clk = 2131230782;
	public static final int umid_Show_Newest_Position3_clk = 2131230783;
	public static final int umid_Show_Newest_Position4_clk = 2131230784;
	public static final int umid_Show_Newest_More_clk = 2131230785;
	
	public static final int umid_Show_Hotactivity_clk = 2131230786;
	public static final int umid_Show_Recording_clk = 2131230787;
	public static final int umid_Show_Myshow_clk = 2131230788;
	
	/**
	 * From here down to umid_Newest_Refresh_clk, the values continue in declaration order from
	 * 2131230789 to 2131230806.
	 */
	public static final int umid_Star_Recording_clk = 2131230789;
	public static final int umid_Star_Back_clk = 2131230790;
	public static final int umid_Star_Refresh_clk = 2131230791;
	
	public static final int umid_Personalpage_Photo_clk = 2131230792;
	public static final int umid_Personalpage_back_clk = 2131230793;
	public static final int umid_Personalpage_Sound_clk = 2131230794;
	
	public static final int umid_Recommendation_Content_clk = 2131230795;
	public static final int umid_Recommendation_Back_clk = 2131230796;
	public static final int umid_Recommendation_Recording_clk = 2131230797;
	public static final int umid_Recommendation_Refresh_clk = 2131230798;
	
	public static final int umid_Weeklyhot_Content_clk = 2131230799;
	public static final int umid_Weeklyhot_Back_clk = 2131230800;
	public static final int umid_Weeklyhot_Recording_clk = 2131230801;
	public static final int umid_Weeklyhot_Refresh_clk = 2131230802;
	
	public static final int umid_Newest_Content_clk = 2131230803;
	public static final int umid_Newest_Back_clk = 2131230804;
	public static final int umid_Newest_Recording_clk = 2131230805;
	public static final int umid_Newest_Refresh_clk = 2131230806;
	/**
	 * These two keys sit apart from the other Newest values. 2131230874 and 2131230875 lie between
	 * umid_Chosephoto_Newest_clk (2131230873) and umid_Chosephoto_Photo_clk (2131230876).
	 */
	public static final int umid_Newest_Takephoto_clk = 2131230874;
	public static final int umid_Newest_Chosefromphoto_clk = 2131230875;
	
	/**
	 * Hotactivity resumes at 2131230807, where umid_Newest_Refresh_clk left off, and the Activity
	 * keys continue up to 2131230816.
	 */
	public static final int umid_Hotactivity_Content_clk = 2131230807;
	public static final int umid_Hotactivity_Back_clk = 2131230808;
	public static final int umid_Hotactivity_Recording_clk = 2131230809;
	
	public static final int umid_Activity_Playbutton_clk = 2131230810;
	public static final int umid_Activity_Introduce_clk = 2131230811;
	public static final int umid_Activity_Back_clk = 2131230812;
	public static final int umid_Activity_Newest_clk = 2131230813;
	public static final int umid_Activity_Rank_clk = 2131230814;
	public static final int umid_Activity_Recording1_clk = 2131230815;
	public static final int umid_Activity_Content_clk = 2131230816;
	
	/**
	 * Myshow jumps to 2131230849 through 2131230852. The values 2131230817 to 2131230848 belong to
	 * the Playpage, share and recording keys declared further down.
	 */
	public static final int umid_Myshow_Userinfomation_clk = 2131230849;
	public static final int umid_Myshow_Addphoto_clk = 2131230850;
	public static final int umid_Myshow_Mychildshow_clk = 2131230851;
	public static final int umid_Myshow_Draftbox_clk = 2131230852;
	
	/**
	 * Userinfomation values do not follow declaration order. Name is 2131230856, Save 2131230857
	 * and Cancel 2131230858, and Zone (2131230864) comes after the Birthday keys.
	 */
	public static final int umid_Userinfomation_Photo_clk = 2131230853;
	public static final int umid_Userinfomation_Cancel_clk = 2131230858;
	public static final int umid_Userinfomation_Save_clk = 2131230857;
	public static final int umid_Userinfomation_Name_clk = 2131230856;
	public static final int umid_Userinfomation_Sexchose_clk = 2131230859;
	public static final int umid_Userinfomation_Birthday_clk = 2131230860;
	public static final int umid_Userinfomation_Zone_clk = 2131230864;
	public static final int umid_Userinfomation_Setcomplete_clk = 2131230868;
	public static final int umid_Userinfomation_Back_clk = 2131230869;
	
	/**
	 * These Photo keys (2131230854 and 2131230855) fill the slot between
	 * umid_Userinfomation_Photo_clk and umid_Userinfomation_Name_clk.
	 */
	public static final int umid_Photo_Chosefromphotopage_clk = 2131230854;
	public static final int umid_Photo_Cancel_clk = 2131230855;
	
	/**
	 * The Birthday keys 2131230861 to 2131230863 fall between Birthday_clk and Zone_clk. The Zone
	 * keys follow at 2131230865 to 2131230867.
	 */
	public static final int umid_Birthday_Slide = 2131230861;
	public static final int umid_Birthday_Save_clk = 2131230862;
	public static final int umid_Birthday_Cancel_clk = 2131230863;
	
	public static final int umid_Zone_Slide = 2131230865;
	public static final int umid_Zone_Save_clk = 2131230866;
	public static final int umid_Zone_Cancel_clk = 2131230867;
	
	/**
	 * umid_Photopage_Back_clk (2131230882) is the highest of the photo values, one below
	 * umid_Mychildshow_Playsound_clk.
	 */
	public static final int umid_Photopage_Addphoto_clk = 2131230870;
	public static final int umid_Photopage_Back_clk = 2131230882;
	
	public static final int umid_Inputphoto_Chosefromphotopage_clk = 2131230871;
	public static final int umid_Inputphoto_Takephoto_clk = 2131230872;
	
	public static final int umid_Chosephoto_Newest_clk = 2131230873;
	public static final int umid_Chosephoto_Photo_clk = 2131230876;
	/**
	 * umid_Photo_Chosefromphoto_clk (2131230877) is a different key from
	 * umid_Photo_Chosefromphotopage_clk (2131230854). Swapping the two similar names would change
	 * which resource is looked up.
	 */
	public static final int umid_Photo_Chosefromphoto_clk = 2131230877;
	public static final int umid_Chosephoto_Photodata_clk = 2131230878;
	public static final int umid_Photodata_Chosefromphoto_clk = 2131230879;
	public static final int umid_Chosephoto_Complete_clk = 2131230880;
	public static final int umid_Chosephoto_Back_clk = 2131230881;
	
	
	
	/**
	 * The recording keys span 2131230833 to 2131230841, but not in declared order. AddPhoto is
	 * 2131230839, which is after Describe at 2131230838.
	 */
	public static final int umid_Preparerecord_Start_clk = 2131230833;
	public static final int umid_Recording_End_clk = 2131230834;
	public static final int umid_Recordconfirm_Play_clk = 2131230835;
	public static final int umid_Recordconfirm_seekbardrag = 2131230836;
	public static final int umid_Recordconfirm_AddPhoto_clk = 2131230839;
	public static final int umid_Recordconfirm_Back_clk = 2131230837;
	public static final int umid_Recordconfirm_Describe_clk = 2131230838;
	public static final int umid_Recordconfirm_Rerecord_clk = 2131230840;
	public static final int umid_Recordconfirm_Save_clk = 2131230841;

	/**
	 * Each Yes key is one below its Cancel partner. Giveuptips Yes is 2131230842 and Cancel
	 * 2131230843; Save Yes is 2131230844 and Cancel 2131230845.
	 */
	public static final int umid_Giveuptips_Cancel_clk = 2131230843;
	public static final int umid_Giveuptips_Yes_clk = 2131230842;
	public static final int umid_Save_Cancel_clk = 2131230845;
	public static final int umid_Save_Yes_clk = 2131230844;
	public static final int umid_Savesound_Close_clk = 2131230846;
	public static final int umid_Savesound_Publish_clk = 2131230847;
	public static final int umid_Savesound_Takepartinactivity_clk = 2131230848;
	/**
	 * The Share keys count down as declared, from Cancel at 2131230832 to Qqzone at 2131230827.
	 */
	public static final int umid_Share_Cancel_clk = 2131230832;
	public static final int umid_Share_QQ_clk = 2131230831;
	public static final int umid_Share_Wechatcollect_clk = 2131230830;
	public static final int umid_Share_Wechatcycle_clk = 2131230829;
	public static final int umid_Share_Wechatfriend_clk = 2131230828;
	public static final int umid_Share_Qqzone_clk = 2131230827;

	/**
	 * The Playpage keys fill 2131230817 to 2131230826 in a different order from the one declared.
	 * Like is lowest and Back is highest.
	 */
	public static final int umid_Playpage_Back_clk = 2131230826;
	public static final int umid_Playpage_Comment_clk = 2131230819;
	public static final int umid_Playpage_Like_clk = 2131230817;
	public static final int umid_Playpage_Pause_clk = 2131230821;
	public static final int umid_Playpage_Recording_clk = 2131230825;
	public static final int umid_Playpage_Report_clk = 2131230824;
	public static final int umid_Playpage_Share_clk = 2131230818;
	public static final int umid_Playpage_Start_clk = 2131230822;
	public static final int umid_Playpage_seekbardrag = 2131230823;
	public static final int umid_Playpage_Userinfomation_clk = 2131230820;
	
	/**
	 * The Mychildshow keys occupy 2131230883 to 2131230895. Playsound is lowest and Back is
	 * highest.
	 */
	public static final int umid_Mychildshow_Back_clk = 2131230895;
	public static final int umid_Mychildshow_Deletetip_Cancel_clk = 2131230894;
	public static final int umid_Mychildshow_Deletetip_Yes_clk = 2131230893;
	public static final int umid_Mychildshow_Delete_clk = 2131230892;
	public static final int umid_Mychildshow_Pause_clk = 2131230884;
	public static final int umid_Mychildshow_Playsound_clk = 2131230883;
	public static final int umid_Mychildshow_Recordname_Cancel_clk = 2131230891;
	public static final int umid_Mychildshow_Recordname_Save_clk = 2131230890;
	public static final int umid_Mychildshow_Rename_clk = 2131230889;
	public static final int umid_Mychildshow_Seekbardrag = 2131230886;
	public static final int umid_Mychildshow_Set_clk = 2131230887;
	public static final int umid_Mychildshow_Share_clk = 2131230888;
	public static final int umid_Mychildshow_Start_clk = 2131230885;
	
	/**
	 * The Draftbox keys run from 2131230896 to 2131230909. Back, at 2131230909, is the largest
	 * value in the file.
	 */
	public static final int umid_Draftbox_Back_clk = 2131230909;
	public static final int umid_Draftbox_Delete_clk = 2131230906;
	public static final int umid_Draftbox_Deletetip_Cancel_clk = 2131230908;
	public static final int umid_Draftbox_Deletetip_Yes_clk = 2131230907;
	public static final int umid_Draftbox_Pause_clk = 2131230897;
	public static final int umid_Draftbox_Playsound_clk = 2131230896;
	public static final int umid_Draftbox_Rename_Cancel_clk = 2131230905;
	public static final int umid_Draftbox_Rename_Save_clk = 2131230904;
	public static final int umid_Draftbox_Rename_clk = 2131230903;
	public static final int umid_Draftbox_Seekbardrag = 2131230899;
	public static final int umid_Draftbox_Set_clk = 2131230900;
	public static final int umid_Draftbox_Start_clk = 2131230898;
	public static final int umid_Draftbox_Takepartinactivity_clk = 2131230902;
	public static final int umid_Draftbox_Upload_clk = 2131230901;
}
