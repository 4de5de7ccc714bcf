/*
 * A host screen that shows one of three list fragments, chosen by matching the CHILD_WINDOW_NAME
 * extra against each fragment's tag. The title comes from the CHILD_WINDOW_TITLE extra, or from
 * the recommendation entity when that extra is empty. The entity's model type is translated into a
 * recommendType that is passed only to FoundFragment. After the views are set up, onCreate also
 * stores the screen's pixel size in DisplayUtil.
 */
package com.iflytek.hipanda.childshow.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.fragment.ActivityListFragment;
import com.iflytek.hipanda.childshow.fragment.FoundFragment;
import com.iflytek.hipanda.childshow.fragment.RisingStarFragment;
import com.iflytek.hipanda.pojo.RecommendDTO;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.umeng.UmengFragmentActivity;

public class ChildShowWindow extends UmengFragmentActivity {
    String windowName;
    private String windowTitle;
    private RecommendDTO recommend;
    private View backView, actionView;
    private TextView titleView;
    int recommendType = 0;
    /**
     * Indexed by modelType minus 1. Model types 1, 2, 3 and 4 become recommend types 0, 3, 1 and
     * 2.
     */
    private int[] typeMapping = new int[]{0, 3, 1, 2};

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(2130903061);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            windowName = bundle.getString("CHILD_WINDOW_NAME");
            windowTitle = bundle.getString("CHILD_WINDOW_TITLE");
            recommend = (RecommendDTO) bundle.getSerializable("CHILD_WINDOW_DATA");
            if (recommend != null) {
                int modelType = recommend.getModelType();
                // Out-of-range model types, including 0 and negatives, keep the default of 0. For
                // example, modelType 2 reads typeMapping[1] and gives 3.
                if (modelType > 0 && modelType <= typeMapping.length) {
                    recommendType = typeMapping[modelType - 1];
                }
            }
        }

        initViews();

        // Reads the default display's size in pixels and stores the width and height in
        // DisplayUtil.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        DisplayUtil.setScreenWidth(dm.widthPixels);
        DisplayUtil.setScreenHeight(dm.heightPixels);
    }

    private void initViews() {
        backView = findViewById(2131427431);
        titleView = (TextView) findViewById(R.id.person_top_fragment_tv);
        actionView = findViewById(R.id.btn_top_record);

        showFragment();

        backView.setOnClickListener(new ChildShowFinishClick(this));
        actionView.setOnClickListener(new ChildShowRecordClick(this));
    }

    private void showFragment() {
        // The title extra takes priority over the entity's title; with neither, the layout's own
        // text stays.
        if (!TextUtils.isEmpty(windowTitle)) {
            titleView.setText(windowTitle);
        } else if (recommend != null) {
            titleView.setText(recommend.getTitle());
        }
        // Only the three known tags add a fragment; any other name leaves the container empty.
        if (windowName.equals(RisingStarFragment.TAG)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RisingStarFragment risingStarFragment = new RisingStarFragment();
            // replace removes any fragment already in the container. The tag lets the fragment be
            // found later through the fragment manager.
            fragmentTransaction.replace(R.id.fragment_container, risingStarFragment, RisingStarFragment.TAG);
            fragmentTransaction.commit();
        } else if (windowName.equals(FoundFragment.TAG)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FoundFragment foundFragment = new FoundFragment();
            Bundle bundle = new Bundle();
            // recommendType is passed as a fragment argument, which the fragment can read back
            // even after being recreated.
            bundle.putInt("recommendType", recommendType);
            foundFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fragment_container, foundFragment, FoundFragment.TAG);
            fragmentTransaction.commit();
        } else if (windowName.equals(ActivityListFragment.TAG)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ActivityListFragment activityListFragment = new ActivityListFragment();
            fragmentTransaction.replace(R.id.fragment_container, activityListFragment, RisingStarFragment.TAG);
            fragmentTransaction.commit();
        }
    }

}
