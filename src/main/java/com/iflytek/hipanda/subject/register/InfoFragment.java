/*
 * Shows the user's profile page and lets the user edit it, tracking the page in three states held
 * in `state`: unlogin, logined and modify. onActivityCreated binds the views and restores the push
 * and float-window toggles. It fills the duration and network spinners from string arrays and the
 * province spinner from a UTF-16 JSON asset, picks the starting state from PandaApp's user info
 * and RegisterState.isModify, then calls updateView. updateView redraws the page from
 * PandaApp.getUserInfo() after most state changes. onClick handles every button: edits are either
 * written to the user info directly or packed into a JSON request for the hosting
 * ActivityRegister's postData, which is tagged 2 or 3.
 */
package com.iflytek.hipanda.subject.register;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.control.BirthdayPickerDialog;
import com.iflytek.hipanda.control.CustomerSpinner;
import com.iflytek.hipanda.service.FloatWindowService;
import com.iflytek.hipanda.subject.score.ScoreHandler;
import com.iflytek.hipanda.subject.score.ScoreSystemManage;
import com.iflytek.hipanda.util.common.DateChecker;
import com.iflytek.hipanda.util.common.ToastHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * ClassName: InfoFragment
 * 
 * Description: 我的信息页
 * 
 */
public final class InfoFragment extends Fragment implements View.OnClickListener {

	/**
	 * Nickname taken from the name field when saving in modify state, or from the user info in the
	 * done case; saveUserInfo writes it back.
	 */
	private String userName;
	/**
	 * Password chosen in the done case or copied from the user info; saveInfo stores this value.
	 */
	private String password;
	/**
	 * "2" selects the f_light1 sex drawable and any other value selects m_light1; updateView
	 * reloads it from the user info, so an unsaved toggle is lost on each redraw.
	 */
	private String sex = "1";

	private ImageView avatarView;
	/**
	 * Birthday date used for the age display and as the picker's starting date; only year, month
	 * and day are overwritten by restoreBirthday, so it reads as today until a valid birthday is
	 * parsed.
	 */
	protected Calendar calendar = Calendar.getInstance();

	/**
	 * Starts as unlogin; onActivityCreated replaces it before the first updateView.
	 */
	private InfoFragment.HandleState state = InfoFragment.HandleState.unlogin;

	private ImageButton editButton;
	private ImageButton logoutButton;

	/**
	 * Package-private, so same-package listener classes built with this fragment can reach these
	 * views directly.
	 */
	Button birthdayButton;
	private CustomerSpinner provinceSpinner;
	CustomerSpinner citySpinner;
	CustomerSpinner durationSpinner;
	CustomerSpinner networkSpinner;
	
	private ToggleButton pushToggle;
	private ToggleButton floatWindowToggle;
	
	private LinearLayout infoLayout;
	private LinearLayout registerLayout;

	/**
	 * Built during field initialisation with this fragment and handed to each BirthdayPickerDialog
	 * opened from the birthday button.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(
			this);
	/**
	 * Parsed from the "provinces" asset; each element is an object with a "name" string and a
	 * "cities" array, and restoreSelections searches it by index.
	 */
	JSONArray provinces;
	/**
	 * Created empty in initSpinners; the city name saved in saveInfo and the done case is read
	 * from it at the city spinner's selected position.
	 */
	ArrayAdapter<String> cityAdapter;
	/**
	 * Field used as the loop counter of restoreSelections' city search; it ends at the matched
	 * index or at the city count when nothing matches.
	 */
	int cityIndex;
	/**
	 * Birthday string in yyyy-MM-dd form, copied from the user info and sent in save requests.
	 */
	String birthday;

