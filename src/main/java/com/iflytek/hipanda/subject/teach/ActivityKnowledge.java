/*
 * Lets the user teach question/answer pairs. One tab holds the question and answer inputs with
 * voice dictation; the other shows a history list, which is visible only when logged in. Adding a
 * pair requires login; otherwise the register screen opens for a result, and onActivityResult
 * re-picks the tab by login state. Submissions and history downloads go through the
 * KnowledgeManage singleton while a progress dialog is shown; outcomes arrive through
 * historyListener, and dialog dismissal goes to dismissListener. History is loaded from the app's
 * files directory in onCreate and saved back in onDestroy.
 */
package com.iflytek.hipanda.subject.teach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.subject.register.ActivityRegister;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ToastHelper;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

/**
 * 知识库修改界面
 *
 */
public class ActivityKnowledge extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, com.iflytek.ui.b
{
	private ImageButton questionTab;
	private ImageButton answerTab;
	private ImageButton accountButton;
	
	//输入界面
	EditText questionInput;
	EditText answerInput;

	//历史记录
	ListView knowledgeList;
	KnowledgeAdapter listAdapter;
	/**
	 * Set to 16 by the question dictation button and 17 by the answer one; recognition results go
	 * into the question field when 16, otherwise into the answer field.
	 */
	private int inputTarget;

	/**语音识别*/
	private com.iflytek.ui.a speechRecognizer;
	/**游标位置*/
	int savedIndex = 0;
	/**是否是公开*/
	boolean isPublic = true;
	/**进度对话框*/
	AlertDialog dialog = null;

	/**log标记*/
	String logTag = "ActivityTeachPanda";

	/**
	 * 调用语音识别
	 */
	private void startVoiceInput() {
		// Callers set inputTarget first, since the recognized text is later routed by it.
		speechRecognizer.a("sms", null, null);
		speechRecognizer.show();
		// 输出以下消息
		ToastHelper.show(R.string.input_tips);
	}

	void showProgressDialog(String text) {
		// The dialog is kept in a field so finish can cancel it if it is still showing.
		dialog = BodyDef.a(this, text);
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}
	
