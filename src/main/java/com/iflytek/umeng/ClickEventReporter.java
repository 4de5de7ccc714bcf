/*
 * Turns named UI actions into analytics events: each public static method passes its Context and
 * one event id to UmengEventHelper.sendEvent, which forwards both to MobclickAgent.onEvent. Every
 * id but one is a fixed string literal. The class keeps no state and needs no call order, so any
 * method can be called from any screen at any time. Each call makes exactly one onEvent call;
 * repeated taps are not merged here. The ids fall into groups by prefix, such as Main_,
 * Recommendation_, Listen_, UserMenu_, AgeSet_, ChildAge_ and Integralcenter_, and almost all end
 * in _clk.
 */
package com.iflytek.umeng;

import android.content.Context;

import com.iflytek.hipanda.R;

/**
 * Final and holding only static methods, so callers use it without an instance; the Context
 * argument is the only per-call input and is passed through unchanged.
 */
public final class ClickEventReporter {

    /**
     * Shares the ChildAge_ prefix with the age-band methods further down and with
     * reportChildAgeBack, but is an event of its own with no link to their counts.
     */
    public static void reportChildAgeHipandaEnter(Context context) {

        // MobclickAgent counts events by the exact id string, so changing this literal starts a
        // new series rather than extending the existing one; the same holds for every literal in
        // this class.
        UmengEventHelper.sendEvent(context, "ChildAge_HipandaEnter_clk");
    }

    /**
     * Recommendation, Listen, Discovery, Pattern and UserMenu make up the Main_ group. The Show id
     * in that group comes from a resource in reportResourceItem rather than from a literal.
     */
    public static void reportMainRecommendation(Context context) {

        UmengEventHelper.sendEvent(context, "Main_Recommendation_clk");
    }

    public static void reportMainListen(Context context) {

        UmengEventHelper.sendEvent(context, "Main_Listen_clk");
    }

    public static void reportMainDiscovery(Context context) {

        UmengEventHelper.sendEvent(context, "Main_Discovery_clk");
    }

    /**
     * Unlike its neighbours, the id is resolved at call time through context.getString. It
     * therefore follows whatever value the app's resources give umid_Main_Show_clk for the
     * context's current configuration, and the context passed in must be able to resolve app
     * resources. It is the only id in this class that is not visible as a literal.
     */
    public static void reportResourceItem(Context context) {

        // event id is read from a string resource
        UmengEventHelper.sendEvent(context, context.getString(R.string.umid_Main_Show_clk));
    }

    public static void reportMainPattern(Context context) {

        UmengEventHelper.sendEvent(context, "Main_Pattern_clk");
    }

    /**
     * A tap on the main screen's menu entry and a tap on an item inside the menu use different ids
     * (Main_UserMenu_clk versus the UserMenu_ ids below), so each step must be reported by its own
     * call.
     */
    public static void reportMainUserMenu(Context context) {

        UmengEventHelper.sendEvent(context, "Main_UserMenu_clk");
    }

    /**
     * Play and More in the daily block are separate ids. The Daily_More_ methods further down use
     * another prefix, so their counts are not folded into these.
     */
    public static void reportRecommendationDailyPlay(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Daily_Play_clk");
    }

    public static void reportRecommendationDailyMore(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Daily_More_clk");
    }

    public static void reportRecommendationExpertMore(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Expert_More_clk");
    }

    /**
     * The numeric suffix is part of the id, so Content1, Content2 and Content3 are three
     * independent events. A caller must pick the method that matches the slot index: a tap on the
     * second item goes to reportRecommendationExpertContent2, and nothing adds it to Content1's
     * count.
     */
    public static void reportRecommendationExpertContent1(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Expert_Content1_clk");
    }

    public static void reportRecommendationExpertContent2(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Expert_Content2_clk");
    }

    public static void reportRecommendationExpertContent3(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Expert_Content3_clk");
    }

    /**
     * Same More plus Content1–3 layout as the Expert group, under the BedtimeStories prefix.
     */
    public static void reportRecommendationBedtimeStoriesMore(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_BedtimeStories_More_clk");
    }

