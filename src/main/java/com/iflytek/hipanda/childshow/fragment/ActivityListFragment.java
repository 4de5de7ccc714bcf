/*
 * Shows a list of activities fetched from a network endpoint, with pull-down refresh. Once the
 * host activity exists, the list view is wired to ActivityRefreshListener for refresh and
 * ActivityItemClickListener for taps, and loadActivities sends the first request.
 * ActivityResponseListener later refills activityList, builds the adapter and dismisses the
 * loading dialog, so the package-private fields act as state shared with these helper classes.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.adapter.ActivityAdapter;
import com.iflytek.hipanda.childshow.model.ActivityEntity;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.custom.XListView;

import java.util.ArrayList;
import java.util.Date;

public class ActivityListFragment extends Fragment {
	 /*************************************************************************
     *  Constants
     *************************************************************************/
    public static final String TAG = ActivityListFragment.class.getSimpleName();
    
    /*************************************************************************
     *  Member Variables
     *************************************************************************/
    View rootView;
    Context context;    
    DialogHelper.LoadingDialog loadingDialog;
    XListView listView;
    ActivityAdapter adapter;    
	/**
	 * Shared with the response and click listeners: the response handler clears and refills it,
	 * and the click handler reads it by position.
	 */
	ArrayList<ActivityEntity> activityList = new ArrayList<ActivityEntity>();
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	/* Inflate the layout for this fragment */ 	        
        rootView = inflater.inflate(R.layout.fragment_activitylist, null);
        context = getActivity();
        return rootView;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (rootView != null) {
			 listView = (XListView) rootView.findViewById(R.id.activity_list_view);
			 // Load-more at the footer is turned off, so only pull-down refresh triggers a reload.
			 listView.setPullLoadEnable(false);
			 listView.setLoadListener(new ActivityRefreshListener(this), 0);
       
			// click the list view item ,go to the activity detail window
			 listView.setOnItemClickListener(new ActivityItemClickListener(this)); 
		}
		// Requests the first page with up to 100 rows; each refresh repeats this same request.
		loadActivities(0,100);
		listView.setRefreshTime(new Date().toLocaleString());
	}
	
	/**
	 * Puts offset into the page parameter and adds the rows parameter only when limit is non-zero,
	 * e.g. (0, 100) gives ?page=0&rows=100. The request is queued on Netroid, and a loading dialog
	 * is shown that ActivityResponseListener dismisses on success or error.
	 */
	final void loadActivities(int offset, int limit) {
        StringBuffer sb = new StringBuffer("http://api.service.example/NetSocial/GetActiviyList");
        sb.append("?page=" + offset);
        if (limit != 0) {
            sb.append("&rows=" + limit);
        }
        String url = sb.toString();
        com.duowan.mobile.netroid.request.StringRequest req = new com.duowan.mobile.netroid.request.StringRequest(url,new ActivityResponseListener(this));
        req.addHeader("Accept-Encoding", "gzip, deflate");
        Netroid.newRequestQueue(context).add(req);
		
	    /* Produce loading dialog */
		DialogHelper dialogHelper = DialogHelper.getIt(this.getActivity());
		loadingDialog = dialogHelper.GetLoadingDialog(0);
    	loadingDialog.show();
	}
}