	/**
	 * true selects the input tab, where login state chooses the entry hint and the account icon;
	 * false selects the history tab, where the list appears only when logged in.
	 */
	private void setTabSelected(boolean isSelected) {
		if (isSelected) {
			questionTab.setBackgroundResource(R.drawable.panda_button_cell_h);
			answerTab.setBackgroundResource(R.drawable.tab_bottom02);
			findViewById(R.id.linear_input).setVisibility(View.VISIBLE);
			knowledgeList.setVisibility(View.GONE);
            if (PandaApp.getAccount().isLogin()){
                findViewById(R.id.text_entry_login).setVisibility(View.VISIBLE);
                findViewById(R.id.text_entry_unlogin).setVisibility(View.GONE);
                accountButton.setBackgroundResource(R.drawable.ic_account);
            }else {
                findViewById(R.id.text_entry_login).setVisibility(View.GONE);
                findViewById(R.id.text_entry_unlogin).setVisibility(View.VISIBLE);
                accountButton.setBackgroundResource(R.drawable.ic_account_locked);
            }
		}else {
			questionTab.setBackgroundResource(R.drawable.panda_button_cell_h_pr);
			answerTab.setBackgroundResource(R.drawable.tab_bottom);
			findViewById(R.id.linear_input).setVisibility(View.GONE);
            if (PandaApp.getAccount().isLogin()){
                knowledgeList.setVisibility(View.VISIBLE);
            }else {
                knowledgeList.setVisibility(View.GONE);
            }
		}
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        ToastHelper.onPause(ActivityKnowledge.this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // 输出消息
        ToastHelper.onResume(ActivityKnowledge.this);
        
    }
    

	@Override
	public final void a(SpeechError error) {
		
		// Only codes 10404 and 10403 cancel recognition and show the network-broken toast; a null
		// error or any other code is ignored.
		if (null != error && (error.getErrorCode() == 10404 || error.getErrorCode() == 10403)) {
			speechRecognizer.cancel();
			Toast.makeText(this, getString(R.string.toast_net_break), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void a(ArrayList<com.iflytek.speech.d> recogResult) {
		// Joins every result fragment in order into one string.
		StringBuilder sb = new StringBuilder();
		for (com.iflytek.speech.d word : recogResult) {
			sb.append(word.a);
		}

		if (inputTarget == 16) {
			int index = questionInput.getSelectionStart();
			Editable editText = questionInput.getEditableText();

			// Inserts at the cursor only when it lies inside the text; otherwise, including a
			// cursor at the very end or -1, it appends. For example, with "abc" a cursor at 1
			// inserts after "a", while 3 appends.
			if (index >= 0 && index < editText.length()) {
				editText.insert(index, sb);
			} else {
				editText.append(sb);
			}
		} else {
			int index = answerInput.getSelectionStart();
			Editable editText = answerInput.getEditableText();

			if (index >= 0 && index < editText.length()) {
				editText.insert(index, sb);
			} else {
				editText.append(sb);
			}
		}
	}
	
	@Override
	public void finish() {
		
		super.finish();
		// After finishing, any open progress dialog and pending recognition are cancelled.
		if (null != dialog && dialog.isShowing()) {
			dialog.cancel();
		}
		
		if (speechRecognizer != null) {
			speechRecognizer.cancel();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Returning from the login screen, whatever the request code, re-selects the tab: logged
		// in shows the input tab, otherwise the history tab with its list hidden.
		if (PandaApp.getAccount().isLogin()){
			setTabSelected(true);
		}else {
			setTabSelected(false);
		}
		super.onActivityResult(requestCode,resultCode,data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_add:

			// Without login, the add button opens the register screen on its login fragment; the
			// result comes back through onActivityResult.
			if (!PandaApp.getAccount().isLogin()){
				Intent intent = new Intent(this, ActivityRegister.class);
				intent.setFlags(10);
				intent.putExtra("login_fragment", true);
				startActivityForResult(intent, 10);
			}else {
				String question = questionInput.getText().toString().trim();
				String answer = answerInput.getText().toString().trim();
				// Both trimmed fields must be non-empty; otherwise only a hint toast is shown.
				if (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer)) {
					//显示进度对话框
					showProgressDialog(getResources().getString(R.string.dialog_upload_text));
					//以当前时间生成临时id
					long dateToken = System.currentTimeMillis();
					KnowledgeManage manage = KnowledgeManage.getInstance();
					// The temporary id and the stored timestamp both come from the same current
					// time. The add is submitted to KnowledgeManage, and its outcome arrives
					// through historyListener.
					String tempId=KnowledgeManage.createTempId(dateToken);
					boolean isPublic=this.isPublic;
					KnowledgeHistory histry = new KnowledgeHistory(tempId, dateToken, question, answer, isPublic);
					KnowledgeManage.getInstance().submit(KnowledgeManage.OptionState.add,histry);
					ToastHelper.show(R.string.board_teach);
				} else {
					Toast.makeText(this, R.string.teach_tips_null, Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.textview_question:
			setTabSelected(true);
			ToastHelper.show(R.string.board_ask);
			break;
		case R.id.textview_answer:
			setTabSelected(false);
			ToastHelper.show(R.string.board_answer);
			break;
		case R.id.image_dictating_question:
			// 16 and 17 are the only values read back in the recognition callback.
			inputTarget = 16;
			startVoiceInput();
			break;
		case R.id.image_dictating_answer:
			inputTarget = 17;
			startVoiceInput();
			break;
		case R.id.back:
			ToastHelper.show(R.string.exit_teach_activity);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge);
		questionTab = (ImageButton) findViewById(R.id.textview_question);
		questionTab.setOnClickListener(this);
		answerTab = (ImageButton) findViewById(R.id.textview_answer);
		answerTab.setOnClickListener(this);
        accountButton = (ImageButton) findViewById(R.id.button_add);
        accountButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.image_dictating_question).setOnClickListener(this);
		findViewById(R.id.image_dictating_answer).setOnClickListener(this);
		questionInput = (EditText) findViewById(R.id.et_question);
		answerInput = (EditText) findViewById(R.id.et_answer);
		RadioGroup group = (RadioGroup) findViewById(R.id.group_radiogroup);
		group.setOnCheckedChangeListener(new PublicCheckedHandler(this));
		group.setClickable(true);
		((RadioButton) findViewById(R.id.radio_public)).setChecked(true);
		isPublic = true;
		KnowledgeManage manage = KnowledgeManage.getInstance();
		// 设置保存地址
		manage.setSavePath(getFilesDir().getAbsolutePath());
		manage.loadHistoryList();
		manage.setListener(historyListener);
		// 加载历史
		listAdapter = new KnowledgeAdapter(this, this);
		knowledgeList = (ListView) findViewById(R.id.list);
		knowledgeList.setAdapter(listAdapter);
		knowledgeList.setOnItemLongClickListener(this);
		knowledgeList.setOnItemClickListener(this);

		// Opens on the input tab.
		setTabSelected(true);

		// 创建语音识别
		speechRecognizer = new com.iflytek.ui.a(this, "appid=YOUR_APP_ID");
		speechRecognizer.a(this);
		// Pauses the game scene's playback while this screen is open, if a scene exists.
		if (GameScene.getScene() != null) {
			GameScene.getScene().pausePlay();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//保存历史记录
		KnowledgeManage manage = KnowledgeManage.getInstance();
		com.iflytek.msc.d.f.a("KnowledgeManage", "saveHistoryList()" + manage.getHistoryList());
		Activity activity = org.cocos2d.nodes.CCDirector.theApp;
		// Writes the manager's current history list to its save path.
		RandomUtil.saveHistoryList(manage.getHistoryList(), manage.getSavePath());
	}
	
	/**
	 * 点击Item的逻辑
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {

		KnowledgeHistory item = (KnowledgeHistory) listAdapter.getItem(index);
		// Clicking an entry whose id is "0" keeps the manager's current index in savedIndex,
		// requests a down operation and shows the download dialog; other entries do nothing.
		if (item.getId().equals("0")) {
			//显示进度对话框
			savedIndex = KnowledgeManage.getInstance().getIndex();
			KnowledgeManage.getInstance().request(KnowledgeManage.OptionState.down);
			showProgressDialog(getResources().getString(R.string.dialog_download_text));
			ToastHelper.show(R.string.load_history);
		}
	}
	
	/**
	 * 长按触发弹出菜单栏
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int index, long id) {

		KnowledgeHistory histry = (KnowledgeHistory) listAdapter.getItem(index);
		// The modify/delete menu is offered only for entries whose id is not "0"; ItemMenuHandler
		// receives the position. Returning false leaves the event unconsumed.
		if (!histry.getId().equals("0")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.dialog_select_title));
			builder.setItems(new String[] { getResources().getString(R.string.dialog_modify), getResources().getString(R.string.dialog_delete) }, new ItemMenuHandler(this, index));
			builder.show();
		}
		return false;
	}

	/**
	 * 进度对话框消失后的回调处理
	 */
	private DialogInterface.OnDismissListener dismissListener = new DialogDismissHandler(this);
	
	/**
	 * 异步操作结果回调
	 */
	private KnowledgeListener historyListener = new KnowledgeResultHandler(this);
	
	
}