    public static void reportRecommendationBedtimeStoriesContent1(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_BedtimeStories_Content1_clk");
    }

    public static void reportRecommendationBedtimeStoriesContent2(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_BedtimeStories_Content2_clk");
    }

    public static void reportRecommendationBedtimeStoriesContent3(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_BedtimeStories_Content3_clk");
    }

    /**
     * Same More plus Content1–3 layout again, under the New prefix.
     */
    public static void reportRecommendationNewMore(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_New_More_clk");
    }

    public static void reportRecommendationNewContent1(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_New_Content1_clk");
    }

    public static void reportRecommendationNewContent2(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_New_Content2_clk");
    }

    public static void reportRecommendationNewContent3(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_New_Content3_clk");
    }

    /**
     * The Hot_ ids are split by content type (Stories, Songs, Poems, Video) rather than by slot
     * number, unlike the Content1–3 groups above.
     */
    public static void reportRecommendationHotStories(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Hot_Stories_clk");
    }

    public static void reportRecommendationHotSongs(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Hot_Songs_clk");
    }

    public static void reportRecommendationHotPoems(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Hot_Poems_clk");
    }

    public static void reportRecommendationHotVideo(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Hot_Video_clk");
    }

    /**
     * Listen_Age_clk here differs from Listen_Age_Recommendation_clk sent by
     * reportListenAgeRecommendation further down. The two are counted apart, as are Album and
     * Video with their _Recommendation variants.
     */
    public static void reportListenAge(Context context) {

        UmengEventHelper.sendEvent(context, "Listen_Age_clk");
    }

    public static void reportListenAlbum(Context context) {

        UmengEventHelper.sendEvent(context, "Listen_Album_clk");
    }

    public static void reportListenCollect(Context context) {

        UmengEventHelper.sendEvent(context, "Listen_Collect_clk");
    }

    public static void reportListenDownloads(Context context) {

        UmengEventHelper.sendEvent(context, "Listen_Downloads_clk");
    }

    public static void reportListenRecent(Context context) {

        UmengEventHelper.sendEvent(context, "Listen_Recent_clk");
    }

    public static void reportListenDownloading(Context context) {

        UmengEventHelper.sendEvent(context, "Listen_Downloading_clk");
    }

    public static void reportListenSearch(Context context) {

        UmengEventHelper.sendEvent(context, "Listen_Search_clk");
    }

    /**
     * Uses the Recommendation_ prefix even though it sits between the Listen_ and Discovery_
     * methods; where a method is declared in this file has no effect on the id it sends.
     */
    public static void reportRecommendationBanner(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Banner_clk");
    }

    public static void reportDiscoveryActivity(Context context) {

        UmengEventHelper.sendEvent(context, "Discovery_Activity_clk");
    }

    /**
     * UserMenu_SignIn_clk is a different event from Signin_Login_clk and Signin_Registration_clk
     * below. A flow that goes from the menu into login needs both calls if both steps are to be
     * counted.
     */
    public static void reportUserMenuSignIn(Context context) {

        UmengEventHelper.sendEvent(context, "UserMenu_SignIn_clk");
    }

    /**
     * Integral_Center_clk differs in prefix and underscore placement from
     * Usermenu_Integralcenter_clk, which reportUsermenuIntegralCenter sends, and from the
     * Integralcenter_ ids. All three are counted separately.
     */
    public static void reportIntegralCenter(Context context) {

        UmengEventHelper.sendEvent(context, "Integral_Center_clk");
    }

    public static void reportUserMenuPhoto(Context context) {

        UmengEventHelper.sendEvent(context, "UserMenu_Photo_clk");
    }

    public static void reportUserMenuSet(Context context) {

        UmengEventHelper.sendEvent(context, "UserMenu_Set_clk");
    }

    public static void reportUserMenuMessage(Context context) {

        UmengEventHelper.sendEvent(context, "UserMenu_Message_clk");
    }

    public static void reportUserMenuGuide(Context context) {

        UmengEventHelper.sendEvent(context, "UserMenu_Guide_clk");
    }

