/*
 * Confirmation screen for exchanging points for an album. onCreate reads the album passed as
 * "CHILD_WINDOW_DATA" and a snapshot of the user's score, then fills in the cover, name, price and
 * a row of coloured info tags. exchangeAlbum either shows the not-enough dialog or posts the
 * exchange and shows a loading dialog. navigateToIntegralCenter routes to the points center one
 * way in parent mode and another way in child mode.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.component.FlowLayout;
import com.iflytek.component.FlowLayout.LayoutParams;
import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.LoadingDialog;
import com.iflytek.hipanda.common.DialogHelper.RemainderNotEnoughDialog;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.PostByParamsRequest;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.umeng.UmengActivity;
import com.iflytek.umeng.UmengStatistics;

import java.util.HashMap;
import java.util.Map;

public class ExpenseConfirmWindow extends UmengActivity{
	
	private ImageView coverView;
	private ImageLoader imageLoader = new ImageLoader();
	
	BestAlbumDTO album;
	private int remainingScore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.expense_confirm_window);
		
		// readArguments must run before bindAlbum, which dereferences album. A missing extra
		// leaves album null.
		readArguments();
		
		findViewById(R.id.expense_confirm_back_btn).setOnClickListener(new FinishClickListener(this));
		
		SpannableStringBuilder ssb = new SpannableStringBuilder("兑换成功后此专辑会解锁，同时还会以专辑的形式呈现在已经兑换的列表中。");
		// Characters 25 to 28 (the end index 29 is exclusive) are coloured #b27ff6, so the indices
		// must move if the sentence changes.
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#b27ff6")), 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		((TextView)findViewById(R.id.expense_album_desc)).setText(ssb);
		
		findViewById(R.id.expense_confirm_btn).setOnClickListener(new ConfirmClickListener(this));
		
		bindAlbum(album);
	}
	
	private void readArguments(){
		album = (BestAlbumDTO) getIntent().getSerializableExtra("CHILD_WINDOW_DATA");
		// The score is read once here, so exchangeAlbum compares against this snapshot rather than
		// a fresh value.
		remainingScore = IntegralHelper.getInstance(getApplication()).getScore();
	}
	
	/**
	 * 绑定专辑数据  
	 * @param album
	 */
	private void bindAlbum(BestAlbumDTO album){
		coverView = (ImageView)findViewById(R.id.expense_album_cover);
		// The cover image uses the album's banner URL.
		imageLoader.loadImage(album.getBanner(), null, coverView);
		
		((TextView)findViewById(R.id.expense_album_name)).setText(album.getName());
		((TextView)findViewById(R.id.expense_remaining_integral)).setText("剩余" + remainingScore);
		((TextView)findViewById(R.id.expense_album_integral)).setText(album.getScore() + "");
		
		addInfoTags();
		
		findViewById(R.id.expense_album_guide_buy).setOnClickListener(new LoginCheckClickListener(this));
	}
	
	private void addInfoTags(){
		LayoutParams params = null;
		TextView textView = null;
		FlowLayout flowLayout = (FlowLayout)findViewById(R.id.album_info_panel);
		
		// One LayoutParams instance, with 3 px side and 5 px top and bottom margins, is set on
		// every tag.
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(3, 5, 3, 5);
		
		// The author tag is added only when the author is non-empty. The other four tags are
		// always added, even when the exchange description is empty.
		if(!TextUtils.isEmpty(album.getAuthor())){
			textView = new TextView(this);
			textView.setText("作者: " + album.getAuthor());
			textView.setTextSize(13);
			textView.setPadding(3, 5, 3, 5);
			textView.setLayoutParams(params);
			textView.setTextColor(getResources().getColor(R.color.white));
			textView.setBackgroundColor(Color.parseColor("#7bcdfd"));
			flowLayout.addView(textView);
		}
		
		textView = new TextView(this);
		textView.setText("共" + album.getItemCount() + "集");
		textView.setTextSize(13);
		textView.setPadding(3, 5, 3, 5);
		textView.setLayoutParams(params);
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setBackgroundColor(Color.parseColor("#9ae6c0"));
		flowLayout.addView(textView);
		
		textView = new TextView(this);
		textView.setText(album.getExchangeDesc());
		textView.setTextSize(13);
		textView.setPadding(3, 5, 3, 5);
		textView.setLayoutParams(params);
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setBackgroundColor(Color.parseColor("#d8a5f4"));
		flowLayout.addView(textView);
		
		textView = new TextView(this);
		textView.setText("兑换数: " + album.getExchangeCount());
		textView.setTextSize(13);
		textView.setPadding(3, 5, 3, 5);
		textView.setLayoutParams(params);
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setBackgroundColor(Color.parseColor("#ff9a6e"));
		flowLayout.addView(textView);
		
		textView = new TextView(this);
		textView.setText("喜爱数: " + album.getPraiseCount());
		textView.setTextSize(13);
		textView.setPadding(3, 5, 3, 5);
		textView.setLayoutParams(params);
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setBackgroundColor(Color.parseColor("#ff94b6"));
		flowLayout.addView(textView);
	}
	
	final void navigateToIntegralCenter(){
		// Parent mode broadcasts "com.iflytek.MESSAGE_SWITCH_PAGE" and then pops to the parent
		// activity. The receiver in AnimEntrance listens for a different action.
		if(PandaApplication.isInParentMode()){
			Intent intent = new Intent("com.iflytek.MESSAGE_SWITCH_PAGE");
			intent.putExtra("switchPage", "integralCenter");
			sendBroadcast(intent);
			PandaApplication.popToParentActivity();
		} else {
			// Child mode first pops back to AnimEntrance, then opens SystemMenuWindow on the
			// points page and records the opening for analytics.
			PandaApplication.popToAnimEntranceActivity();
			Intent intent = new Intent(this, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "integralCenter");
			startActivity(intent);
			UmengStatistics.onIntegralCenterOpened(this);
		}
	}
	
	/**
	 * While this is false, exchangeAlbum returns at once.
	 */
	private boolean canExchange = true;
	final void exchangeAlbum(){
		if(!canExchange){
			return;
		}
		// For example, 80 remaining points against a price of 100 shows the not-enough dialog and
		// sends nothing.
		if(remainingScore < album.getScore()){
			showRemainderNotEnoughDialog();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", APPSettingHelper.User.getUid());
			params.put("albumid", album.getId() + "");
			// Posts the uid and albumid; ExchangeCallback receives the server's answer.
			PostByParamsRequest request = new PostByParamsRequest("http://api.example/Score/ExchangeOneAlbum", params, new ExchangeCallback(this));
			request.addHeader("Accept-Encoding", "gzip, deflate");
			Netroid.newRequestQueue(this).add(request);
			// The loading dialog, created with argument 0, is kept in loadingDialog after it is
			// shown.
			loadingDialog = DialogHelper.getIt(this).GetLoadingDialog(0);
			loadingDialog.show();
		}
	}
	
	LoadingDialog loadingDialog;
	
	final void showBuySuccessDialog(){
		// Only a dismiss listener, given this activity, is attached here.
		DialogHelper.getIt(this).GetBuySuccessDialog().setOnDismissListener(new ExpenseDismissListener(this));
	}
	
	private void showRemainderNotEnoughDialog(){
		RemainderNotEnoughDialog dialog = DialogHelper.getIt(this).GetRemainderNotEnoughDialog();
		// The dialog gets a dismiss listener and a button listener, and both receive this
		// activity.
		dialog.setOnDismissListener(new ExpenseDismissFinishListener(this));
		dialog.setButtonListener(new ExpenseDialogButtonListener(this));
	}
	
}
