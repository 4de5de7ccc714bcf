/*
 * Shows rising star users in a pull-to-refresh list, grouped by their rising star value and loaded
 * page by page from a network endpoint. After the host activity is created it wires the header and
 * footer refresh listeners, binds a UserSectionAdapter to starList and starts a header refresh.
 * RisingStarResponseListener groups each response in starMap and appends only the groups whose
 * value is not yet in starList, so the refresh listeners and the response handler share page,
 * rows, loadingMore and both collections.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.adapter.UserSectionAdapter;
import com.iflytek.hipanda.childshow.model.UserInfoEntity;
import com.iflytek.hipanda.childshow.model.UserInfoEntityList;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.custom.PullToRefreshView;
import com.iflytek.umeng.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RisingStarFragment extends BaseFragment {
	/*************************************************************************
     *  Constants
     *************************************************************************/
    public static final String TAG = RisingStarFragment.class.getSimpleName();
    
    /*************************************************************************
     *  Member Variables
     *************************************************************************/
    View rootView;
    Context context;
    PullToRefreshView refreshView;
    ListView listView;
    UserSectionAdapter adapter;
    /**
     * One entry per rising star value; the response handler appends to it and then notifies the
     * adapter.
     */
    List<UserInfoEntityList> starList = new ArrayList<UserInfoEntityList>();   
    DialogHelper.LoadingDialog loadingDialog;
	/**
	 * True after a footer pull and false after a header refresh; the response handler scrolls to
	 * new groups only when it is true.
	 */
	boolean loadingMore;
	/**
	 * Users of a single response grouped by rising star value; it is cleared at the start of each
	 * non-empty response.
	 */
	HashMap<Integer,List<UserInfoEntity>> starMap = new HashMap<Integer,List<UserInfoEntity>>(); 
	/**
	 * The response handler gives each parsed user one of these three drawables at random.
	 */
	static final int[] starResIds = new int[] {
	        R.drawable.star1,
	        R.drawable.star2,
	        R.drawable.star3
	};
	/**
	 * Page index sent with each request; a header refresh resets it to 0 and each footer pull
	 * increments it before loading.
	 */
	int page = 0;
    /**
     * Page size sent as rows, e.g. page 2 with 4 rows requests ?page=2&rows=4.
     */
    int rows = 4;
    
	/*************************************************************************
     *  Functions
     *************************************************************************/	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_risingstar, null);
        context = getActivity();
        return rootView;
    }
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (rootView != null) {
            refreshView = (PullToRefreshView) rootView.findViewById(R.id.risingstar_refresh_view);
            listView = (ListView) rootView.findViewById(R.id.test_list_view);
            refreshView.setOnHeaderRefreshListener(new RisingStarHeaderRefreshListener(this));
            refreshView.setOnFooterRefreshListener(new RisingStarFooterRefreshListener(this));
            refreshView.setLastUpdated(new Date().toLocaleString());
            adapter = new UserSectionAdapter(context, starList);       
            listView.setAdapter(adapter);
		}
		
        if (refreshView != null) {
            refreshView.startHeaderRefresh(); // the header's refresh asks for the first page
        } else {
            // Reached only when the refresh view was not found, so no header refresh can trigger
            // the first load.
            loadPage(page, rows);
        }
	}	
	

	/**
	 * Puts offset into the page parameter, adds rows only when limit is non-zero, queues the
	 * request on Netroid and shows a loading dialog that the response listener dismisses.
	 */
	final void loadPage(int offset, int limit) {
        StringBuffer sb = new StringBuffer("http://api.service.example/User/GetRisingStarList");
        sb.append("?page=" + offset);
        if (limit != 0) {
            sb.append("&rows=" + limit);
        }
        String url = sb.toString();
        com.duowan.mobile.netroid.request.StringRequest req = new com.duowan.mobile.netroid.request.StringRequest(url,new RisingStarResponseListener(this));
        req.addHeader("Accept-Encoding", "gzip, deflate");
        Netroid.newRequestQueue(context).add(req);
		
	    /* Produce loading dialog */
		DialogHelper dialogHelper = DialogHelper.getIt(this.getActivity());
		loadingDialog = dialogHelper.GetLoadingDialog(0);
    	loadingDialog.show();
	}
		
	/**
	 * Reports whether starList already has a group with this value by a linear scan; a value of
	 * zero or below always gives false, e.g. 0 never counts as a duplicate.
	 */
	final boolean hasRisingStar(int risingStar) {
        if (risingStar > 0 && this.starList != null && this.starList.size() > 0) {
            for (UserInfoEntityList item : this.starList) {
            	if (item != null && item.getRisingStar() > 0) {
            		 int existRisingStar = item.getRisingStar();
                     if (risingStar == existRisingStar) {
                         return true;
                     }
            	}                
            }
        }
        return false;
	}

}