    /**
     * The literal spells APPS in capitals while the method name does not. Only the literal reaches
     * onEvent, so the count is keyed on the string exactly as written.
     */
    public static void reportUserMenuApps(Context context) {

        UmengEventHelper.sendEvent(context, "UserMenu_APPS_clk");
    }

    public static void reportUserMenuAbout(Context context) {

        UmengEventHelper.sendEvent(context, "UserMenu_About_clk");
    }

    public static void reportUserMenuFeedback(Context context) {

        UmengEventHelper.sendEvent(context, "UserMenu_Feedback_clk");
    }

    public static void reportSigninLogin(Context context) {

        UmengEventHelper.sendEvent(context, "Signin_Login_clk");
    }

    /**
     * Login_Request is the only literal id in this class without the _clk suffix, so it falls
     * outside any grouping based on that suffix.
     */
    public static void reportLoginRequest(Context context) {

        UmengEventHelper.sendEvent(context, "Login_Request");
    }

    public static void reportSigninRegistration(Context context) {

        UmengEventHelper.sendEvent(context, "Signin_Registration_clk");
    }

    /**
     * Player_Timing_clk is a separate id from Systemmenu_Timing_clk, which reportSystemMenuTiming
     * sends, so timer taps from the player and from the system menu stay apart.
     */
    public static void reportPlayerTiming(Context context) {

        UmengEventHelper.sendEvent(context, "Player_Timing_clk");
    }

    /**
     * Age_Change_clk is not part of the AgeSet_ group or of the Age_ content categories further
     * down, despite the shared Age prefix.
     */
    public static void reportAgeChange(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Change_clk");
    }

    /**
     * The AgeSet_ methods give one id per age band, named by the band's two bounds: reportAgeSet01
     * sends AgeSet_0_1_clk, reportAgeSet12 sends AgeSet_1_2_clk, and so on up to AgeSet_6_7_clk,
     * with AgeSet_All_clk for no band.
     */
    public static void reportAgeSetAll(Context context) {

        UmengEventHelper.sendEvent(context, "AgeSet_All_clk");
    }

    public static void reportAgeSet01(Context context) {

        UmengEventHelper.sendEvent(context, "AgeSet_0_1_clk");
    }

    public static void reportAgeSet12(Context context) {

        UmengEventHelper.sendEvent(context, "AgeSet_1_2_clk");
    }

    public static void reportAgeSet23(Context context) {

        UmengEventHelper.sendEvent(context, "AgeSet_2_3_clk");
    }

    public static void reportAgeSet34(Context context) {

        UmengEventHelper.sendEvent(context, "AgeSet_3_4_clk");
    }

    public static void reportAgeSet45(Context context) {

        UmengEventHelper.sendEvent(context, "AgeSet_4_5_clk");
    }

    public static void reportAgeSet56(Context context) {

        UmengEventHelper.sendEvent(context, "AgeSet_5_6_clk");
    }

    /**
     * Download and Player_Download are two ids under Daily_More_. They are declared between
     * reportAgeSet56 and reportAgeSet67, which has no bearing on what either sends.
     */
    public static void reportDailyMoreDownload(Context context) {

        UmengEventHelper.sendEvent(context, "Daily_More_Download_clk");
    }

    public static void reportDailyMorePlayerDownload(Context context) {

        UmengEventHelper.sendEvent(context, "Daily_More_Player_Download_clk");
    }

    /**
     * Completes the AgeSet_ bands at 6_7. It is declared after the Daily_More_ methods, so find
     * age-band methods by name rather than by position when editing them.
     */
    public static void reportAgeSet67(Context context) {

        UmengEventHelper.sendEvent(context, "AgeSet_6_7_clk");
    }

    /**
     * ChildAge_ repeats the AgeSet_ bands (All, then 0_1 to 6_7) under its own prefix, so the same
     * band chosen in two places yields different ids: reportAgeSet23 sends AgeSet_2_3_clk while
     * reportChildAge23 sends ChildAge_2_3_clk.
     */
    public static void reportChildAgeAll(Context context) {

        UmengEventHelper.sendEvent(context, "ChildAge_All_clk");
    }

    public static void reportChildAge01(Context context) {

        UmengEventHelper.sendEvent(context, "ChildAge_0_1_clk");
    }

