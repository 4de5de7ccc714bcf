/*
 * Shows a list of age groups, handing the stored SPLIT_AGE setting to the adapter. On a tap it
 * reports an analytics event for the chosen code, returns the code and its label to the starting
 * activity, and closes it.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.AgeAdapter;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.umeng.BaseFragment;
import com.iflytek.umeng.ClickEventReporter;

/**
 * 年龄设置：选中一个年龄段后把年龄码(ageValue)与文字(ageText)返回给启动者（MainWindow）
 */
public class SetAgeFragment extends BaseFragment implements OnItemClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setagefragment, null);
		ListView listView = (ListView) view.findViewById(R.id.set_age_list);
		listView.setAdapter(new AgeAdapter(getActivity(), APPSettingHelper.getInt(getActivity(),
				APPSettingHelper.SPLIT_AGE)));
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes both ageCodes and ageLabels, so each array must have an entry for every
		// row the adapter shows.
		int ageCode = AgeAdapter.ageCodes[position];
		reportAge(ageCode);
		Intent data = new Intent();
		data.putExtra("ageValue", ageCode);
		data.putExtra("ageText", AgeAdapter.ageLabels[position]);
		// The result code is 1 and the extras are ageValue and ageText, so a caller must read
		// these keys; finish delivers the result.
		getActivity().setResult(1, data);
		getActivity().finish();
	}

	private void reportAge(int ageCode) {
		Context context = getActivity();
		// The even codes 8 through 20 each send their own event; any other code reports the
		// catch-all event.
		switch (ageCode) {
		case 8:
			ClickEventReporter.reportAgeSet01(context);
			break;
		case 10:
			ClickEventReporter.reportAgeSet12(context);
			break;
		case 12:
			ClickEventReporter.reportAgeSet23(context);
			break;
		case 14:
			ClickEventReporter.reportAgeSet34(context);
			break;
		case 16:
			ClickEventReporter.reportAgeSet45(context);
			break;
		case 18:
			ClickEventReporter.reportAgeSet56(context);
			break;
		case 20:
			ClickEventReporter.reportAgeSet67(context);
			break;
		default:
			ClickEventReporter.reportAgeSetAll(context);
			break;
		}
	}
}
