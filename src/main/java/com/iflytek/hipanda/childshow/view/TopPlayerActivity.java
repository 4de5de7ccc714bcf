/*
 * Runs a playback page for one shared recording, showing the performer's details, the like, share,
 * comment and listen counts, a looping panda animation and a comment list. The record comes either
 * as a serialized entity in the launch extras or, when a resource id is given, from a server fetch
 * that replaces it. Every network call goes through the shared requestCallback, with a distinct
 * integer code per request kind: 100 praise, 101 play, 102 resource info, 103 complain, 104 share,
 * 300 comment list, 301 add comment, 302 delete comment. The fields recordInfo, comments and
 * replyTarget are shared state that the view listeners, option callbacks and comment callbacks
 * read and update.
 */
package com.iflytek.hipanda.childshow.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.adapter.CommentActionListener;
import com.iflytek.hipanda.childshow.adapter.CommentAdapter;
import com.iflytek.hipanda.childshow.callback.DialogCallback;
import com.iflytek.hipanda.childshow.login.LoginChecker;
import com.iflytek.hipanda.childshow.login.UploadCallback;
import com.iflytek.hipanda.childshow.model.CommentEntity;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.childshow.share.OptionCallback;
import com.iflytek.hipanda.childshow.share.OptionDialog;
import com.iflytek.hipanda.childshow.share.ShareConfig;
import com.iflytek.hipanda.childshow.share.ShareHelper2;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.swithcer.PhotoSwitcherView2;
import com.iflytek.hipanda.childshow.widget.CommentInputDialog;
import com.iflytek.hipanda.childshow.widget.FloatViewLayout;
import com.iflytek.hipanda.childshow.widget.InputCallback;
import com.iflytek.hipanda.childshow.widget.PlayControlView;
import com.iflytek.hipanda.childshow.widget.RecordMenuCallback;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.LoadingDialog;
import com.iflytek.hipanda.custom.ListScrollListener;
import com.iflytek.hipanda.custom.ScrollViewWithListView;
import com.iflytek.hipanda.receiver.OutgoingCallHandler;
import com.iflytek.hipanda.receiver.PhoneStateReceiver;
import com.iflytek.hipanda.record.MediaPlaybackController;
import com.iflytek.hipanda.record.OnControllerEventListener;
import com.iflytek.hipanda.util.BitmapCache;
import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.DateUtil;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.ToastUtil;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.UmengFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopPlayerActivity extends UmengFragmentActivity implements
		CommentActionListener, OptionCallback, InputCallback ,RecordMenuCallback,ListScrollListener{
	
	/**
	 * Used as the page name for the page start and page end events in onResume and onPause.
	 */
	String TAG = TopPlayerActivity.class.getSimpleName();
	
	private CommentInputDialog commentDialog;
	ScrollView scrollView;
	RelativeLayout contentLayout;
	PlayControlView playControlView;
	RelativeLayout headerLayout;
	private LinearLayout bottomLayout;
	private ScrollViewWithListView commentList;
	CommentAdapter commentAdapter;
	/**
	 * Backs commentAdapter. loadComments replaces this list with a new one, so any reference held
	 * elsewhere to the old list goes stale.
	 */
	List<CommentEntity> comments = new ArrayList<CommentEntity>();
	/**
	 * The record being shown, or null when nothing was passed. bindRecordInfo writes counts and
	 * user fields back into it, and finishWithResult reads it when reporting results to the
	 * caller.
	 */
	FoundInfoEntity recordInfo;

	private LinearLayout commentLayout;
	private RelativeLayout recordLayout;
	private ImageButton commentIcon;

	private LinearLayout commentBar;
	
	private TextView nameText;
	private TextView ageText;
	private TextView risingStarLabel;
	private TextView genderText;
	private TextView locationText;
	private Button shareButton;
	private TextView titleText;
	private TextView adminText;
	private TextView descAdminText;
	private TextView descriptionText;
	ImageButton  praiseButton;
	private WindowManager windowManager;
	private ImageButton backButton;
	TextView listenCountText;
	TextView praiseCountText;
	TextView shareCountText;
	TextView commentCountText;
	TextView currentTimeText;
	TextView durationText;
	ImageView playImage;
	SeekBar progressSeekBar;
	
	private View inputView;
	public MediaPlaybackController mediaController;
	/**
	 * Row chosen in onDelete and read by deleteSelectedComment after the user confirms.
	 */
	int selectedCommentIndex;
	private int screenWidth;
	static double maxVolume = 100.0;
	private int barHeight;
	/**
	 * Vertical scroll distance past which the floating bar is requested. It is computed in
	 * updateLayoutSizes.
	 */
	private int scrollThreshold;
	View emptyView;
	private static View floatingView;
	private int bottomHeight;
	/**
	 * Row whose edit state was last toggled by onReply. It starts at 0, so the first tap on any
	 * other row clears every row's edit flag.
	 */
	private int lastReplyIndex;
	
	/**
	 * A single result intent is reused, so extras from earlier finishWithResult calls stay until
	 * they are overwritten.
	 */
	private Intent resultIntent = new Intent();
	/**
	 * The comment being replied to. It is null for a top-level comment, and submitComment uses it
	 * to pick the reply target uid.
	 */
	private CommentEntity replyTarget;
	/**
	 * Launch source from the "where" extra. Only the value 1 enables the avatar and name box click
	 * targets.
	 */
	private int fromWhere;
	/**
	 * Resource id from the launch extras. When it is non-empty, the page ignores the passed entity
	 * and loads the record by this id.
	 */
	private String resId;
	ImageLoader imageLoader;
	ImageView animationView;
	public Handler finishHandler = new FinishHandler(this);
	ImageButton playButton;
	ImageView iconImage;
	PhotoSwitcherView2 photoSwitcher;
	private  TextView recordNameText;
	boolean hasLoaded;
	
	LoadingDialog loadingDialog;
	
	
	PlatformActionListener shareListener= new SharePlatformListener(this);

	private  DialogCallback dialogCallback=new RecordStateTitleListener(this);
	
	/**
	 * 停止播放并返回结果后关闭页面
	 */
	public void exitPage() {
		ActionLogger.logEvent(R.string.umid_Playpage_Back_clk);
		finishWithResult(462);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903043);
		Bundle  bundle = getIntent().getExtras();
		if (null != bundle) {
			recordInfo = (FoundInfoEntity) bundle
					.getSerializable("CHILD_WINDOW_DATA");
			fromWhere = bundle.getInt("where", 0);
			resId=bundle.getString("resId");
			if(!TextUtils.isEmpty(resId)){
				recordInfo=null;
				fetchResInfo(resId);
			}
		} else {
			recordInfo = null;
			fromWhere = 0;
			resId=null;
		}
		imageLoader = new ImageLoader();
		// Views must be bound first, because initPlayControl and loadContent use the fields set
		// here.
		initViews();
		initPlayControl();
		loadContent();
		// Listens for the outgoing-call broadcast so the handler can react while a record may be
		// playing. The receiver is unregistered in onDestroy.
		phoneStateReceiver = new PhoneStateReceiver(outgoingCallHandler);
		registerReceiver(phoneStateReceiver, new IntentFilter("android.intent.action.NEW_OUTGOING_CALL"));
	}

	/**
	 * Hands the floating bar, the scroll view and a visibility listener to the root layout, then
	 * routes the play control view's actions to this activity.
	 */
	private void initPlayControl() {
		scrollView = (ScrollView) findViewById(R.id.fullContent);
		FloatViewLayout parentPanel = (FloatViewLayout) findViewById(R.id.root_framelayout);
		parentPanel.setViews(findViewById(R.id.float_bar),
				scrollView,
				new PlayerBarVisibilityListener(this));
		playControlView = (PlayControlView) findViewById(R.id.play_control_view);
		playControlView.setOnControlActionListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Bundle  bundle = intent.getExtras();
		if (null != bundle) {
			recordInfo = (FoundInfoEntity) bundle
					.getSerializable("CHILD_WINDOW_DATA");
			fromWhere = bundle.getInt("where", 0);
			resId=bundle.getString("resId");
			if(!TextUtils.isEmpty(resId)){
				recordInfo=null;
				fetchResInfo(resId);
			}
		} else {
			recordInfo = null;
			fromWhere = 0;
		}
		// Click targets are refreshed because fromWhere may differ from the first launch.
		if(fromWhere!=1){
			iconImage.setEnabled(false);
			findViewById(R.id.box_name).setEnabled(false);
		}else{
			iconImage.setEnabled(true);
			findViewById(R.id.box_name).setEnabled(true);
		}
		loadContent();
	}

	/**
	 * Rebuilds the layout sizes and the comment list, then shows either the passed record or an
	 * empty placeholder page.
	 */
	public void loadContent() {
		initLayout();
		 loadComments();
		if (null != recordInfo) {
			showRecordInfo();
		} else {
			showEmptyInfo();
		}

	}

	/**
	 * Sizes the panda view relative to the screen and starts the idle animation. On a 1080 by 1920
	 * screen the view is 720 by 768.
	 */
	public void showRecordInfo() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.width=(int) (DisplayUtil.getScreenWidth()/1.5);
		lp.height=(int)(DisplayUtil.getScreenHeight()/2.5);
		animationView.setLayoutParams(lp);
		
		playEnterAnimation();
		// Binds a placeholder with empty user fields and only the record name and counts copied,
		// so stale user data is not shown before the server reply.
		FoundInfoEntity tempInfo=new FoundInfoEntity();
		tempInfo.setuName(null);
		tempInfo.setBirthday(null);
		tempInfo.setuSex(1);
		tempInfo.setProvince("");
		tempInfo.setCity("");
		tempInfo.setCanPraise(true);
		RecordInfoEntity tempRecord=new RecordInfoEntity();
		tempInfo.setRecordInfo(tempRecord);
		tempInfo.getRecordInfo().setRecordName(recordInfo.getRecordInfo().getRecordName());
		tempInfo.getRecordInfo().setListenCount(recordInfo.getRecordInfo().getListenCount());
		tempInfo.getRecordInfo().setPraiseCount(recordInfo.getRecordInfo().getPraiseCount());
		tempInfo.getRecordInfo().setShareCount(recordInfo.getRecordInfo().getShareCount());
		tempInfo.getRecordInfo().setCommentCount(recordInfo.getRecordInfo().getCommentCount());
		
		bindRecordInfo(tempInfo);
		playControlView.setFoundInfoEntity(tempInfo);
		 
		titleText.setText(recordInfo.getRecordInfo().getRecordName());
		durationText.setText(CommonUtil2.formatTime(recordInfo
				.getRecordInfo().getRecordTime()));
		currentTimeText.setText("00:00");
		progressSeekBar.setProgress(0);
		String totalHeadPath = recordInfo.getIconUrl();
		imageLoader.loadImageUseDefault(totalHeadPath, null, iconImage,
				2130837645, this);
		// The rising star label and its admin note appear only when getRisingStar is positive.
		if (recordInfo.getRisingStar() > 0
				) {
			risingStarLabel.setVisibility(View.VISIBLE);
			risingStarLabel.setText(recordInfo.getDescRisingStar());
			if(!TextUtils.isEmpty(recordInfo.getDescAdmin())){
				adminText.setText(recordInfo.getDescAdmin());
				adminText.setVisibility(View.VISIBLE);
			}else{
				adminText.setVisibility(View.GONE);
			}
		} else {
			risingStarLabel.setVisibility(View.GONE);
		}
		if ( null !=recordInfo.getRecordInfo()) {
			String descAdmin = recordInfo.getRecordInfo().getDescAdmin();
			String description =recordInfo.getRecordInfo().getDescription();

			if(!TextUtils.isEmpty(descAdmin)){
				descAdminText.setVisibility(View.VISIBLE);
				descAdminText.setText(descAdmin);
			}else{
				descAdminText.setVisibility(View.GONE);
			}

				if(!TextUtils.isEmpty(description)){
					descriptionText.setVisibility(View.VISIBLE);
					descriptionText.setText(description);
				}else{
					descriptionText.setVisibility(View.GONE);
				}
			
		}

		// Fetching fresh info and starting the download both happen only when the login check
		// returns true. The check is given uploadCallback and the code 32.
		if (LoginChecker.getInstance().checkLogin(this, true, true, uploadCallback, 32)) {
			fetchResInfo(recordInfo.getRecordInfo()
					.getResid());
				downloadRecord(recordInfo.getRecordInfo()
					.getRecordFileName());

		}
	}

	/**
	 * 播放页没传值的时候也要显示一个空页面
	 */
	public void showEmptyInfo(){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.width=(int) (DisplayUtil.getScreenWidth()/1.5);
		lp.height=(int)(DisplayUtil.getScreenHeight()/2.5);
		animationView.setLayoutParams(lp);
		
		playEnterAnimation();
		FoundInfoEntity tempInfo=new FoundInfoEntity();
		tempInfo.setuName(null);
		tempInfo.setBirthday(null);
		tempInfo.setuSex(1);
		tempInfo.setProvince("");
		tempInfo.setCity("");
		tempInfo.setCanPraise(true);
		RecordInfoEntity tempRecord=new RecordInfoEntity();
		tempInfo.setRecordInfo(tempRecord);
		tempInfo.getRecordInfo().setRecordName("");
		tempInfo.getRecordInfo().setListenCount(0);
		tempInfo.getRecordInfo().setPraiseCount(0);
		tempInfo.getRecordInfo().setShareCount(0);
		tempInfo.getRecordInfo().setCommentCount(0);
		 bindRecordInfo(tempInfo);
		 playControlView.setFoundInfoEntity(tempInfo);
		 
		titleText.setText("");
		durationText.setText(CommonUtil2.formatTime(0));
		currentTimeText.setText("00:00");
		progressSeekBar.setProgress(0);
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			updateLayoutSizes();
		}
		super.onWindowFocusChanged(hasFocus);
	}


	@Override
	public void onBackPressed() {
		exitPage();
		super.onBackPressed();
	}

	/**
	 * Stores the screen size in DisplayUtil for the size calculations in showRecordInfo and
	 * initLayout, then binds the views and attaches one listener object per clickable area.
	 */
	private void initViews() {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		DisplayUtil.setScreenWidth(dm.widthPixels);
		DisplayUtil.setScreenHeight(dm.heightPixels);
		commentList = (ScrollViewWithListView) findViewById(R.id.commentList);
		animationView=(ImageView)findViewById(R.id.animation_view);
		photoSwitcher=(PhotoSwitcherView2)findViewById(R.id.photo_switcher);
		playImage=(ImageView) findViewById(R.id.playss);
		
		progressSeekBar = (SeekBar) findViewById(R.id.seekbar);
		currentTimeText = (TextView) findViewById(R.id.time);
		durationText = (TextView) findViewById(R.id.length);
		titleText = (TextView) findViewById(R.id.title);
		adminText=(TextView)findViewById(R.id.txt_desc_rising);
		descAdminText=(TextView)findViewById(R.id.desc_admin);
		descriptionText=(TextView)findViewById(R.id.description);
		listenCountText = (TextView) findViewById(R.id.pa_listennum);
		praiseCountText = (TextView) findViewById(R.id.pa_votenum);
		
		 iconImage = (ImageView) findViewById(R.id.picon);
		 praiseButton=(ImageButton)findViewById(R.id.pa_votebutton);
		 commentLayout = (LinearLayout)findViewById(R.id.pa_sharebutblank);
		 recordLayout=(RelativeLayout) findViewById(R.id.list_record_layout);
		 playButton=(ImageButton) findViewById(R.id.list_play_button);
		 shareButton=(Button) findViewById(R.id.button_recommend);
		 ageText=(TextView)findViewById(R.id.age);
		 nameText = (TextView) findViewById(R.id.name);
		 risingStarLabel=(TextView)findViewById(R.id.rising_star_label);
		 genderText=(TextView)findViewById(R.id.txt_gender);
		 locationText=(TextView)findViewById(R.id.provice);
		 emptyView=(View)findViewById(R.id.no_data_hint);
		 recordNameText=(TextView)findViewById(R.id.there_no_data_hint);
		 
		 playImage.setOnClickListener(new TopPlayerPlayClickListener(this));
		
		progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
		
		commentLayout.setOnClickListener(new PraiseClickListener(this));
		recordLayout.setOnClickListener(new RecordWindowOpenClickListener(this));
		shareButton.setOnClickListener(new ReportClickListener(this));
		iconImage.setOnClickListener(new TopPlayerFirstClickListener(this));
		findViewById(R.id.box_name).setOnClickListener(new TopPlayerSecondClickListener(this));
		// The avatar and name box respond to taps only when the page was opened with where equal
		// to 1.
		if(fromWhere!=1){
			iconImage.setEnabled(false);
			findViewById(R.id.box_name).setEnabled(false);
		}else{
			iconImage.setEnabled(true);
			findViewById(R.id.box_name).setEnabled(true);
		}
		emptyView.setOnClickListener(new TopPlayerActionClickListener(this));
		initCommentViews();
	}

	public void initCommentViews() {
		commentBar = (LinearLayout) findViewById(R.id.comment_bar);
		commentIcon = (ImageButton) findViewById(R.id.btn_comment);
		shareCountText = (TextView) findViewById(R.id.pa_sharenum);
		commentBar.setOnClickListener(new ShareClickListener(this));

	}

	/**
	 * Requires a login, then stops playback if wasPlaying is set or pauses it if it is playing. It
	 * then opens the personal page with this record and where set to 2.
	 */
	final void openPersonalPage(){
		if(!LoginChecker.getInstance().checkLogin(this, true, true,null,0)){
			return;
		}
		ActionLogger.logEvent(R.string.umid_Playpage_Userinfomation_clk);
		if (mediaController != null) {
			if (mediaController.wasPlaying) {
				mediaController.stop();
			} else if (mediaController.getPlaybackState() == MediaPlaybackController.STATE_PLAYING) {
				mediaController.pause();
			}
		}
		Intent i = new Intent(TopPlayerActivity.this,
				PersonalPageActivity.class);
		Bundle bundle = new Bundle();
		if (recordInfo != null) {
			// Clears the photo before the entity is put into the bundle, which keeps the
			// serialized extra smaller.
			recordInfo.setUserPhoto(null);
		}
		bundle.putSerializable("CHILD_WINDOW_DATA", recordInfo);
		bundle.putInt("where", 2);
		i.putExtras(bundle);
		startActivity(i);
	}

	/**
	 * Sets the main content height to the screen height minus the three dimensions and 32 pixels.
	 * For example, a 1920 screen with dimensions of 100, 120 and 2 gives 1666. The same params are
	 * applied to the player top bar.
	 */
	public void initLayout() {
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		headerLayout = (RelativeLayout) findViewById(R.id.server_content);
		
		// windowManager is fetched again here because onStop sets it to null.
		initWindowManager();
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		float headerHeight = getResources().getDimension(2131099648);
		float menuHeight = getResources().getDimension(2131099655);
		float lineHeight = getResources().getDimension(2131099656);
		contentLayout=(RelativeLayout)findViewById(R.id.main_content);
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		lp.height=(int) (DisplayUtil.getScreenHeight()-headerHeight-menuHeight-lineHeight-32);
		contentLayout.setLayoutParams(lp);
		RelativeLayout playerTopBar=(RelativeLayout)findViewById(R.id.layout_top_player_bar_content);
		playerTopBar.setLayoutParams(lp);
		LayoutInflater mInflater = LayoutInflater.from(TopPlayerActivity.this);
		View mView = mInflater.inflate(2130903114, null);
		inputView = (View) mView.findViewById(R.id.inputInclude);
		backButton = (ImageButton) findViewById(R.id.back_button);
		commentCountText = (TextView) findViewById(R.id.pa_comsharenum);
		backButton.setOnClickListener(new TopPlayerActionClickListener(this));
	}

	/**
	 * 弹出输入框
	 */
	public void showCommentDialog(CommentEntity comment) {
		
		if(!CommonUtil.isLoginCheck(TopPlayerActivity.this)){
			Toast.makeText(TopPlayerActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(this, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
			intent.putExtra("tag", "checkLogin");
			startActivityForResult(intent,800);
		}else{
		
		// A null comment means a top-level comment on the record, which its owner may not post. A
		// non-null comment means a reply, which may not target the user's own comment.
		if (comment == null) {
			if (APPSettingHelper.User != null && recordInfo != null
					&& APPSettingHelper.User.getUid().equals(recordInfo.getUid())) {
				ToastUtil.showLong(TopPlayerActivity.this, "您不能给自己添加评论");
				return;
			}
		} else {
			if (comment.getMasterUid().equals(APPSettingHelper.User.getUid())) {
				ToastUtil.showLong(TopPlayerActivity.this, "您不能给回复自己评论");
				return;
			}
		}
		
		String type=comment==null?"comment":"reply";
		// Any earlier dialog is dismissed, so at most one input dialog is open. Its submitted text
		// comes back through onTextSubmitted.
		if (commentDialog != null) {
			commentDialog.dismiss();
			commentDialog = null;
		}
		commentDialog = new CommentInputDialog(TopPlayerActivity.this,type,"");
		commentDialog.setCallback(this);
		commentDialog.show();
		}
	}

	/**
	 * 播放/暂停切换
	 */
	public void togglePlay() {
		if (mediaController != null && mediaController.wasPlaying) {
			ToastUtil.showLong(TopPlayerActivity.this,"正在缓冲,请稍等...");
		} else if (mediaController != null
				&& mediaController.getPlayer() != null) {
			if (mediaController != null
					&& mediaController.getPlaybackState() == MediaPlaybackController.STATE_PLAYING) {
				ActionLogger.logEvent(R.string.umid_Playpage_Pause_clk);
				mediaController.pause();
				playEnterAnimation();
			} else if (mediaController != null
					&& mediaController.getPlaybackState() == MediaPlaybackController.STATE_PAUSED) {
				ActionLogger.logEvent(R.string.umid_Playpage_Start_clk);
				mediaController.play();
				playSongAnimation();
			}
		} else {
			if (null != recordInfo) {
				downloadRecord(recordInfo.getRecordInfo()
						.getRecordFileName());

			}

		}

	}

	public Animation.AnimationListener scaleAnimationListener = new ScaleAnimationListener(this);

	/**
	 * Plays the button scale animation on the given view, and scaleAnimationListener reacts to its
	 * events.
	 */
	public void buttonScaleAnim(View button) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.topplaer_buttonscale);
		animation.setAnimationListener(scaleAnimationListener);
		button.startAnimation(animation);
	}

	/**
	 * Builds a looping animation from five cached frames named pandaenter0001 to pandaenter0005,
	 * each shown for 200 ms, so one loop lasts one second.
	 */
	public void playEnterAnimation(){
		AnimationDrawable playerAnimation=new AnimationDrawable();
		Bitmap bitmap;
		int id;
		for(int i=1;i<=5;i++){
			// The name keeps four digits. Frame 9 becomes pandasong0009 and frame 10 becomes
			// pandasong0010.
			if(i<10){
				id = getResources().getIdentifier("pandaenter000"+i, "drawable", getPackageName());
			}else{
				id = getResources().getIdentifier("pandaenter00"+i, "drawable", getPackageName());
			}
			bitmap = BitmapCache.getInstance().getBitmap(id, getApplicationContext());
			playerAnimation.addFrame(new BitmapDrawable(bitmap), 200);
		}
		playerAnimation.setOneShot(false);
		animationView.setBackgroundDrawable(playerAnimation);
		playerAnimation.start();
	}
	
	/**
	 * Same as playEnterAnimation but with 13 song frames, so one loop lasts 2.6 seconds. It is
	 * shown while the record plays.
	 */
	public void playSongAnimation(){
		AnimationDrawable playerAnimation=new AnimationDrawable();
		Bitmap bitmap;
		int id;
		for(int i=1;i<=13;i++){
			if(i<10){
				id = getResources().getIdentifier("pandasong000"+i, "drawable", getPackageName());
			}else{
				id = getResources().getIdentifier("pandasong00"+i, "drawable", getPackageName());
			}
			bitmap = BitmapCache.getInstance().getBitmap(id, getApplicationContext());
			playerAnimation.addFrame(new BitmapDrawable(bitmap), 200);
		}
		playerAnimation.setOneShot(false);
		animationView.setBackgroundDrawable(playerAnimation);
		playerAnimation.start();
	}
	
	/**
	 * Runs the 13 praise frames once on a separate view and stops on the last frame, because
	 * one-shot is true.
	 */
	public void playPraiseAnimation(){
		ImageView praiseView=(ImageView)findViewById(R.id.panda_praise_view);
		AnimationDrawable playerAnimation=new AnimationDrawable();
		Bitmap bitmap;
		int id;
		for(int i=1;i<=13;i++){
			if(i<10){
				id = getResources().getIdentifier("pandapraise000"+i, "drawable", getPackageName());
			}else{
				id = getResources().getIdentifier("pandapraise00"+i, "drawable", getPackageName());
			}
			bitmap = BitmapCache.getInstance().getBitmap(id, getApplicationContext());
			playerAnimation.addFrame(new BitmapDrawable(bitmap), 200);
		}
		playerAnimation.setOneShot(true);
		praiseView.setBackgroundDrawable(playerAnimation);
		playerAnimation.start();
	}
	
	ResponseListener requestCallback = new PlayerResponseHandler(this);

	UploadCallback uploadCallback = new TopPlayerActionListener(this);

	/**
	 * Requests the resource details with code 102. A logged-out user gets an empty uid, so the
	 * query becomes ?uid=&resid=ID.
	 */
	public void fetchResInfo(String fileId) {
		StringBuffer url = new StringBuffer("http://api.service.example/NetSocial/GetResInfo");
		if (APPSettingHelper.User != null && !TextUtils.isEmpty(APPSettingHelper.User.getUid())) {
			url.append("?uid=" + APPSettingHelper.User.getUid());
		} else {
			url.append("?uid=");
		}
		url.append("&resid=" + fileId);
		HttpRequest request = new HttpRequest(url.toString(), "");
		request.setMethod(0);
		request.send(requestCallback,102);
	}
	
	/**
	 * Sends the uid, resid and flag as a JSON body with code 100. If building the JSON fails, a
	 * toast is shown and nothing is sent.
	 */
	public void requestPraise(String uid, String fileId,
			boolean flag) {
		JSONObject object = new JSONObject();
		try {
			object.put("uid", uid);
			object.put("resid", fileId);
			object.put("flag", flag);
			String jsonBody=object.toString();
			HttpRequest request = new HttpRequest("http://api.service.example/NetSocial/Praise",
					jsonBody);
			request.setMethod(1);
			request.setRequest("http://api.service.example/NetSocial/Praise", jsonBody);
			request.send(requestCallback, 100);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showLong(TopPlayerActivity.this,"点赞数据初始化失败!");
		}
	}
	
	/**
	 * Reports a play of the resource with code 101, sending the id as a query parameter.
	 */
	public void reportPlay(String fileId) {
		StringBuffer url = new StringBuffer("http://api.service.example/NetSocial/OnClickPlay");
		
		url.append("?resid=" + fileId);
		HttpRequest request = new HttpRequest(url.toString(), "");
		request.setMethod(0);
		request.send(requestCallback,
				101);
	}
	
	/**
	 * Sends a JSON body with code 104. The uid is included only when logged in, and islogin is set
	 * to 1 or 0 to match.
	 */
	public void requestShare(String fileId){
		StringBuffer url = new StringBuffer("http://api.service.example/NetSocial/Share");	
		JSONObject object = new JSONObject();
		try {
			if(CommonUtil.isLoginCheck(TopPlayerActivity.this))
			{
				object.put("uid", APPSettingHelper.User.getUid());
				object.put("islogin", 1);
			}
			else{
				object.put("islogin", 0);
			}
			object.put("resid", fileId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String jsonBody=object.toString();
		String shareurl = url.toString();
		HttpRequest request = new HttpRequest(shareurl,jsonBody);
		request.setMethod(1);
		request.setRequest(shareurl, jsonBody);
		request.send(requestCallback,104);
	}
	
	
	
	/**
	 * Sends a complaint about the resource with code 103, passing the id as a query parameter.
	 */
	public void requestComplain(String fileId){
		StringBuffer url = new StringBuffer("http://api.service.example/NetSocial/Complain");	
		url.append("?resid=" + fileId);
		HttpRequest request = new HttpRequest(url.toString(), "");
		request.setMethod(0);
		request.send(requestCallback,103);
	}

	
	@SuppressWarnings("deprecation")
	public  void bindRecordInfo(FoundInfoEntity data) {
		if (null != data) {
					String uName = data.getuName();
					String birthday = data.getBirthday();
					String gender = String.valueOf(data.getuSex());
					String provice = data.getProvince();
					String city = data.getCity();
					String recordName="";
					long listenNum = 0;
					long voteNum = 0;
					long shareNum = 0;
					long commentNum = 0;
					// Defaults to praised when data has no record info, which leaves the praise
					// button in its cannot-praise state.
					boolean praised=true;
					if(null != data.getRecordInfo()){
						recordName=data.getRecordInfo().getRecordName();
						listenNum = data.getRecordInfo().getListenCount();
						voteNum = data.getRecordInfo().getPraiseCount();
						shareNum = data.getRecordInfo().getShareCount();
						commentNum = data.getRecordInfo().getCommentCount();
						praised=data.getRecordInfo().isPraise();
					}
					if (uName == null ) {
						nameText.setText("");
						uName="";
					} else {
						nameText.setText(uName);
					}
					if(birthday==null||birthday.equals("")){
						ageText.setText("");
					}else{
						// The age is derived from the birthday string, and the birthday is also
						// kept on recordInfo.
						int age=DateUtil.getAgeFromBirthday(birthday);
						ageText.setText(age+"岁");
						if(recordInfo!=null){
							recordInfo.setBirthday(birthday);
						}
					}
					int sex=0;
					// Sex code 1 shows the boy label and 2 the girl label. Any other value shows
					// nothing and is stored back as 0.
					if (gender.equals("1")) {
						genderText.setText(getResources().getString(
								R.string.boy));
						sex=1;
					} else if (gender.equals("2")) {
						genderText.setText(getResources().getString(
								R.string.girl));
						sex=2;
					} else {
						genderText.setText("");
					}
					// The placeholder value for an unknown place is cleared, so the location reads
					// blank instead of showing that word.
					if(provice.equals("未知")){
						provice="";
					}
					if(city.equals("未知")){
						city="";
					}
					locationText.setText(new StringBuilder(provice).append(" ").append(city).toString());
					
					// 计数取本地已有值与新值中的较大者
					if(recordInfo!=null && recordInfo.getRecordInfo()!=null)
					{
						// Each count takes the larger of the new and the stored value. For
						// example, new listens of 10 and stored listens of 12 display 12, and 12
						// is written back.
						if(listenNum<recordInfo.getRecordInfo().getListenCount())
						{
							listenNum=recordInfo.getRecordInfo().getListenCount();
						}
						if(voteNum<recordInfo.getRecordInfo().getPraiseCount())
						{
							voteNum=recordInfo.getRecordInfo().getPraiseCount();
						}
						if(shareNum<recordInfo.getRecordInfo().getShareCount())
						{
							shareNum=recordInfo.getRecordInfo().getShareCount();
						}
						if(commentNum<recordInfo.getRecordInfo().getCommentCount())
						{
							commentNum=recordInfo.getRecordInfo().getCommentCount();
						}
					}

					if (listenCountText != null) {
						listenCountText.setText(new StringBuilder()
								.append(listenNum).toString());
					}
					if (praiseCountText != null) {
						
						praiseCountText.setText(new StringBuilder()
								.append(voteNum).toString());
					}
					if (shareCountText != null) {
						shareCountText.setText(new StringBuilder()
								.append(shareNum).toString());
					}
					if (commentCountText != null) {
						commentCountText.setText(new StringBuilder()
								.append(commentNum).toString());
					}
					if(recordNameText!=null && !TextUtils.isEmpty(recordName)){
						recordNameText.setText(recordName);
						// Recommended records get a right-side badge drawn at bounds 1,1 to 45,51
						// with 10 pixels of padding.
						if(recordInfo!=null && recordInfo.getRecordInfo()!=null && recordInfo.getRecordInfo().isRecommend())
						{
							Drawable drawable = getResources().getDrawable(2130837909);  
							drawable.setBounds(1,1,45,51);
							recordNameText.setCompoundDrawables(null,null ,drawable,null);
							recordNameText.setCompoundDrawablePadding(10);
						}
					}
					if(recordInfo!=null)
					{
					// The state is inverted on purpose: an already praised record can no longer be
					// praised.
					if(praised){
						 setPraiseState(false);
					}else{
						 setPraiseState(true);
					}
					}
					if(recordInfo!=null){
						recordInfo.setuSex(sex);
						recordInfo.setProvince(provice);
						recordInfo.setCity(city);
						recordInfo.setuName(uName);
						if(recordInfo.getRecordInfo()!=null){
							recordInfo.getRecordInfo().setListenCount(listenNum);
							recordInfo.getRecordInfo().setPraiseCount(voteNum);
							recordInfo.getRecordInfo().setShareCount(shareNum);
							recordInfo.getRecordInfo().setCommentCount(commentNum);
						}
					}
		}
	}
	
	
	/**
	 * Stores whether a praise is still allowed, which onFirstOption checks, and picks the matching
	 * background for the praise button.
	 */
	public void setPraiseState(boolean canPraise){
		if(recordInfo!=null){
			recordInfo.setCanPraise(canPraise);
		}
		if(canPraise){
			praiseButton.setBackgroundResource(2130838208);
		}else{
			praiseButton.setBackgroundResource(2130837784);
		}
	}

	private void downloadRecord(String fileId) {
		// Player setup for the file runs on a new worker thread, so the UI thread is not blocked.
		new Thread(new PlayerInitRunnable(this,fileId)).start();
	}
	
	@Override
	public void onPause()
	{
		// Cancels any pending toast so it does not stay on screen after leaving the page.
		ToastUtil.cancel();
		super.onPause();
		ActionLogger.onPageEnd(TAG);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		ActionLogger.onPageStart(TAG);
	}

	/**
	 * Works only after initLayout has set bottomLayout. The threshold is the content height plus
	 * 20, so content of 800 gives 820.
	 */
	public void updateLayoutSizes() {
		if (bottomLayout != null) {
			bottomHeight = bottomLayout.getHeight();
			scrollThreshold = contentLayout.getHeight() + 60
					- 40;
			barHeight = (int) getResources()
					.getDimension(2131099648);
		}
	}

	@Override
	public void onScrollStateChanged(int top) {
		int pos = commentList.getFirstVisiblePosition();// 得到第一个可见元素的位置
		if (Math.abs(top) >= scrollThreshold || pos != 0) {
			if (floatingView == null) {
				showFloatView();
			}
		} else {
			if (Math.abs(top) <= scrollThreshold && floatingView != null) {

				hideFloatView();
			}
		}

	}

	@Override
	public void onScrollStopped() {
	}

	/**
	 * Replaces the list and adapter, then requests page 0 with up to 100 rows using code 300, but
	 * only when a record with record info is present.
	 */
	public void loadComments() {
		if (comments != null) {
			comments.clear();
		}
		comments = new ArrayList<CommentEntity>();
		commentAdapter = new CommentAdapter(this, comments, this);
		commentList.setAdapter(commentAdapter);
		if (null != recordInfo&&null!=recordInfo.getRecordInfo()) {
			requestCommentList(recordInfo.getRecordInfo().getResid(), 0, 100);
		}
	}

	/**
	 * Needs a record and a logged-in user. A reply passes the target comment's master uid, and a
	 * top-level comment passes null.
	 */
	public void submitComment(String content) {
		if (comments != null && commentList != null && recordInfo != null && APPSettingHelper.User!=null) {
			if (replyTarget == null) {
				if (null != recordInfo.getRecordInfo()) {
					postComment(content, recordInfo.getRecordInfo().getResid(), 
							APPSettingHelper.User.getUid(), null);
				}
			} else {
				if (null != recordInfo.getRecordInfo()) {
					postComment(content, recordInfo.getRecordInfo().getResid(),
							APPSettingHelper.User.getUid(),
							replyTarget.getMasterUid());
				}
			}
		}

	}

	/**
	 * 传递评论数据
	 */
	private  void postComment(String context, String id,
			String uid, String repluyerUid) {
		// Nothing is sent unless both the resource id and the user id are non-empty. A top-level
		// comment sends an empty slaveruid. The loading dialog is shown after the request with
		// code 301 is queued.
		if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(uid)) {
			JSONObject object = new JSONObject();
			try {
				object.put("context", context);
				object.put("resid", id);
				object.put("masteruid", uid);
				if (!TextUtils.isEmpty(repluyerUid)) {
					object.put("slaveruid", repluyerUid);
				} else {
					object.put("slaveruid", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpRequest request = new HttpRequest("http://api.service.example/NetSocialComments/add",
					object.toString());
			request.setMethod(1);
			request.send(requestCallback, 301);
			loadingDialog = DialogHelper.getIt(TopPlayerActivity.this)
					.GetLoadingDialog(0);
			loadingDialog.show();
		}
	}

	public void requestCommentList(String fileId, int index, int count) {
		StringBuffer url = new StringBuffer("http://api.service.example/NetSocialComments/GetList");
		url.append("?resid=" + fileId);
		url.append("&page=" + index);
		url.append("&rows=" + count);
		HttpRequest request = new HttpRequest(url.toString(), "");
		request.setMethod(0);
		request.send(requestCallback,300);
		
	}
	
	/**
	 * Only a logged-in user whose uid matches the comment's master uid reaches the delete request,
	 * sent with code 302. Other users get a toast, and logged-out users go to the login screen.
	 */
	private void deleteComment(CommentEntity comment) {
		if (comment != null) {
			if(!CommonUtil.isLoginCheck(TopPlayerActivity.this))
			{
				Toast.makeText(TopPlayerActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(this, SystemMenuWindow.class);
				intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
				intent.putExtra("tag", "checkLogin");
				startActivityForResult(intent,800);
			}
			else if (!TextUtils.isEmpty(APPSettingHelper.User.getUid())
					&& !APPSettingHelper.User.getUid().equals(comment.getMasterUid())) {
				Toast.makeText(TopPlayerActivity.this, "你只能删除自己发表的评论或你回复别人的评论",
						Toast.LENGTH_SHORT).show();
			} else {
				JSONObject object = new JSONObject();
				try {
					object.put("guid", comment.getGuid());
					object.put("uid", APPSettingHelper.User.getUid());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpRequest request = new HttpRequest("http://api.service.example/NetSocialComments/delete",
						object.toString());
				request.setMethod(1);
				request.send(requestCallback, 302);
				loadingDialog = DialogHelper.getIt(TopPlayerActivity.this)
						.GetLoadingDialog(0);
				loadingDialog.show();
			}

		}
	}
	
	

	/**
	 * Checks that the index stored by onDelete is still inside the current list, since the list
	 * may have been reloaded in between. It then clears the row's edit flag.
	 */
	private void deleteSelectedComment() {
		if (selectedCommentIndex >= 0 && comments != null
				&& comments.size() > 0 && selectedCommentIndex < comments.size()) {
			CommentEntity comment = comments.get(selectedCommentIndex);
			if (comment != null) {
				deleteComment(comment);
				comment.setEdit(false);
			}
		}
	}

	private void showFloatView() {
	}

	public void hideFloatView() {
	}

	/**
	 * Caches the window service, which initLayout reads for the screen width.
	 */
	public void initWindowManager() {
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	@Override
	protected void onStop() {
		if (windowManager != null) {
			hideFloatView();
			windowManager = null;
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(phoneStateReceiver);
	}

	private PhoneStateReceiver phoneStateReceiver=null;

	private OutgoingCallHandler outgoingCallHandler = new PhoneCallReceiver(this);

	@Override
	public void onTextSubmitted(String content) {
			submitComment(content);
	}

	/**
	 * Pauses a playing record and stops one that is still loading. In any other state it does
	 * nothing.
	 */
	final void resumeRecord() {
		if (mediaController != null
				&& mediaController.getPlaybackState() == MediaPlaybackController.STATE_PLAYING) {
			mediaController.pause();
		} else if(mediaController != null
				&& mediaController.getPlaybackState() == MediaPlaybackController.STATE_LOADING){
			mediaController.stop();
		}
	}
	
	OnControllerEventListener recordEventListener = new PlayerRecordListener(this);

	/**
	 * Stops and releases the controller. The resource id and counts are put into the result only
	 * when a record exists, and the resource id is read from its record info.
	 */
	public void finishWithResult(int where)
	{
		if (mediaController != null) {
			mediaController.stop();
			mediaController = null;
		}
		if(recordInfo!=null){
			resultIntent.putExtra("ruid", recordInfo.getUid());
			resultIntent.putExtra("resid", recordInfo.getRecordInfo().getResid());
			resultIntent.putExtra("listencount", recordInfo.getRecordInfo().getListenCount());
			resultIntent.putExtra("praisecount",recordInfo.getRecordInfo().getPraiseCount());
			resultIntent.putExtra("sharecount", recordInfo.getRecordInfo().getShareCount());
			setResult(where, resultIntent);
		}
	}
	@Override
	public void onReply(int index,CommentEntity info) {
		
		if(!CommonUtil.isLoginCheck(TopPlayerActivity.this))
		{
			Toast.makeText(TopPlayerActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(this, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
			intent.putExtra("tag", "checkLogin");
			startActivityForResult(intent,800);
		}
		else{
		if (lastReplyIndex != index) {
			clearEditState();
			lastReplyIndex = index;
		}
		if(info!=null)
		{
			if(info.isEdit()==true)
			{
				comments.get(index).setEdit(false);
			}else{
				comments.get(index).setEdit(true);
			}
		}
		
		commentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onEdit(int index,CommentEntity info) {
		if (comments != null && comments.size() > 0
				&& index < comments.size()) {
			replyTarget = comments.get(index);
			replyTarget.setEdit(false);
			showCommentDialog(replyTarget);
		}
	}

	@Override
	public void onDelete(int index,CommentEntity info) {
		selectedCommentIndex = index;
		// The confirm dialog is widened to 90 percent of the display width, so a 1080 pixel
		// display gives 972. The attributes are changed after show().
		OptionDialog dialog = new OptionDialog(this, this);
		dialog.show();
		android.view.WindowManager.LayoutParams wl = dialog.getWindow()
				.getAttributes();
		Display d = getWindowManager().getDefaultDisplay();
		wl.width = (int) (d.getWidth() * 0.9);
		dialog.getWindow().setAttributes(wl);
	}

	@Override
	public void onConfirm() {
		deleteSelectedComment();
	}

	/**
	 * Clears the edit flag on every loaded comment. An empty or null list is left unchanged.
	 */
	private void clearEditState() {
		if (comments != null && comments.size() > 0) {
			for (CommentEntity comment : comments) {
				comment.setEdit(false);
			}
		} else {
			return;
		}
	}
	
	@Override
	public void onFirstOption() {
		
		if(!CommonUtil.isLoginCheck(TopPlayerActivity.this))
		{
			Toast.makeText(TopPlayerActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(this, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
			intent.putExtra("tag", "checkLogin");
			startActivityForResult(intent,800);
		}
		else{
			if(recordInfo!=null && recordInfo.isCanPraise())
			{
			String fileName= recordInfo.getRecordInfo().getRecordFileName();
			String fileId=fileName.substring(0,fileName.lastIndexOf("."));
			requestPraise(APPSettingHelper.User.getUid(), fileId, true);
			playPraiseAnimation();
			}else
			{
				ToastUtil.showLong(TopPlayerActivity.this, "您已赞过了哦!");
			}
		}
	}

	@Override
	public void onSecondOption() {
		    if (recordInfo == null) {
		    	return;
		    }
		    String resid = recordInfo.getRecordInfo().getResid();
			String contents = String.format("快来给%s的好声音点赞吧！点击进入~",recordInfo.getuName());
			String url = "http://share.service.example/activity/xhz_fx/index.html?resid="+resid;
			ShareConfig config = new ShareConfig(
					 recordInfo.getRecordInfo().getRecordName(),
					contents,
					url);
			config.setComment(recordInfo.getIconUrl());
			config.setMusicUrl(recordInfo.getRecordInfo().getRecordFileName());
			ShareHelper2.share(this, config,shareListener);
	}

	@Override
	public void onThirdOption() {
		replyTarget = null;
		showCommentDialog(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 800 is the login screen. On result code 1, a page opened by resource id is
		// fetched again for the now logged-in user.
		if (requestCode == 800) {
			if (resultCode == 1) {
				if(!TextUtils.isEmpty(resId)){
					recordInfo=null;
					fetchResInfo(resId);
				}
			} 
		} 
	}
	
}