    public static void reportChildAge12(Context context) {

        UmengEventHelper.sendEvent(context, "ChildAge_1_2_clk");
    }

    public static void reportChildAge23(Context context) {

        UmengEventHelper.sendEvent(context, "ChildAge_2_3_clk");
    }

    public static void reportChildAge34(Context context) {

        UmengEventHelper.sendEvent(context, "ChildAge_3_4_clk");
    }

    public static void reportChildAge45(Context context) {

        UmengEventHelper.sendEvent(context, "ChildAge_4_5_clk");
    }

    public static void reportChildAge56(Context context) {

        UmengEventHelper.sendEvent(context, "ChildAge_5_6_clk");
    }

    public static void reportChildAge67(Context context) {

        UmengEventHelper.sendEvent(context, "ChildAge_6_7_clk");
    }

    public static void reportChildAgeBack(Context context) {

        UmengEventHelper.sendEvent(context, "ChildAge_Back_clk");
    }

    public static void reportRecommendationVideoMore(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Video_More_clk");
    }

    public static void reportListenVideo(Context context) {

        UmengEventHelper.sendEvent(context, "Listen_Video_clk");
    }

    /**
     * Audios and Videos are separate ids under Downloads_. The Mydownload_Order_ ids further down
     * use a different prefix and are counted apart.
     */
    public static void reportDownloadsAudios(Context context) {

        UmengEventHelper.sendEvent(context, "Downloads_Audios_clk");
    }

    public static void reportDownloadsVideos(Context context) {

        UmengEventHelper.sendEvent(context, "Downloads_Videos_clk");
    }

    /**
     * Lock and unlock are two ids rather than one shared id, so each change of state needs the
     * matching method; compare play and pause, which share one id.
     */
    public static void reportVideoPlayLock(Context context) {

        UmengEventHelper.sendEvent(context, "Video_Play_Lock_clk");
    }

    public static void reportVideoPlayUnlock(Context context) {

        UmengEventHelper.sendEvent(context, "Video_Play_Unlock_clk");
    }

    /**
     * ChildMode_UserMenu_clk is a different event from Main_UserMenu_clk, which reportMainUserMenu
     * sends, even though both methods name the user menu.
     */
    public static void reportChildModeUserMenu(Context context) {

        UmengEventHelper.sendEvent(context, "ChildMode_UserMenu_clk");
    }

    public static void reportUsermenuIntegralCenter(Context context) {

        UmengEventHelper.sendEvent(context, "Usermenu_Integralcenter_clk");
    }

    public static void reportIntegralCenterDailySign(Context context) {

        UmengEventHelper.sendEvent(context, "Integralcenter_Dailysign_clk");
    }

    /**
     * Integralcenter_ task ids number their slots: Freshtask1–2 and Dailytask1–6, each its own
     * event. The digit in the method name equals the digit in the id, for example
     * reportIntegralCenterDailyTask4 sends Integralcenter_Dailytask4_clk.
     */
    public static void reportIntegralCenterFreshTask1(Context context) {

        UmengEventHelper.sendEvent(context, "Integralcenter_Freshtask1_clk");
    }

    public static void reportIntegralCenterFreshTask2(Context context) {

        UmengEventHelper.sendEvent(context, "Integralcenter_Freshtask2_clk");
    }

    public static void reportIntegralCenterDailyTask1(Context context) {

        UmengEventHelper.sendEvent(context, "Integralcenter_Dailytask1_clk");
    }

    public static void reportIntegralCenterDailyTask2(Context context) {

        UmengEventHelper.sendEvent(context, "Integralcenter_Dailytask2_clk");
    }

    public static void reportIntegralCenterDailyTask3(Context context) {

        UmengEventHelper.sendEvent(context, "Integralcenter_Dailytask3_clk");
    }

    public static void reportIntegralCenterDailyTask4(Context context) {

        UmengEventHelper.sendEvent(context, "Integralcenter_Dailytask4_clk");
    }

    public static void reportIntegralCenterDailyTask5(Context context) {

        UmengEventHelper.sendEvent(context, "Integralcenter_Dailytask5_clk");
    }

