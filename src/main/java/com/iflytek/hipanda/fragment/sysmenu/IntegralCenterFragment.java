/*
 * Shows the signed-in user's bamboo-shoot (竹笋) score, sign-in counters and two task lists:
 * unfinished one-off tasks and all daily tasks. It also turns taps on task rows into score uploads
 * or into jumps to other screens. The summary in mIntegralCenterDTO starts from IntegralHelper's
 * cached or default summary. After each server fetch (onFetchIntegralFinish) or task upload
 * (onRequestFinish), it is replaced and redrawn through setIntegralScoreAndTasksState. initViews
 * must run before SetUserInfo, because SetUserInfo writes into the views and adapters that
 * initViews creates.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.CircleImageView;
import com.iflytek.component.ExtendedListView;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.HeaderImageHelper;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.IntegralHelper.FetchIntegralListener;
import com.iflytek.hipanda.common.IntegralHelper.GetIntegralParam;
import com.iflytek.hipanda.common.IntegralHelper.UploadIntegralCallbackData;
import com.iflytek.hipanda.common.IntegralHelper.UploadIntegralParam;
import com.iflytek.hipanda.common.NetRequestCallback;
import com.iflytek.hipanda.common.ShareHelper;
import com.iflytek.hipanda.common.ShareHelper.ShareInfo;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.IntegralCenterDTO;
import com.iflytek.hipanda.pojo.IntegralOnceTaskDTO;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.hipanda.view.AnimEntrance;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.ClickEventReporter;
import com.iflytek.umeng.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class IntegralCenterFragment extends BaseFragment implements OnClickListener
,FetchIntegralListener, NetRequestCallback{
	/**
	 * Header image for runnable to apply to mHeaderView; while it is null, running runnable leaves
	 * the current image unchanged.
	 */
	Bitmap bitmap=null;
	//显示已加载的头像
	final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if(bitmap != null){
				mHeaderView.setImageBitmap(bitmap);
			}
		}
	};
	private final Handler handler = new Handler();
	View 		    view;
	CircleImageView mHeaderView;
	TextView        mBambooScoreView;
	TextView        mSignTextView1;
	TextView        mSignTextView2;
	TextView 		mTasksLeftView;
	View            mSignScoreContainer;
	TextView        mSignScoreText;
	Button			mSignBtn;
	View			mLinearLayoutLogin;
	ExtendedListView mNewTaskListView;
	ExtendedListView mDayTaskListView;
	ICAdapter        mNewTaskAdapter;
	ICAdapter        mDayTaskAdapter;
	/**
	 * Set through setIsChildMode; it only picks which broadcast action task "2003" sends.
	 */
	private boolean mIsChildMode;

	/**
	 * Created by showExchangeDialog; onActivityResult forwards to it only when it has been
	 * created.
	 */
	private ActivationExchangeDialog mActivationExchangeDialog;

	/**
	 * getItemData reads this without a null check, so initViews must assign it before any task
	 * lookup or redraw.
	 */
	private IntegralCenterDTO mIntegralCenterDTO;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout root's own layout params are not resolved against a
		// container.
		view = inflater.inflate(R.layout.integralcenter_page, null);
		// Assigned before initViews, which reads the cached summary through mHelper.
		mHelper = IntegralHelper.getInstance(getActivity().getApplication());
		initViews();
		// Must follow initViews, since the redraw it triggers uses the adapters and text views
		// created there.
		this.switchViewByState();

		//检查兑换码
		checkAndProcessExcode();

		return view;
	}

	private IntegralHelper mHelper;
	/**
	 * Binds every view and click handler, chooses which summary to show, and builds the adapters
	 * for both lists.
	 */
	private void initViews(){
		
		//头像
		mHeaderView = (CircleImageView) view.findViewById(R.id.headerview);
		//登陆/注册 布局
		mLinearLayoutLogin = view.findViewById(R.id.LinearLayoutLogin);
		//登陆/注册button
		final Button btnLogin = (Button) view.findViewById(R.id.btnlogin);
		// Opens SystemMenuWindow on its "otherLogin" child screen.
		btnLogin.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btnlogin:
					Intent intent = new Intent(getActivity(), SystemMenuWindow.class);
	                intent.putExtra("CHILD_WINDOW_NAME","otherLogin");
	                getActivity().startActivity(intent);
					break;

				default:
					break;
				}
				
			}
			
		});

		mBambooScoreView = (TextView) view.findViewById(R.id.bamboo_score_text);
		mSignTextView1   = (TextView) view.findViewById(R.id.sign_days_text1);
		mSignTextView2   = (TextView) view.findViewById(R.id.sign_days_text2);
		mTasksLeftView   = (TextView) view.findViewById(R.id.task_leftover_count_tx);
		mSignScoreContainer = view.findViewById(R.id.score_container);
		mSignScoreText = (TextView) view.findViewById(R.id.add_score_text);
		mSignBtn       = (Button)     view.findViewById(R.id.sign_btn); 
		mSignBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sign();
			}
		});
		//充值兑换界面
		View btnExchange = this.view.findViewById(R.id.btnExchange); 
		btnExchange.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(CommonUtil.isLoginCheck(getActivity())){
					// The dialog is offered only to logged-in users. When it finishes, the summary
					// is refetched with refresh=false (no network check, no wait indicator),
					// whatever the outcome.
					IntegralHelper.getInstance(getActivity().getApplication()).showExchangeDialog(
							getActivity(),new FetchIntegralListener(){
	
								@Override
								public void onFetchIntegralFinish(boolean succeed) {
									getIntegralFromServer(false);
								}
	
									
							},IntegralHelper.EXCHANGE_COINSOURCE.RECHANGE_PAGE,null);
				}
			}
			
		});
		//积分兑换记录
		View btnRecords = this.view.findViewById(R.id.btnRecords);btnRecords.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The records screen opens without any login check.
				Intent intent = new Intent(IntegralCenterFragment.this.getActivity(),
						MusicBarWindow.class);
				intent.putExtra("CHILD_WINDOW_NAME", "RecordFragment");
				IntegralCenterFragment.this.getActivity().startActivity(intent);
								
				
			}
			
		});
		
		mIntegralCenterDTO = mHelper.getIntegralSummury();
		// The cached summary is kept only for a logged-in user with a non-null cache; otherwise
		// the helper's default summary is shown, so logged-out users see the default task set.
		if(CommonUtil.isLoginCheck(getActivity()) && mIntegralCenterDTO != null){
		}else{
			mIntegralCenterDTO = mHelper.getIntegralSummuryDefault();
		}
		// Contains only one-off tasks that are not complete. It is null when the summary has no
		// one-off list, and in that case, as with an empty list, the list and its title are
		// hidden.
		List<IntegralOnceTaskDTO> newUserList = getNewUserTasks();
		mNewTaskListView = (ExtendedListView) view.findViewById(R.id.listview_integralcenter1);
		mNewTaskAdapter = new ICAdapter(this, newUserList);
		mNewTaskListView.setAdapter(mNewTaskAdapter);
		//if new user tasks are not available, hide the list and title..
		if(newUserList == null || newUserList.size() == 0){
			mNewTaskListView.setVisibility(View.GONE);
			view.findViewById(R.id.titleNewUser).setVisibility(View.GONE);
		}
		mDayTaskListView = (ExtendedListView) view.findViewById(R.id.listview_integralcenter2);
		// Daily tasks are passed unfiltered, so completed ones stay listed.
		mDayTaskAdapter = new ICAdapter(this, mIntegralCenterDTO.getDailyTaskSummer());
		mDayTaskListView.setAdapter(mDayTaskAdapter);
	}
	
	public void setIsChildMode(boolean childMode){
		this.mIsChildMode = childMode;
	}
	
	/**
	 * Reads the "excode" extra from the hosting activity's intent. The dialog has to be shown
	 * first, because setExcode is called on the instance that showExchangeDialog creates.
	 */
	public void checkAndProcessExcode(){
		String code = getActivity().getIntent().getExtras().getString("excode");
		if(!TextUtils.isEmpty(code)){
			this.showExchangeDialog();
			this.mActivationExchangeDialog.setExcode(code);
		}
	}

	/**
	 * The size is applied to the dialog's window after show(): 90% of screen width and 50% of
	 * height. For example, a 1080x1920 display gives 972x960.
	 */
	final void showExchangeDialog(){
		mActivationExchangeDialog = new ActivationExchangeDialog(this, getActivity());
		mActivationExchangeDialog.setCanceledOnTouchOutside(false);
		mActivationExchangeDialog.show();
		Window dialogWindow = mActivationExchangeDialog.getWindow();  
		Display d = getActivity().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高  
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的0.9
		lp.height = (int) (d.getHeight() * 0.5); //高度设置为屏幕的0.5
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Builds a new list rather than filtering in place. It returns null when there is no summary
	 * or no one-off list, and an empty list when every one-off task is complete.
	 */
	private List<IntegralOnceTaskDTO> getNewUserTasks(){
		List<IntegralOnceTaskDTO> tasks = null;
		if(mIntegralCenterDTO != null && mIntegralCenterDTO.getOnceTaskSummery() != null){
			tasks = new ArrayList<IntegralOnceTaskDTO>();
			for(IntegralOnceTaskDTO task : mIntegralCenterDTO.getOnceTaskSummery()){
				if(!task.getIsComplete()){
					tasks.add(task);
				}
			}
		}
		return tasks;
	}
	
	/**
	 * 根据登录状态设置控件，未登录的模式下，不查询积分信息
	 */
	private void switchViewByState(){
		SetUserInfo(true);
	}	


	/**
	 * Login is judged only by a non-empty user name. Logged in, it fills the profile header, draws
	 * the cached summary and then fetches a fresh one with the wait indicator. Logged out, it
	 * shows the logout layout and redraws, which clears every task's completion flag.
	 */
	private void SetUserInfo(boolean refresh){
		
		UserDTO userInfo = APPSettingHelper.getIt(getActivity()).getUserDTO();
		boolean isLogin = !TextUtils
				.isEmpty(userInfo.getName());
		
		if (isLogin)
		{
			HeaderImageHelper.getInstance(getActivity().getApplication()).setHeaderImage(mHeaderView);
			ImageView userSex = (ImageView)view.findViewById(R.id.userSex);
			if(!TextUtils.isEmpty(userInfo.getSex())){
				// "1" selects the boy icon, and any other non-empty value selects the girl icon.
				// An empty value leaves the icon as it was.
				userSex.setImageResource("1".equals(userInfo.getSex())?R.drawable.boy:R.drawable.girl);
			}
			((TextView) view.findViewById(R.id.textUserName)).setText(userInfo.getName());
			((TextView) view.findViewById(R.id.textAge)).setText(CommonUtil.calAge(userInfo.getBirthday())+"岁");
			((TextView) view.findViewById(R.id.textLocation)).setText(userInfo.getProvince()+userInfo.getCity());
			mLinearLayoutLogin.setVisibility(View.VISIBLE);
			((LinearLayout)view.findViewById(R.id.layoutLogout)).setVisibility(View.GONE);
			// Drawing the current summary first keeps numbers on screen while the fetch below is
			// in flight.
			this.setIntegralScoreAndTasksState();
			getIntegralFromServer(true);
			IntegralCenterDTO mIntegralSummaryDefault = IntegralHelper.getInstance(getActivity().getApplication()).getIntegralSummuryDefault();
			List<IntegralOnceTaskDTO> onceTaskSummery = mIntegralSummaryDefault.getOnceTaskSummery();
		
            
		}else{
			((LinearLayout)view.findViewById(R.id.LinearLayoutLogin)).setVisibility(View.GONE);
			((LinearLayout)view.findViewById(R.id.layoutLogout)).setVisibility(View.VISIBLE);
			mBambooScoreView.setText("竹笋");
			this.setIntegralScoreAndTasksState();
		}
	}
	/**
	 * The result arrives in onFetchIntegralFinish because this fragment is the listener. With
	 * refresh=false, mIsCheckNet and mIsShowWait keep whatever defaults GetIntegralParam has.
	 */
	final void getIntegralFromServer(boolean refresh){
		GetIntegralParam param = new GetIntegralParam();
	    param.mActivity      = getActivity();
	    param.mListener      = this;
	    if(refresh){
	    	param.mIsCheckNet    = true;
	    	param.mIsShowWait    = true;
	    }
		IntegralHelper.getInstance(getActivity().getApplication()).
		getIntegralSummeryFromServer(param);
	}
	
	@Override
	public void onFetchIntegralFinish(boolean succeed) {
		if(succeed){
			if(mHelper.getIntegralSummury() != null){
				mIntegralCenterDTO = mHelper.getIntegralSummury();
				this.preprocessIntegralCenterDTO();
			}
			this.setIntegralScoreAndTasksState();
		}else{
			TipMsgHelper.ShowLMsg(getActivity(), "获取积分失败");
		}
		
	}
	@Override
	public void onRequestFinish(Object data) {
		if(data != null){
			UploadIntegralCallbackData callbackData = (UploadIntegralCallbackData)data;
			if(callbackData.mIsOk && callbackData.mParam != null){
				IntegralOnceTaskDTO dto = getItemData(callbackData.mParam.mTaskId);
				if(mIntegralCenterDTO != null){
					dto.setIsComplete(true);
					if(mHelper.getIntegralSummury() != null){
						mIntegralCenterDTO = mHelper.getIntegralSummury();
						mIntegralCenterDTO.getUserScore().addScore(dto.getScore());
						if("2004".equals(callbackData.mParam.mTaskId)){
							mIntegralCenterDTO.getUserScore().setSignDays(mIntegralCenterDTO.getUserScore().getSignDays()+1);
							mIntegralCenterDTO.getUserScore().setSignInContinuous(mIntegralCenterDTO.getUserScore().getSignInContinuous()+1);
						}
						preprocessIntegralCenterDTO();
					}
					this.setIntegralScoreAndTasksState();
				}
			}
		}
	}
	
	/**
	 * Called after each summary replacement; its body is empty, so the calls have no effect.
	 */
	private void preprocessIntegralCenterDTO(){
	}
	
	/**
	 * Redraws score, sign texts, sign button, remaining-task count and both lists from
	 * mIntegralCenterDTO. It branches on whether a user score exists.
	 */
	private void setIntegralScoreAndTasksState(){
		if(mIntegralCenterDTO != null && mIntegralCenterDTO.getUserScore() != null){
			
			/**
			 * 竹笋的显示type
			 */
			String bambooScoreInfo = "竹笋: "+mIntegralCenterDTO.getUserScore().getScore()+"";
			// "竹笋: " is four characters, so a span starting at 4 colors only the number. A score
			// of 120 gives "竹笋: 120", with characters 4 to 6 in red.
			SpannableStringBuilder builder = new SpannableStringBuilder(bambooScoreInfo);   
			//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色  
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);   
		    builder.setSpan(redSpan, 4, bambooScoreInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
		    mBambooScoreView.setText( builder);
		    /**
		     * 签到1
		     */
		    String signcount1 =  getResources().getString(R.string.score_tip_msg1, mIntegralCenterDTO.getUserScore().getSignDays())+"";
			SpannableStringBuilder builder2 = new SpannableStringBuilder(signcount1);   
			//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色  
			ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.RED);
			ForegroundColorSpan redSpan4 = new ForegroundColorSpan(Color.RED);
		    // Fixed range that colors characters 2 and 3 of the formatted score_tip_msg1 text.
		    builder2.setSpan(redSpan2, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    // The span ends one character before the end and starts the digit count earlier, so it
		    // colors the digits right before the final character. For example, 15 sign days in a
		    // 10-character string colors characters 7 and 8.
		    builder2.setSpan(redSpan4,signcount1.length() - (mIntegralCenterDTO.getUserScore().getSignDays()+"").length()-1 , signcount1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		    mSignTextView1.setText(builder2);
		    /**
		     * 签到2
		     */
		    String signcount2 = getResources().getString(R.string.score_tip_msg2, mIntegralCenterDTO.getUserScore().getSignDaysContinuos())+"";
			SpannableStringBuilder builder3 = new SpannableStringBuilder(signcount2);   
			ForegroundColorSpan redSpan5 = new ForegroundColorSpan(Color.RED);
		    builder3.setSpan(redSpan5,signcount2.length() - (mIntegralCenterDTO.getUserScore().getSignDaysContinuos()+"").length()-1 , signcount2.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		    mSignTextView2.setText(builder3);
		    /**
		     * 签到积分
		     */
			mSignScoreContainer.setVisibility(View.VISIBLE);
			// Shows "+score" of task "2004", or "0" when the summary has no such task.
			IntegralOnceTaskDTO dto = this.getItemData("2004");
			String scoreText = dto != null?"+"+dto.getScore():"0";
			mSignScoreText.setText(scoreText);
			
		}else{
			String bambooScoreInfo = "竹笋: 0";
			SpannableStringBuilder builder = new SpannableStringBuilder(bambooScoreInfo);   
			//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色  
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);   
		    builder.setSpan(redSpan, 4, bambooScoreInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
		    mBambooScoreView.setText( builder);
		    mSignTextView1.setText(R.string.score_tip_msg11);
		    mSignTextView2.setText(R.string.score_tip_msg22);
			// INVISIBLE rather than GONE, so the container keeps its space in the layout.
			mSignScoreContainer.setVisibility(View.INVISIBLE);
			
		}
		// The label is reset on each redraw. It changes to 已签到 with the button disabled only when
		// task "2004" exists and is complete.
		IntegralOnceTaskDTO dto = this.getItemData("2004");
		mSignBtn.setText("每日签到");
		if(dto != null && dto.getIsComplete()){
			mSignBtn.setText("已签到");
			mSignBtn.setEnabled(false);
		}
		// Task "2004" is left out of the daily count, so signing in does not change this number.
		int leftCount = this.getCountOfTasksLeft();
		String taskCount =  getResources().getString(R.string.task_tip_msg, leftCount);   
		SpannableStringBuilder builder4 = new SpannableStringBuilder(taskCount);   
		ForegroundColorSpan redSpan6 = new ForegroundColorSpan(Color.RED);
	    // Colors the single character at index 4 of the formatted task_tip_msg text.
	    builder4.setSpan(redSpan6,4,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	    mTasksLeftView.setText(builder4);   
		
		// For logged-out users every completion flag is cleared before the adapters are refreshed,
		// so all tasks appear not done.
		if(!CommonUtil.isLoginCheck(getActivity())){
			resetIntegralBtnState();
		}
		// A fresh filtered list goes to the new-task adapter. The daily adapter gets new data only
		// when a summary exists, but it is notified either way.
		this.mNewTaskAdapter.setDatas(getNewUserTasks());
		this.mNewTaskAdapter.notifyDataSetChanged();
		if(this.mIntegralCenterDTO != null){
			this.mDayTaskAdapter.setDatas(this.mIntegralCenterDTO.getDailyTaskSummer());
		}
		mDayTaskAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Flips the flags on the task objects in place, in both the one-off and the daily list; null
	 * lists are skipped.
	 */
	private void resetIntegralBtnState(){
		if(mIntegralCenterDTO != null ){{
			    if(mIntegralCenterDTO.getOnceTaskSummery() != null){
				    for(IntegralOnceTaskDTO dto : mIntegralCenterDTO.getOnceTaskSummery()){
				    	dto.setIsComplete(false);
				    }
			    }
			} 
			{
				if(mIntegralCenterDTO.getDailyTaskSummer() != null){
				    for(IntegralOnceTaskDTO dto : mIntegralCenterDTO.getDailyTaskSummer()){
				    	dto.setIsComplete(false);
				    }
			    }
			}
		}
	}
	
	/**
	 * Counts incomplete one-off tasks plus incomplete daily tasks other than "2004". For example,
	 * one-off [done, open] and daily ["2004" open, "2002" open, "2003" done] give 1 + 1 = 2.
	 */
	private int getCountOfTasksLeft(){
		int leftCount = 0;
		if(mIntegralCenterDTO != null ){
			{
			    if(mIntegralCenterDTO.getOnceTaskSummery() != null){
				    for(IntegralOnceTaskDTO dto : mIntegralCenterDTO.getOnceTaskSummery()){
				    	if(!dto.getIsComplete()){
				    		leftCount++;
				    	}
				    }
			    }
			}
			{
				if(mIntegralCenterDTO.getDailyTaskSummer() != null){
				    for(IntegralOnceTaskDTO dto : mIntegralCenterDTO.getDailyTaskSummer()){
				    	if(!dto.getIsComplete() && !"2004".equals(dto.getTask_Id())){
				    		leftCount++;
				    	}
				    }
			    }
			}
		}
		return leftCount;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the profile and summary refresh on every return to the screen. On first display
        // this follows the call made from onCreateView, so a logged-in user starts two fetches.
        this.SetUserInfo(false);
    }

	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 if(requestCode == 100 && 
				 resultCode == 1){
			 getIntegralFromServer(true);
		 }else if(requestCode == 101 && resultCode == 1){
			 if(this.mActivationExchangeDialog != null){
				 this.mActivationExchangeDialog.toExchange();
			 }
		 }else if(requestCode == 102 && resultCode == 1){
			 if(this.mActivationExchangeDialog != null){
				 this.mActivationExchangeDialog.toExchange();
			 }
		 }
	 }


	@Override
	public void onClick(View arg0) {
		final String tag = (String)arg0.getTag();
		UMStatistic(tag);
		if(!CommonUtil.isLogin(getActivity())){
			//未登录 , 点击无反应
			return;
		}
		
		if(isItemComplete(tag)){//已经完成，不增加积分，防止重复提交
			return;
		}
		switch(tag){
		case "1001":
			// Logged in, it uploads the task "1001" score; otherwise it opens the login screen.
			if(CommonUtil.isLoginCheck(getActivity())){
				uploadRegisterIntegral();
			}else{
				Intent intent = new Intent(getActivity(), SystemMenuWindow.class);
                intent.putExtra("CHILD_WINDOW_NAME","otherLogin");
                getActivity().startActivity(intent);
			}
			break;
		case "1002":
			// The upload happens only when logged in and no further profile information is
			// required; otherwise the "userInfo" screen opens.
			if(CommonUtil.isLoginCheck(getActivity()) && !CommonUtil.isNeedImproveInformation(getActivity())){
				uploadImproveIntegral();
			}else{
				Intent intent = new Intent(getActivity(), SystemMenuWindow.class);
                intent.putExtra("CHILD_WINDOW_NAME","userInfo");
                getActivity().startActivity(intent);
			}
			break;
		case "2004":
			sign();
			break;
		case "2002":
			ShareInfo shareInfo = new ShareInfo("开心熊宝", "专业早教育儿内容，轻松解决适龄宝宝成长需求，陪伴孩子快乐成长每一天。", "http://app.example/appshare/app/index.html");
			ShareHelper.share(this.getActivity(), shareInfo);
			break;
			
		case "2003":
			// The broadcast asks the host to switch to the "child_show" page, with the action
			// chosen by mIsChildMode, and then this activity closes.
			Intent intent = new Intent();
			if(mIsChildMode)
				intent.setAction("com.iflytek.MESSAGE_SWITCH_PAGE_IN_CHILDMODE");
			else
				intent.setAction("com.iflytek.MESSAGE_SWITCH_PAGE");
			intent.putExtra("switchPage", "child_show");
			this.getActivity().sendBroadcast(intent);
			this.getActivity().finish();
			break;
		case "2005":
		case "2006":
		case "2007":
		
			//打开主界面
			Intent intent1 = new Intent(getActivity(), AnimEntrance.class);
			intent1.putExtra("param", "parentIsMainActitivy");
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent1);
			ClickEventReporter.reportMainPattern(getActivity().getApplicationContext());
			getActivity().finish();
			
			break;
			
		case "2008":
			
			Intent intent2 = new Intent(getActivity(), MusicBarWindow.class);
    		intent2.putExtra("CHILD_WINDOW_NAME","DayDayFuel");
    		getActivity().startActivity(intent2);
			break;
	
		case "2009":
			// Only shows a toast built from the task's name; getItemData must find the id for this
			// to work.
			TipMsgHelper.ShowLMsg(getActivity(), "快去"+this.getItemData(tag).getTask_Name()+"吧");
			break;
			
		case "2001":
			TipMsgHelper.ShowLMsg(getActivity(), "快去"+this.getItemData(tag).getTask_Name()+"吧");
			break;
			
		}
	}
	
	/**
	 * Sends the click statistic for a task id; "2005" to "2007" and unknown ids report nothing.
	 */
	private void UMStatistic(final String tag){
		switch(tag){
		case "1001":
			ClickEventReporter.reportIntegralCenterFreshTask1(this.getActivity());
			break;
		case "1002":
			ClickEventReporter.reportIntegralCenterFreshTask2(this.getActivity());
			break;
		case "2001":
			ClickEventReporter.reportIntegralCenterDailyTask1(this.getActivity());
			break;
		case "2002":
			ClickEventReporter.reportIntegralCenterDailyTask2(this.getActivity());
			break;
		case "2003":
			ClickEventReporter.reportIntegralCenterDailyTask3(this.getActivity());
			break;
		case "2004":
			ClickEventReporter.reportIntegralCenterDailyTask4(this.getActivity());
			break;
		case "2005":
			break;
		case "2006":
			break;
		case "2007":
			break;		
		case "2008":
			ClickEventReporter.reportIntegralCenterDailyTask5(this.getActivity());
			break;
		case "2009":
			ClickEventReporter.reportIntegralCenterDailyTask6(this.getActivity());
			break;
		}
	}
	
	/**
	 * Uploads task "2004" only when the user is logged in and the task exists and is incomplete;
	 * the result comes back in onRequestFinish. The sign statistic is reported when the request is
	 * sent, not when it succeeds.
	 */
	final void sign(){
		if(CommonUtil.isLoginCheck(getActivity())){
			IntegralOnceTaskDTO dto = getItemData("2004");
			if(dto != null && !dto.getIsComplete()){
				UploadIntegralParam param = new UploadIntegralParam();
				param.mActivity = IntegralCenterFragment.this.getActivity();
				param.mTaskId = "2004";
				param.mNeedShowEffect = true;
				param.mNeedShowError = true;
				param.mIsShowWait = true;
				param.mRequestCallback = this;
				IntegralHelper.getInstance(getActivity().getApplication()).uploadIntegral(param);
				ClickEventReporter.reportIntegralCenterDailySign(IntegralCenterFragment.this.getActivity());
			}
				
		}else{
			TipMsgHelper.ShowLMsg(getActivity(), "请先登录");
		}
	}
	
	/**
	 * Uploads only when task "1001" exists and is incomplete. Error messages and the wait
	 * indicator are turned off, and the result goes to onRequestFinish.
	 */
	private void uploadRegisterIntegral(){
		if(CommonUtil.isLoginCheck(getActivity())){
			IntegralOnceTaskDTO dto = getItemData("1001");
			if(dto != null && !dto.getIsComplete()){
				UploadIntegralParam param = new UploadIntegralParam();
				param.mActivity = IntegralCenterFragment.this.getActivity();
				param.mTaskId = "1001";
				param.mNeedShowEffect = true;
				param.mNeedShowError = false;
				param.mIsShowWait = false;
				param.mRequestCallback = this;
				IntegralHelper.getInstance(getActivity().getApplication()).uploadIntegral(param);
			}
		}
	}
	
	/**
	 * Same flow as uploadRegisterIntegral, for task "1002".
	 */
	private void uploadImproveIntegral(){
		if(CommonUtil.isLoginCheck(getActivity())){
			IntegralOnceTaskDTO dto = getItemData("1002");
			if(dto != null && !dto.getIsComplete()){
				UploadIntegralParam param = new UploadIntegralParam();
				param.mActivity = IntegralCenterFragment.this.getActivity();
				param.mTaskId = "1002";
				param.mNeedShowEffect = true;
				param.mNeedShowError = false;
				param.mIsShowWait = false;
				param.mRequestCallback = this;
				IntegralHelper.getInstance(getActivity().getApplication()).uploadIntegral(param);
			}
		}
	}
	
	/**
	 * An unknown id counts as not complete, so clicks on ids missing from the summary still reach
	 * the switch in onClick.
	 */
	private boolean isItemComplete(final String taskId){
		IntegralOnceTaskDTO dto = this.getItemData(taskId);
		return (dto != null)?dto.getIsComplete():false;
	}
	/**
	 * Searches the one-off list before the daily list and returns the first match, so an id in
	 * both lists resolves to the one-off entry. An empty id returns null.
	 */
	private IntegralOnceTaskDTO getItemData(final String taskId){
		if(!TextUtils.isEmpty(taskId)){
			if(mIntegralCenterDTO.getOnceTaskSummery() != null){
				for(IntegralOnceTaskDTO dto : mIntegralCenterDTO.getOnceTaskSummery()){
					if(taskId.equals(dto.getTask_Id())){
						return dto;
					}
				}
			}
			if(mIntegralCenterDTO.getDailyTaskSummer() != null){
				for(IntegralOnceTaskDTO dto : mIntegralCenterDTO.getDailyTaskSummer()){
					if(taskId.equals(dto.getTask_Id())){
						return dto;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Removes only the first "2004" entry, in place; the break stops the loop before the index
	 * shift caused by the removal.
	 */
	final void removeSignTask(List<IntegralOnceTaskDTO> data){
		if(data != null && data.size() > 0){
			for(int i = 0; i < data.size(); i++){
				IntegralOnceTaskDTO dto = data.get(i);
				if("2004".equals(dto.getTask_Id())){
					data.remove(i);
					break;
				}
			}
		}
		
	}
	

/**
 * Creates a new error dialog on each call without keeping a reference, and sizes it like the
 * exchange dialog at 90% by 50% of the screen.
 */
final void showExchangeError(String title,String msg){
		
		ActivationExchangeErrorDialog progressDialog = new ActivationExchangeErrorDialog(this, getActivity(),title,msg);
		progressDialog.show();
		Window dialogWindow = progressDialog.getWindow();  
		Display d = getActivity().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高  
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的0.9
		lp.height = (int) (d.getHeight() * 0.5); //高度设置为屏幕的0.5
		dialogWindow.setAttributes(lp);
		
	}


}
