package com.iflytek.hipanda.subject.register;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A province chosen on the info page fills the city spinner with its cities
 * and selects the remembered city (then the first one for later choices).
 */
class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	private final InfoFragment fragment;

	ProvinceSelectListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.provinces == null) {
			return;
		}
		ArrayList<String> cities = new ArrayList<String>();
		try {
			JSONArray array = fragment.provinces.getJSONObject(position).getJSONArray("cities");
			for (int i = 0; i < array.length(); i++) {
				cities.add(array.getString(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragment.cityAdapter.clear();
		for (String city : cities) {
			fragment.cityAdapter.add(city);
		}
		fragment.cityAdapter.notifyDataSetChanged();
		fragment.citySpinner.setItems(cities);
		fragment.citySpinner.setSelection(fragment.cityIndex < cities.size() ? fragment.cityIndex : 0);
		fragment.cityIndex = 0;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