    public static void reportIntegralCenterDailyTask6(Context context) {

        UmengEventHelper.sendEvent(context, "Integralcenter_Dailytask6_clk");
    }

    /**
     * These ids join Excellentpaycontent and the digit with no underscore, unlike
     * Recommendation_Expert_Content1_clk, so they do not fall into the same prefix grouping as the
     * other Content ids.
     */
    public static void reportRecommendationExcellentPayContent1(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Excellentpaycontent1_clk");
    }

    public static void reportRecommendationExcellentPayContent2(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Excellentpaycontent2_clk");
    }

    public static void reportRecommendationExcellentPayContent3(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Excellentpaycontent3_clk");
    }

    public static void reportRecommendationExcellentPayMore(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Excellentpaytmore_clk");
    }

    public static void reportRecommendationChineseClassicMore(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Chineseclassic_More_clk");
    }

    public static void reportRecommendationChildEnglishMore(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Childenglish_More_clk");
    }

    public static void reportExcellentPayContentLike(Context context) {

        UmengEventHelper.sendEvent(context, "Excellentpaycontent_Like_clk");
    }

    /**
     * Purchasefilebutton and Purchasebutton are two distinct ids, so the two purchase methods
     * never add to each other's counts.
     */
    public static void reportExcellentPayContentPurchaseFile(Context context) {

        UmengEventHelper.sendEvent(context, "Excellentpaycontent_Purchasefilebutton_clk");
    }

    public static void reportExcellentPayContentListenTest(Context context) {

        UmengEventHelper.sendEvent(context, "Excellentpaycontent_Listentest_clk");
    }

    public static void reportExcellentPayContentPurchase(Context context) {

        UmengEventHelper.sendEvent(context, "Excellentpaycontent_Purchasebutton_clk");
    }

    public static void reportExcellentPayContentBack(Context context) {

        UmengEventHelper.sendEvent(context, "Excellentpaycontent_Back_clk");
    }

    public static void reportIntegralCenterExchange(Context context) {

        UmengEventHelper.sendEvent(context, "Integralcenter_Exchange_clk");
    }

    /**
     * Play and pause share one id. The slash is an ordinary character in the literal, so both
     * directions of the toggle add to the same count.
     */
    public static void reportPlayControlPlayPause(Context context) {

        UmengEventHelper.sendEvent(context, "Playcontrol_Play/Pause_clk");
    }

    public static void reportPlayControlNext(Context context) {

        UmengEventHelper.sendEvent(context, "Playcontrol_Next_clk");
    }

    public static void reportPlayControlClose(Context context) {

        UmengEventHelper.sendEvent(context, "Playcontrol_Close_clk");
    }

    public static void reportIntegralCenterViewOriginalGifts(Context context) {

        UmengEventHelper.sendEvent(context, "Integralcenter_Vieworiginalgifts_clk");
    }

    /**
     * Gototask_clk is the one Excellentpaycontent_ id that names a destination rather than an
     * action on the content itself.
     */
    public static void reportExcellentPayContentGoToTask(Context context) {

        UmengEventHelper.sendEvent(context, "Excellentpaycontent_Gototask_clk");
    }

    public static void reportListenAgeRecommendation(Context context) {

        UmengEventHelper.sendEvent(context, "Listen_Age_Recommendation_clk");
    }

    public static void reportListenAlbumRecommendation(Context context) {

        UmengEventHelper.sendEvent(context, "Listen_Album_Recommendation_clk");
    }

    public static void reportListenVideoRecommendation(Context context) {

        UmengEventHelper.sendEvent(context, "Listen_Video_Recommendation_clk");
    }

    public static void reportRecommendationVideoContent1(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Video_Content1_clk");
    }

    public static void reportRecommendationVideoContent2(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Video_Content2_clk");
    }

    /**
     * Recommendation_Search_clk, Listen_Search_clk and the Search_ ids at the end of this class
     * are all distinct, so each search entry point is counted separately.
     */
    public static void reportRecommendationSearch(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Search_clk");
    }

    public static void reportRecommendationChildEnglishContent1(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Childenglish_Content1_clk");
    }

    public static void reportRecommendationChildEnglishContent2(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Childenglish_Content2_clk");
    }