	/**
	 * Only inflates the layout; views are looked up in onActivityCreated because getView() returns
	 * null until this method has returned.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("InfoFragment", "onCreateView");
		return inflater.inflate(R.layout.info, container, false);
	}

	/* 用户在当前页执行了登录、注销、修改个人信息后，都会自动调用该方法更新页面显示 */
	private void updateView() {
		// Reloading sex here discards any unsaved change made with the sex button.
		sex = PandaApp.getUserInfo().getSex();
		// Logined shows a read-only profile: name, sex, avatar and birthday are disabled, while
		// the password fields, done button and spinners stay enabled.
		if (state == InfoFragment.HandleState.logined) {
			this.setRegisterEnabled(false);
			this.setSpinnersEnabled(true);
			this.restoreSelections();
			this.restoreBirthday();
			birthdayButton.setVisibility(View.GONE);
			getView().findViewById(R.id.name)
					.setVisibility(View.GONE);
			final TextView nameView = (TextView) getView().findViewById(
					R.id.name_view);
			nameView.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.birthday_view)
					.setVisibility(View.VISIBLE);
			String nickName = PandaApp.getUserInfo().getNickName();
			// With no nickname, the view shows the anonymous string in light gray so it reads as a
			// placeholder.
			if (TextUtils.isEmpty(nickName)) {
				nameView.setText(R.string.anonymous);
				nameView.setTextColor(getResources()
						.getColor(R.color.gray_light));
			} else {
				nameView.setText(nickName);
				nameView.setTextColor(getResources().getColor(
						R.color.gray_deep));
			}
			((TextView) getView().findViewById(R.id.birthday_view))
					.setText(DateChecker.getAge(calendar.getTime(),
							new Date()) + "");
			((TextView) getView().findViewById(R.id.community))
					.setText(PandaApp.getUserInfo().getCommunityNumber());
			// The avatar bitmap is wrapped in a fresh BitmapDrawable on every redraw.
			setAvatar(new BitmapDrawable(PandaApp.getUserInfo().getAvatar()));
			birthday = PandaApp.getUserInfo().getBirthday();
			if (this.sex.equals("2")) {
				getView().findViewById(R.id.sex)
						.setBackgroundResource(R.drawable.f_light1);
			} else {
				getView().findViewById(R.id.sex)
						.setBackgroundResource(R.drawable.m_light1);
			}
			this.editButton.setBackgroundResource(R.drawable.edit_blue);
			this.logoutButton.setBackgroundResource(R.drawable.logout_blue);
		} else if (state == InfoFragment.HandleState.unlogin) {
			this.setRegisterEnabled(false);
			this.setSpinnersEnabled(false);
			this.birthdayButton.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.name)
					.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.name_view)
					.setVisibility(View.GONE);
			getView().findViewById(R.id.birthday_view)
					.setVisibility(View.GONE);
			this.birthdayButton.setText("");
			((TextView) getView().findViewById(R.id.community))
					.setText("");
			birthday = PandaApp.getUserInfo().getBirthday();
			((EditText) getView().findViewById(R.id.name))
					.setText("");
			if (this.sex.equals("2")) {
				getView().findViewById(R.id.sex)
						.setBackgroundResource(R.drawable.f_light1);
			} else {
				getView().findViewById(R.id.sex)
						.setBackgroundResource(R.drawable.m_light1);
			}
			this.editButton.setBackgroundResource(R.drawable.edit_normal);
			this.logoutButton.setBackgroundResource(R.drawable.logout_normal);
		} else {
			this.setRegisterEnabled(true);
			this.setSpinnersEnabled(true);
			this.restoreSelections();
			this.restoreBirthday();
			birthdayButton.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.name)
					.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.name_view)
					.setVisibility(View.GONE);
			getView().findViewById(R.id.birthday_view)
					.setVisibility(View.GONE);
			this.restoreBirthday();
			((EditText) getView().findViewById(R.id.name)).setText(
					PandaApp.getUserInfo().getNickName());
			((TextView) getView().findViewById(R.id.community))
					.setText(PandaApp.getUserInfo().getCommunityNumber());
			// The birthday button shows the age computed from calendar, not the date itself.
			birthdayButton.setText(DateChecker.getAge(calendar.getTime(),
					new Date())
					+ "");
			durationSpinner.setSelection(this.getDurationIndex());
			if (this.sex.equals("2")) {
				getView().findViewById(R.id.sex)
						.setBackgroundResource(R.drawable.f_light1);
			} else {
				getView().findViewById(R.id.sex)
						.setBackgroundResource(R.drawable.m_light1);
			}
			this.editButton.setBackgroundResource(R.drawable.edit_yellow);
			this.logoutButton.setBackgroundResource(R.drawable.logout_yellow);
		}
	}

	/**
	 * Toggles the profile fields only: name, sex, avatar and birthday button.
	 */
	private void setRegisterEnabled(boolean enabled) {
		getView().findViewById(R.id.name)
				.setEnabled(enabled);
		getView().findViewById(R.id.sex)
				.setEnabled(enabled);
		this.avatarView.setEnabled(enabled);
		this.birthdayButton.setEnabled(enabled);
	}

	/**
	 * Toggles the password fields, the done button and all four spinners together.
	 */
	private void setSpinnersEnabled(boolean enabled) {
		getView().findViewById(R.id.edit_password)
				.setEnabled(enabled);
		getView().findViewById(R.id.password_confirm)
				.setEnabled(enabled);
		getView().findViewById(R.id.done)
				.setEnabled(enabled);
		this.durationSpinner.setEnabled(enabled);
		this.networkSpinner.setEnabled(enabled);
		this.citySpinner.setEnabled(enabled);
		this.provinceSpinner.setEnabled(enabled);
	}

	/**
	 * Moves each spinner to the position that matches the values stored in the user info.
	 */
	private void restoreSelections() {
		((TextView) getView().findViewById(R.id.community))
				.setText(PandaApp.getUserInfo().getCommunityNumber());
		// The stored network type is used directly as the spinner position, matching how saveInfo
		// stores the selected position.
		this.networkSpinner.setSelection(PandaApp.getUserInfo().getNetworkType());
		// Province and city are restored only when a province is stored; the duration below is
		// restored either way.
		if (!TextUtils.isEmpty(PandaApp.getUserInfo().getProvince())) {
			String position = PandaApp.getUserInfo().getProvince();
			String cityname = PandaApp.getUserInfo().getCity();
			try {
				int l1 = provinces.length();
				int n1;
				for (n1 = 0; n1 < l1; n1++) {
					// getString on an object element returns its JSON text, so contains matches
					// the stored province anywhere in that text, including inside its city list.
					if (provinces.getString(n1).contains(position)) {
						provinceSpinner.setSelection(n1);
						break;
					}
				}

				// With no match, the cities of the first province are searched and the province
				// spinner keeps its current selection.
				if (n1 >= l1) {
					n1 = 0;
				}
				JSONObject j1 = (JSONObject) provinces.get(n1);
				JSONArray cities = j1.getJSONArray("cities");
				int l2 = cities.length();
				for (cityIndex = 0; cityIndex < l2; ++cityIndex) {
					// Also a substring match: a stored city matches the first entry whose text
					// contains it.
					if (cities.getString(cityIndex).contains(cityname)) {
						this.citySpinner.setSelection(cityIndex);
						break;
					}
				}
				if (cityIndex >= l2) {
					this.citySpinner.setSelection(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.durationSpinner.setSelection(this.getDurationIndex());
	}

	/* 本地文件读取 */
	private String readAsset(String assetName) throws IOException {
		BufferedReader bis = new BufferedReader(new InputStreamReader(
				getActivity().getAssets().open(assetName), "UTF-16"));
		StringBuilder sb = new StringBuilder();
		String str;
		while ((str = bis.readLine()) != null) {
			sb.append(str);
		}
		return sb.toString();
	}

	/**
	 * Assigns the four spinner fields, so it must run before anything that selects or reads them.
	 */
	private void initSpinners() {
		this.durationSpinner = (CustomerSpinner) getView().findViewById(
				R.id.duration);
		// Entry positions line up with R.array.duration_values, which getDurationIndex and the
		// save paths use to convert between position and stored duration.
		String plantStrs[] = getResources().getStringArray(
				R.array.duration_entries);
		ArrayList<String> plant = new ArrayList<String>();
		for (int i = 0; i < plantStrs.length; i++) {
			plant.add(plantStrs[i]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), R.layout.layout_spinner, plant);
		this.durationSpinner.setAdapter(adapter);
		this.durationSpinner.setItems(plant);
		this.durationSpinner.setTitle("请选择使用时长:");
		this.durationSpinner
				.setOnItemSelectedListener(new DurationSelectListener(this));
		this.networkSpinner = (CustomerSpinner) getView().findViewById(
				R.id.network);
		String plantStrs1[] = getResources().getStringArray(
				R.array.network_entries);
		ArrayList<String> plant1 = new ArrayList<String>();
		for (int i = 0; i < plantStrs1.length; i++) {
			plant1.add(plantStrs1[i]);
		}
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
				getActivity(), R.layout.layout_spinner, plant1);
		this.networkSpinner.setAdapter(adapter1);
		this.networkSpinner.setItems(plant1);
		this.networkSpinner.setTitle("请选择允许使用的网络环境：");
		this.networkSpinner
				.setOnItemSelectedListener(new NetworkSelectListener(this));
		this.provinceSpinner = (CustomerSpinner) getView().findViewById(
				R.id.province);
		this.citySpinner = (CustomerSpinner) getView().findViewById(
				R.id.city);
		// The city adapter starts empty here; this method never adds city names to it.
		this.cityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner);
		this.citySpinner.setAdapter(cityAdapter);
		String jsonStr;
		// If reading or parsing fails, provinces stays null and the province spinner gets no
		// adapter; the error is only logged.
		try {
			ArrayList<String> provinceNames =new ArrayList<String>();
			jsonStr = readAsset("provinces");
			JSONTokener jsonParser = new JSONTokener(jsonStr);
			JSONObject jsonObject = new JSONObject(jsonParser);
			provinces = jsonObject.getJSONArray("provinces");
			for (int index = 0; index < provinces.length(); index++) {
				JSONObject provinceObj = (JSONObject) provinces
						.get(index);
				provinceNames.add(provinceObj.getString("name"));
			}
			// 创建省份的ArrayAdapter适配器
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this.getActivity(), R.layout.layout_spinner, provinceNames);
			this.provinceSpinner.setItems(provinceNames);
			this.provinceSpinner.setTitle("请选择您所在的省份：");
			this.provinceSpinner.setAdapter(adapter2);
			this.provinceSpinner
					.setOnItemSelectedListener(new ProvinceSelectListener(this));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns the stored duration into a string and returns the index of the equal entry in
	 * duration_values, or 0 when none matches.
	 */
	private int getDurationIndex() {
		String durationStrs[] = getResources().getStringArray(
				R.array.duration_values);
		String durationStr = String.valueOf(PandaApp.getUserInfo()
				.getDuration());
		for (int index = 0; index < durationStrs.length; ++index) {
			if (durationStrs[index].equals(durationStr)) {
				return index;
			}
		}
		return 0;
	}

	/**
	 * Leaves calendar unchanged when the birthday is empty, equals the literal pattern text, fails
	 * to parse or has an out-of-range field.
	 */
	private void restoreBirthday() {
		if (!TextUtils.isEmpty(PandaApp.getUserInfo().getBirthday())
				&& !PandaApp.getUserInfo().getBirthday()
						.equals("yyyy-MM-dd")) {
			Date temp = DateChecker.parse(
					"yyyy-MM-dd",
					PandaApp.getUserInfo()
							.getBirthday());
			// Date's deprecated getters count years from 1900 and months from 0, so getYear() > 0
			// rejects years up to 1900.
			if (temp != null && temp.getYear() > 0 && temp.getMonth() >= 0
					&& temp.getDate() > 0) {
				// Worked example: "2010-05-03" gives getYear 110 and getMonth 4, so the calendar
				// is set to year 2010, month index 4 and day 3.
				calendar.set(Calendar.YEAR, temp.getYear() + 1900);
				calendar.set(Calendar.MONTH, temp.getMonth());
				calendar.set(Calendar.DAY_OF_MONTH, temp.getDate());
			}
		}
	}

	/**
	 * Draws the level icons, the progress bar and the score and grade text from PandaApp's score
	 * info.
	 */
	private void initScoreView() {
		int[] resId = new int[] { R.drawable.rank_ic_panda1,
				R.drawable.rank_ic_panda2, R.drawable.rank_ic_panda3,
				R.drawable.rank_ic_panda4 };
		ScoreSystemManage.getInstance();
		String scoreLevel = ScoreSystemManage.getLevel(PandaApp.getScoreInfo()
				.getScore());
		// The first character of the level string must be a digit from 1 to 4, because it picks
		// the drawable from resId.
		int levelNumber = Integer.valueOf(scoreLevel.substring(0, 1));
		LinearLayout scoreView = (LinearLayout) getView().findViewById(
				R.id.score_level_view);
		// One icon is added for each character of the level string, so a level string "33" would
		// add two rank_ic_panda3 icons.
		for (int i = 0; i < scoreLevel.length(); i++) {
			ImageView panda = new ImageView(getActivity());
			panda.setBackgroundResource(resId[levelNumber - 1]);
			scoreView.addView(panda);
		}
		int myScore = PandaApp.getScoreInfo().getScore();
		ScoreSystemManage.getInstance();
		int nextScore = ScoreSystemManage.getUpgradeScore(myScore);
		ProgressBar upgrade = (ProgressBar) getView().findViewById(
				R.id.upgrade);
		// Progress is an integer percentage of the next level's score: a score of 150 with an
		// upgrade score of 200 gives 75.
		upgrade.setProgress((myScore * 100) / nextScore);
		((TextView) getView().findViewById(R.id.upgrade_score))
				.setText(myScore + "/" + nextScore);
		((TextView) getView().findViewById(R.id.myGrade))
				.setText(PandaApp.getScoreInfo().getGrade() + "");
	}
	
	/**
	 * Checks the toggle, then calls JPush only when its stopped state differs from the requested
	 * state, so the toast appears only when something changes.
	 */
	final void setPushEnabled(final boolean newOnState) {
		pushToggle.setChecked(newOnState);
		if (newOnState) {
			if (JPushInterface.isPushStopped(getActivity())) {
				JPushInterface.resumePush(getActivity());
				ToastHelper.show(R.string.toast_off);
			}
		} else {
			if (!JPushInterface.isPushStopped(getActivity())) {
				JPushInterface.stopPush(getActivity());
				ToastHelper.show(R.string.toast_on);
			}
		}
	}
	
	/**
	 * Only turning the option off has an effect beyond the toggle: it stops FloatWindowService.
	 */
	void setFloatWindowEnabled(final boolean newOnState) {
		floatWindowToggle.setChecked(newOnState);
		if (!newOnState) {
			getActivity().stopService(new Intent(getActivity(), FloatWindowService.class));
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView() is available here because onCreateView has already returned the inflated
		// layout.
		this.infoLayout = (LinearLayout) getView().findViewById(R.id.user_info);
		this.registerLayout = (LinearLayout) getView().findViewById(R.id.register_split);
		((TextView) getView().findViewById(R.id.score_save))
				.setText(Html
						.fromHtml("<font color='#e5624c'>(^_^)</font><font color= '#8f857a'>"
								+ getString(R.string.score_save) + "</font>"));
		this.avatarView = (ImageView) getView().findViewById(R.id.avatar);

		this.editButton = (ImageButton) getView().findViewById(R.id.edit);
		this.logoutButton = (ImageButton) getView().findViewById(R.id.logout);
		this.birthdayButton = (Button) getView().findViewById(R.id.birthday);
		pushToggle = (ToggleButton) getView().findViewById(R.id.push);
		// The saved toggle states are restored before the change listeners are attached below, so
		// restoring them does not trigger those listeners.
		setPushEnabled(PandaApp.getSettings().isPushEnabled());
		floatWindowToggle = (ToggleButton) getView().findViewById(R.id.float_window);
		setFloatWindowEnabled(PandaApp.getSettings().isFloatWindowEnabled());
		this.setAvatar(new BitmapDrawable(PandaApp.getUserInfo().getAvatar()));

		getView().findViewById(R.id.sex).setOnClickListener(this);
		getView().findViewById(R.id.about).setOnClickListener(this);
		getView().findViewById(R.id.register).setOnClickListener(this);
		getView().findViewById(R.id.done)
				.setOnClickListener(this);
		this.birthdayButton.setOnClickListener(this);
		this.avatarView.setOnClickListener(this);
		this.editButton.setOnClickListener(this);
		this.logoutButton.setOnClickListener(this);
		pushToggle.setOnCheckedChangeListener(new PushToggleListener(this));
		floatWindowToggle.setOnCheckedChangeListener(new FloatToggleListener(this));
		initScoreView();
		// Loads the birthday into calendar before updateView uses it to compute the age.
		restoreBirthday();
		cityIndex = 0;

		// Must run before the setSelection calls below and before updateView, since it assigns the
		// spinner fields they use.
		initSpinners();
		citySpinner.setSelection(0);
		provinceSpinner.setSelection(0);
		durationSpinner.setSelection(0);
		networkSpinner.setSelection(0);
		if (PandaApp.getUserInfo().isLoggedIn()) {
			// RegisterState.isModify is reset once read, so only the first creation after it is
			// set opens in modify state.
			if (RegisterState.isModify) {
				state = InfoFragment.HandleState.modify;
				RegisterState.isModify = false;
			} else {
				state = InfoFragment.HandleState.logined;
			}
			infoLayout.setVisibility(View.VISIBLE);
			registerLayout.setVisibility(View.GONE);
		} else {
			state = InfoFragment.HandleState.unlogin;
			infoLayout.setVisibility(View.VISIBLE);
			registerLayout.setVisibility(View.GONE);
		}
		updateView();
	}

	/**
	 * Sets the image as the view's background rather than its source drawable.
	 */
	public final void setAvatar(BitmapDrawable avatar) {
		avatarView.setBackgroundDrawable(avatar);
	}

	/**
	 * Marks the user as having no id by storing "0".
	 */
	private static void clearUserId() {
		PandaApp.getUserInfo().setUserId("0");
	}

	/**
	 * Copies the password field and the network, province, city and duration selections into the
	 * user info, saves it, and returns the page to logined.
	 */
	public final void saveInfo() {
		PandaApp.getUserInfo().setPassword(this.password);
		PandaApp.getUserInfo().setNetworkType(
				this.networkSpinner.getSelectedItemPosition());
		PandaApp.getUserInfo().setProvince(
				this.provinceSpinner.getSelectedItem().toString().trim());
		PandaApp.getUserInfo().setCity(
				this.cityAdapter.getItem(this.citySpinner
						.getSelectedItemPosition()));
		String providerStr[] = getResources().getStringArray(
				R.array.duration_values);
		// The selected duration position is mapped through duration_values and parsed as an int; a
		// non-numeric entry would throw NumberFormatException.
		PandaApp.getUserInfo().setDuration(
				Integer.valueOf(
						providerStr[this.durationSpinner
								.getSelectedItemPosition()]).intValue());
		PandaApp.getUserInfo().save();
		this.state = InfoFragment.HandleState.logined;
		this.updateView();
	}

	/* 更新用户信息 */
	public final void saveUserInfo() {
		PandaApp.getUserInfo().setNickName(userName);
		PandaApp.getUserInfo().setBirthday(birthday);
		PandaApp.getUserInfo().setSex(sex);
		PandaApp.getUserInfo().save();
		this.state = InfoFragment.HandleState.logined;
		this.updateView();
	}

	/*
	 * 用户已登录状态时执行修改个人信息，则将state转为modify，并刷新页面 此时页面可编辑，显示已填写的信息
	 * 修改完成后将state转为logined，更新ui
	 */
	@Override
	public final void onClick(View v) {

		// The edit and logout buttons change meaning with state: in modify state, edit cancels and
		// logout saves.
		switch (v.getId()) {
		// Logined enters modify and focuses the name; unlogin clears the user id and opens
		// registration; modify cancels, and updateView reloads the stored values, discarding the
		// edits.
		case R.id.edit: {
			if (state == InfoFragment.HandleState.logined) {
				state = InfoFragment.HandleState.modify;
				infoLayout.setVisibility(View.VISIBLE);
				registerLayout.setVisibility(View.GONE);
				this.updateView();
				View name = getView().findViewById(
						R.id.name);
				name.setFocusable(true);
				name.setFocusableInTouchMode(true);
				name.requestFocus();
				ToastHelper.show(R.string.action_edit);
			} else if (state == InfoFragment.HandleState.unlogin) {
				clearUserId();
				((ActivityRegister) getActivity())
						.showRegisterFragment();
				ToastHelper.show(R.string.action_resignup);
			} else {
				state = InfoFragment.HandleState.logined;
				infoLayout.setVisibility(View.VISIBLE);
				registerLayout.setVisibility(View.GONE);
				this.updateView();
				ToastHelper.show(R.string.action_cancel);
			}
			break;
		}
		case R.id.logout: {
			// Logging out clears the id, the visible fields and the spinners, then clears the user
			// info before updateView, so the redraw reads empty data.
			if (state == InfoFragment.HandleState.logined) {
				state = InfoFragment.HandleState.unlogin;
				Message msg = new Message();
				msg.what = 4097;
				// Message 4097 is sent to ScoreHandler before the user id is cleared.
				ScoreHandler.getInstance().sendScoreMessage(msg);
				clearUserId();

				((EditText) getView().findViewById(R.id.name))
						.setText("");
				((Button) getView().findViewById(R.id.birthday))
						.setText("");
				durationSpinner.setSelection(0);// 重置选中项
				((TextView) getView().findViewById(R.id.community))
						.setText("");
				((EditText) getView().findViewById(R.id.edit_password))
						.setText("");
				((EditText) getView().findViewById(R.id.password_confirm))
						.setText("");
				networkSpinner.setSelection(0);
				provinceSpinner.setSelection(0);
				citySpinner.setSelection(0);
				PandaApp.getUserInfo().clear();
				this.updateView();
				((ActivityRegister) getActivity())
						.showLoginFragment();
				ActivityRegister.resetTalker();
			} else if (state == InfoFragment.HandleState.unlogin) {
				((ActivityRegister) getActivity())
						.showLoginFragment();
				ToastHelper.show(R.string.action_relogin);
			} else {
				// In modify state this button submits the profile after checking the name.
				infoLayout.setVisibility(View.VISIBLE);
				registerLayout.setVisibility(View.GONE);
				this.userName = ((TextView) getView().findViewById(
						R.id.name)).getText().toString().trim();
				// Name rules: the trimmed name must be non-empty, at most 10 characters, and only
				// ASCII letters, digits or CJK characters in U+4E00 to U+9FA5, so "panda_1" fails
				// on the underscore.
				if (TextUtils.isEmpty(userName)) {
					((ActivityRegister) getActivity())
							.showToast(R.string.name_empty);
				} else if (userName.length() > 10) {
					((ActivityRegister) getActivity())
							.showToast(R.string.input_over_length);
				} else if (!Pattern.compile("^[0-9a-zA-Z\u4e00-\u9fa5]+$").matcher(userName).matches()) {
					((ActivityRegister) getActivity())
							.showToast(R.string.input_not_digits);
				} else {
					// Password, province, city and community number come from the stored user
					// info; only name, sex and birthday come from this page.
					this.password = PandaApp.getUserInfo().getPassword();
					String province = PandaApp.getUserInfo()
							.getProvince();
					String city = PandaApp.getUserInfo().getCity();
					String communityNumber = PandaApp.getUserInfo()
							.getCommunityNumber();
					String userId = PandaApp.getUserInfo().getUserId();
					String request = null;
					try {
						JSONObject rj = new JSONObject();
						rj.put("ver", "10");
						rj.put("uid", userId);
						rj.put("login",
								com.iflytek.msc.d.d.a(communityNumber.getBytes("utf-8")));
						rj.put("pwd",
								com.iflytek.msc.d.d.a(password.getBytes("utf-8")));
						rj.put("appid",
								com.iflytek.msc.d.d.a("YOUR_APP_ID"
										.getBytes("utf-8")));
						rj.put("name", userName);
						rj.put("sex", sex);
						rj.put("birthday", birthday);
						rj.put("province", province);
						rj.put("city", city);
						rj.put("mcode", "0000");
						// If building the JSON fails, request stays null and null is passed to
						// postData.
						request = rj.toString();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					((ActivityRegister) getActivity()).postData(
							"http://api.example/service/ivtreg.vc", request, 2);
				}
				// This toast is shown on every save attempt in modify state, including when a name
				// check fails.
				ToastHelper.show(R.string.action_save);
			}
			break;
		}
		case R.id.register: {
			// Shows the panel with the password fields and spinners and swaps the two tab
			// backgrounds.
			infoLayout.setVisibility(View.GONE);
			registerLayout.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.register).setBackgroundResource(R.drawable.button_shape_gray_2);
			getView().findViewById(R.id.about).setBackgroundResource(R.drawable.button_light);
			// The password field is focused only when a user is logged in.
			if (PandaApp.getUserInfo().isLoggedIn()) {
				View editPassword = getView().findViewById(R.id.edit_password);
				editPassword.setFocusable(true);
				editPassword.setFocusableInTouchMode(true);
				editPassword.requestFocus();
			}
			ToastHelper.show(R.string.action_modify_password);
			break;
		}
		case R.id.about: {
			infoLayout.setVisibility(View.VISIBLE);
			registerLayout.setVisibility(View.GONE);
			getView().findViewById(R.id.about).setBackgroundResource(R.drawable.button_dark);
			getView().findViewById(R.id.register).setBackgroundResource(R.drawable.button_shape_gray_3);
			ToastHelper.show(R.string.action_about);
			break;
		}
		case R.id.avatar: {
			ActivityRegister activity = (ActivityRegister) getActivity();
			Log.i("ActivityRegister", "pickPhotoFromGallery ++++++++++++++++++");
			// Opens the gallery picker through the activity, so request code 16 is returned to the
			// activity's onActivityResult, not to this fragment.
			Intent intent = new Intent("android.intent.action.PICK", null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, 16);
			break;
		}
		case R.id.birthday: {
			final int year;
			final int month;
			final int date;
			// The picker starts from calendar, clamped between 100 years ago and today.
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			date = calendar.get(Calendar.DAY_OF_MONTH);

			Calendar c1 = Calendar.getInstance();
			int beginYear;
			int beginMonth;
			int beginDate;
			// 保证生日小于当前日期
			if (year > c1.get(Calendar.YEAR)
					|| (year == c1.get(Calendar.YEAR) && month > c1
							.get(Calendar.MONTH))
					|| (year == c1.get(Calendar.YEAR)
							&& month == c1.get(Calendar.MONTH) && date > c1
								.get(Calendar.DAY_OF_MONTH))) {
				beginYear = c1.get(Calendar.YEAR);
				beginMonth = c1.get(Calendar.MONTH);
				beginDate = c1.get(Calendar.DAY_OF_MONTH);
			} else {
				beginYear = year;
				beginMonth = month;
				beginDate = date;
			}
			// 保证年龄小于100
			if ((year < c1.get(Calendar.YEAR) - 100)
					|| (year == c1.get(Calendar.YEAR) - 100 && month < c1
							.get(Calendar.MONTH))
					|| (year == c1.get(Calendar.YEAR) - 100
							&& month == c1.get(Calendar.MONTH) && date <= c1
								.get(Calendar.DAY_OF_MONTH))) {
				beginYear = c1.get(Calendar.YEAR) - 100;
				beginMonth = c1.get(Calendar.MONTH);
				beginDate = c1.get(Calendar.DAY_OF_MONTH);
			}
			new BirthdayPickerDialog(getActivity(), dateSetListener,
					beginYear, beginMonth, beginDate).show();
			ToastHelper.show(R.string.action_modify_birthday);
			break;
		}
		case R.id.sex: {
			// Flips between "1" and "2"; the new value is kept only in the field until a save or
			// request uses it.
			if ("1".equals(sex)) {
				sex = "2";
				getView().findViewById(R.id.sex).setBackgroundResource(
						R.drawable.f_light1);
			} else {
				sex = "1";
				getView().findViewById(R.id.sex).setBackgroundResource(
						R.drawable.m_light1);
			}
			break;
		}
		case R.id.done: {
			// State is set to logined before validation, so it stays logined even when a password
			// check below fails.
			state = InfoFragment.HandleState.logined;
			infoLayout.setVisibility(View.GONE);
			registerLayout.setVisibility(View.VISIBLE);
			userName = PandaApp.getUserInfo().getNickName();
			this.password = ((TextView) getView().findViewById(
					R.id.edit_password)).getText().toString().trim();
			String passwordConfirm = ((TextView) getView().findViewById(
					R.id.password_confirm)).getText().toString().trim();
			boolean flag = true;
			// Password rules: if both fields are filled, the length must be 6 to 12 and both must
			// match, so "abc" fails on length and "abcdef" with "abcdeg" fails on the match.
			if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordConfirm)) {
				if(password.length()<6 || password.length()>12) {
					flag = false;
					((ActivityRegister) getActivity())
					.showToast(R.string.password_length_error);
				} else if (!password.equals(passwordConfirm)) {
					flag = false;
					((ActivityRegister) getActivity())
					.showToast(R.string.password_not_match);
				}
			} else if (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(passwordConfirm)) {
				flag = false;
				if(TextUtils.isEmpty(password)) {
					((ActivityRegister) getActivity())
							.showToast(R.string.password_empty);
				} else {
					((ActivityRegister) getActivity())
							.showToast(R.string.confirm_password_empty);
				}
			} else if (TextUtils.isEmpty(PandaApp.getUserInfo().getPassword())) {
				flag = false;
				((ActivityRegister) getActivity())
						.showToast(R.string.password_empty);
			} else {
				this.password = PandaApp.getUserInfo().getPassword();
				flag = true;
			}
			if (flag) {
				if (TextUtils.isEmpty(password)) {
					password = PandaApp.getUserInfo().getPassword();
				}
				// Sex and birthday are reloaded from the user info, so unsaved profile edits are
				// not sent from here.
				sex = PandaApp.getUserInfo().getSex();
				birthday = PandaApp.getUserInfo().getBirthday();
				String province = this.provinceSpinner.getSelectedItem().toString()
						.trim();
				String city = this.cityAdapter.getItem(this.citySpinner
						.getSelectedItemPosition());
				// If the password, province and city all equal the stored values, the user info is
				// updated locally and no request is sent.
				if (PandaApp.getUserInfo().getPassword().equals(this.password)
						&& PandaApp.getUserInfo().getProvince() != null
						&& PandaApp.getUserInfo().getProvince()
								.equals(province)
						&& PandaApp.getUserInfo().getCity() != null
						&& PandaApp.getUserInfo().getCity()
								.equals(city)) {
					PandaApp.getUserInfo().setPassword(
							this.password);
					PandaApp.getUserInfo().save();
					PandaApp.getUserInfo().setNetworkType(
							this.networkSpinner
									.getSelectedItemPosition());
					PandaApp.getUserInfo().setProvince(province);
					PandaApp.getUserInfo().setCity(city);
					String providerStr[] = getResources().getStringArray(
							R.array.duration_values);
					PandaApp.getUserInfo().setDuration(
							Integer.valueOf(
									providerStr[this.durationSpinner
											.getSelectedItemPosition()])
									.intValue());
					state = InfoFragment.HandleState.logined;
					updateView();
					((ActivityRegister) getActivity()).showToast(R.string.modify_password_success);
				} else {
					// Otherwise the full profile is posted with tag 3, using the stored community
					// number and user id.
					String communityNumber = PandaApp.getUserInfo()
							.getCommunityNumber();
					String userId = PandaApp.getUserInfo().getUserId();
					String request = null;
					try {
						JSONObject rj = new JSONObject();
						rj.put("ver", "10");
						rj.put("uid", userId);
						rj.put("login",
								com.iflytek.msc.d.d.a(communityNumber.getBytes("utf-8")));
						rj.put("pwd",
								com.iflytek.msc.d.d.a(password.getBytes("utf-8")));
						rj.put("appid",
								com.iflytek.msc.d.d.a("YOUR_APP_ID"
										.getBytes("utf-8")));
						rj.put("name", userName);
						rj.put("sex", sex);
						rj.put("birthday", birthday);
						rj.put("province", province);
						rj.put("city", city);
						rj.put("mcode", "0000");
						request = rj.toString();
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					((ActivityRegister) getActivity()).postData(
							"http://api.example/service/ivtreg.vc", request, 3);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/* Enumeration of page's states */
	enum HandleState {
		unlogin, logined, modify;
	}
}
