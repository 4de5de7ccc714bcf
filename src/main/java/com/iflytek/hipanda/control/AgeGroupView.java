/*
 * Shows a panel for choosing one of seven age groups, previews the content names for the chosen
 * group, and saves the choice to the app config when confirmed. The constructor inflates the
 * layout, wires the buttons and parses a JSON asset of per-age contents once. showAge or a click
 * on an age option sets selectAge and calls refreshList, which rebuilds the list from the matching
 * JSON entry and resets the button images. The expand button reveals an option panel that is
 * inflated on first use. Hiding the view with any non-visible value forces GONE and notifies the
 * close listener.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.common.ToastHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AgeGroupView extends LinearLayout implements Button.OnClickListener {

	private AgeGroupAdapter adapter;
	private ArrayList<AgeItem> ageItems;
	private ListView contentList = null;
	private Button ageButton;
	private Button expandButton;
	private View aoptions;
	// 记录当前年龄,默认为年龄组1
	private int selectAge = 0;
	private CloseListener closeListener = null;
	/**
	 * Holds the "contents" array from the asset; it stays null if the asset cannot be read or
	 * parsed.
	 */
	private JSONArray ageGroups;
	/**
	 * These three arrays are indexed by selectAge and have seven entries each, one per age option
	 * button, so selectAge must stay in 0..6 and a new group needs an entry in every array.
	 */
	private int selectAgeImages[] = { R.drawable.star_age1_press,
			R.drawable.star_age2_press, R.drawable.star_age3_press,
			R.drawable.star_age4_press, R.drawable.star_age5_press,
			R.drawable.star_age6_press, R.drawable.star_age7_press };
	private int normalAgeImages[] = { R.drawable.star_age1,
			R.drawable.star_age2, R.drawable.star_age3, R.drawable.star_age4,
			R.drawable.star_age5, R.drawable.star_age6, R.drawable.star_age7 };
	private int labelAgeImages[] = { R.drawable.panda_age1,
			R.drawable.panda_age2, R.drawable.panda_age3, R.drawable.panda_age4,
			R.drawable.panda_age5, R.drawable.panda_age6, R.drawable.panda_age7 };

	public AgeGroupView(Context context) {
		super(context);
		// 加载layout
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the layout's children its own, so the findViewById calls
		// below resolve against this panel.
		inflater.inflate(R.layout.age, this, true);
		// 设置list
		adapter = new AgeGroupAdapter(this, ageItems);

		contentList = (ListView) findViewById(R.id.lstItems);
		contentList.setAdapter(adapter);

		ageButton = (Button) findViewById(R.id.ageButton);
		ageButton.setBackgroundResource(normalAgeImages[selectAge]);
		ageButton.setOnClickListener(this);

		expandButton = (Button) findViewById(R.id.expandButton);
		expandButton.setOnClickListener(this);

		findViewById(R.id.enterButton).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(
				new PanelCloseListener(this));

		findViewById(R.id.panda)
				.setBackgroundResource(labelAgeImages[selectAge]);

		try {
			// The asset is read once here; any failure only prints a stack trace and leaves
			// ageGroups unset.
			String json = loadAsset("agegroupcontents");
			JSONTokener jsonTokener = new JSONTokener(json);
			JSONObject jsonObject = new JSONObject(jsonTokener);
			ageGroups = jsonObject.getJSONArray("contents");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String loadAsset(String path)
			throws UnsupportedEncodingException, IOException {
		BufferedReader br;

		// The asset is decoded as UTF-16, and readLine drops line breaks, so the lines are joined
		// with nothing between them, which JSON parsing tolerates.
		br = new BufferedReader(new InputStreamReader(getContext().getAssets()
				.open(path), "UTF-16"));

		StringBuilder sb = new StringBuilder();
		String inbuffer;
		while (null != (inbuffer = br.readLine())) {
			sb.append(inbuffer);
		}
		return sb.toString();
	}

	private void refreshList() {
		if (aoptions != null) {
			aoptions.setVisibility(View.GONE);
		}

		findViewById(R.id.chinapanda).setVisibility(View.VISIBLE);
		ageButton.setBackgroundResource(normalAgeImages[selectAge]);
		expandButton.setBackgroundResource(R.drawable.drop_arrow);
		// The enter button is enabled only when the choice differs from the saved one; for
		// example, with saved group 2 and selectAge 2 it is disabled because confirming would
		// change nothing.
		if (PandaApp.getConfig().getAgeGroup() == selectAge) {
			findViewById(R.id.enterButton).setEnabled(false);
		} else {
			findViewById(R.id.enterButton).setEnabled(true);
		}
		findViewById(R.id.ageLabel).setVisibility(View.VISIBLE);
		findViewById(R.id.panda)
				.setBackgroundResource(labelAgeImages[selectAge]);

		int catIndex = selectAge;
		try {

			if (null == ageItems) {
				ageItems = new ArrayList<AgeItem>();
			}
			ageItems.clear();

			int count = ageGroups.length();
			for (int i = 0; i < count; i++) {
				JSONObject ageGroup = (JSONObject) ageGroups.get(i);
				// JSON "age" values are 1-based strings, so selectAge 0 matches the entry whose
				// age is "1".
				if (ageGroup.getString("age").equals("" + (catIndex + 1))) {
					JSONArray contents = ageGroup.getJSONArray("content");
					// The "new" array is read by the same index as "content", so it needs at least
					// as many entries; otherwise a JSONException stops the loop and keeps the
					// items added so far.
					JSONArray newindexs = ageGroup.getJSONArray("new");
					int size = contents.length();
					for (int j = 0; j < size; j++) {
						AgeItem agedesc = new AgeItem(this,
								contents.getString(j), newindexs.getString(j));
						ageItems.add(agedesc);
					}
					// Only the first matching entry is used; if none matches, the list is left
					// empty.
					break;
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		adapter.setItems(ageItems);
		contentList.setSelection(0);
	}

	public final void showAge(int m) {
		setVisibility(View.VISIBLE);
		// m is expected to be 0..6; setVisibility above also records the page-open tracking event.
		selectAge = m;
		refreshList();
	}

	public final void setCloseListener(CloseListener listener) {
		closeListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enterButton: {
			// After saving, the content manager and scene are refreshed; the cast requires this
			// view to live in a PandaMain context, and the break leads to refreshList, which
			// disables the enter button now that config equals the selection.
			PandaApp.getConfig().setAgeGroup(selectAge);

			PandaMain pandamain = (PandaMain) getContext();

			PandaApp.getApp(pandamain).getContentManager().reload();
			PandaApp.getApp(pandamain).refreshAgeContent();
			pandamain.gameScene.getBackgroundLayer().updateAgeSprite();

			Toast toast = Toast.makeText(getContext(), R.string.choose_age_ok, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);

			toast.show();

			ToastHelper.track(R.string.tracking_toast_age_choice_ok);
			break;
		}
		case R.id.expandButton: {
			// A ViewStub can be inflated only once, so the inflated panel is kept in aoptions and
			// reused on later clicks.
			if (aoptions == null) {
				aoptions = ((ViewStub) findViewById(R.id.ageoptions))
						.inflate();
				aoptions.findViewById(R.id.age1).setOnClickListener(this);
				aoptions.findViewById(R.id.age2).setOnClickListener(this);
				aoptions.findViewById(R.id.age3).setOnClickListener(this);
				aoptions.findViewById(R.id.age4).setOnClickListener(this);
				aoptions.findViewById(R.id.age5).setOnClickListener(this);
				aoptions.findViewById(R.id.age6).setOnClickListener(this);
				aoptions.findViewById(R.id.age7).setOnClickListener(this);
			}


			aoptions.setVisibility(View.VISIBLE);
			findViewById(R.id.chinapanda).setVisibility(View.GONE);
			ageButton.setBackgroundResource(selectAgeImages[selectAge]);
			expandButton.setBackgroundResource(R.drawable.drop_arrow_pressed);
			findViewById(R.id.ageLabel).setVisibility(View.GONE);

			ToastHelper.track(R.string.tracking_toast_age_choice_off);
			// the options panel stays open, so the list is not refreshed
			return;
		}

		case R.id.age1: {
			// Each age option stores its 0-based index; the break then runs refreshList, which
			// hides the option panel again.
			selectAge = 0;
			ToastHelper.track(R.string.tracking_toast_age_choice_1);
			break;
		}
		case R.id.age2: {
			selectAge = 1;
			ToastHelper.track(R.string.tracking_toast_age_choice_2);
			break;
		}
		case R.id.age3: {
			selectAge = 2;
			ToastHelper.track(R.string.tracking_toast_age_choice_3);
			break;
		}
		case R.id.age4: {
			selectAge = 3;
			ToastHelper.track(R.string.tracking_toast_age_choice_4);
			break;
		}
		case R.id.age5: {
			selectAge = 4;
			ToastHelper.track(R.string.tracking_toast_age_choice_5);
			break;
		}
		case R.id.age6: {
			selectAge = 5;
			ToastHelper.track(R.string.tracking_toast_age_choice_6);
			break;
		}
		case R.id.age7: {
			selectAge = 6;
			ToastHelper.track(R.string.tracking_toast_age_choice_7);
			break;
		}
		}
		refreshList();
	}

	@Override
	public void setVisibility(int viewVisible) {
		com.iflytek.msc.d.f.a("AgeGroupView", "setVisibility(): " + viewVisible);
		// Any value other than VISIBLE, including INVISIBLE, becomes GONE, and the close listener
		// fires on every such call, even if the view is already hidden.
		if (viewVisible != View.VISIBLE) {
			ToastHelper.track(R.string.tracking_page_age_off);
			viewVisible = View.GONE;
			if (null != closeListener) {
				closeListener.onClosed();
			}
		} else {
			ToastHelper.track(R.string.tracking_page_age_on);
		}
		super.setVisibility(viewVisible);
	}

}