    public static void reportRecommendationChildEnglishContent3(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Childenglish_Content3_clk");
    }

    public static void reportRecommendationChineseClassicContent1(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Chineseclassic_Content1_clk");
    }

    public static void reportRecommendationChineseClassicContent2(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Chineseclassic_Content2_clk");
    }

    public static void reportRecommendationChineseClassicContent3(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Chineseclassic_Content3_clk");
    }

    /**
     * The Album group has Content1–3 ids but no More id in this class.
     */
    public static void reportRecommendationAlbumContent1(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Album_Content1_clk");
    }

    public static void reportRecommendationAlbumContent2(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Album_Content2_clk");
    }

    public static void reportRecommendationAlbumContent3(Context context) {

        UmengEventHelper.sendEvent(context, "Recommendation_Album_Content3_clk");
    }

    /**
     * The Age_ ids name one content category per method. They are unrelated to the AgeSet_ band
     * ids despite sharing the Age prefix.
     */
    public static void reportAgeChildSong(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Childsong_clk");
    }

    public static void reportAgeChildMusic(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Childmusic_clk");
    }

    public static void reportAgeSeriesStory(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Serisestory_clk");
    }

    public static void reportAgeClassicStory(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Classicstory_clk");
    }

    public static void reportAgeSleepStory(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Sleepstory_clk");
    }

    public static void reportAgeScienceStory(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Sciencestory_clk");
    }

    public static void reportAgeGoodHabitStory(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Goodhabbitstory_clk");
    }

    public static void reportAgeGoodCharacterStory(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Goodcharacterstory_clk");
    }

    public static void reportAgeEnglish(Context context) {

        UmengEventHelper.sendEvent(context, "Age_English_clk");
    }

    public static void reportAgeChineseClassicStory(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Chineseclassicstory_clk");
    }

    public static void reportAgeBabyStory(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Babystory_clk");
    }

    public static void reportAgeIntelligenceStory(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Intelligencestory_clk");
    }

    public static void reportAgeLegendStory(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Legendstory_clk");
    }

    public static void reportAgeChildPoem(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Childpoem_clk");
    }

    public static void reportAgeVideo(Context context) {

        UmengEventHelper.sendEvent(context, "Age_Video_clk");
    }

    /**
     * Three ids, one for each ordering named in the literal (Downloadorder, Albumorder,
     * Playtimeorder), so a caller must report the ordering that was chosen.
     */
    public static void reportMyDownloadOrderDownload(Context context) {

        UmengEventHelper.sendEvent(context, "Mydownload_Order_Downloadorder_clk");
    }

    public static void reportMyDownloadOrderAlbum(Context context) {

        UmengEventHelper.sendEvent(context, "Mydownload_Order_Albumorder_clk");
    }

    public static void reportMyDownloadOrderPlaytime(Context context) {

        UmengEventHelper.sendEvent(context, "Mydownload_Order_Playtimeorder_clk");
    }

    public static void reportSystemMenuTiming(Context context) {

        UmengEventHelper.sendEvent(context, "Systemmenu_Timing_clk");
    }

    /**
     * The Album_ ids cover collect, download and share actions that apply to a whole album, each
     * as its own event.
     */
    public static void reportAlbumCollectAll(Context context) {

        UmengEventHelper.sendEvent(context, "Album_Collectall_clk");
    }

    public static void reportAlbumDownloadAll(Context context) {

        UmengEventHelper.sendEvent(context, "Album_Downloadall_clk");
    }

    public static void reportAlbumShareAll(Context context) {

        UmengEventHelper.sendEvent(context, "Album_Shareall_clk");
    }

    /**
     * Search_All, Search_Sound and Search_Video are separate ids with no shared count.
     */
    public static void reportSearchAll(Context context) {

        UmengEventHelper.sendEvent(context, "Search_All_clk");
    }

    public static void reportSearchSound(Context context) {

        UmengEventHelper.sendEvent(context, "Search_Sound_clk");
    }

    public static void reportSearchVideo(Context context) {

        UmengEventHelper.sendEvent(context, "Search_Video_clk");
    }

}
