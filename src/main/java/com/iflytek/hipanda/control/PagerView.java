/*
 * Hosts a two-page ViewPager, with the NormalPlayerView as page 0 and a FavouriteView as page 1,
 * both built on CCDirector.theApp. init replaces the pager's private scroller so the page-turn
 * time can be set, and showPage, showPageAnimated and setCurrentItemEx each set a duration just
 * before turning the page. Visibility changes go from this view to both pages, and any value other
 * than VISIBLE also calls the close listener.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.iflytek.hipanda.R;

import org.cocos2d.nodes.CCDirector;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 播放及最喜欢列表界面
 *
 */
public class PagerView extends LinearLayout
{
    private ViewPager viewPager = null;
    NormalPlayerView playerView = null;
    FavouriteView favouriteView = null;
    private PlayerPagerAdapter pageAdapter;
    private CloseListener closeListener = null;
    private ArrayList<View> pageViews = new ArrayList<View>(2);
    ViewPagerScroller mScroller;

    public PagerView(Context context)
    {
        super(context);
        init();
    }

    public PagerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2130903078, this, true);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        // The page order set here decides the indexes used elsewhere: 0 is the player and 1 is
        // favourites.
        favouriteView = new FavouriteView(CCDirector.theApp);
        playerView = new NormalPlayerView(CCDirector.theApp);
        pageViews.add(playerView);
        pageViews.add(favouriteView);
        pageAdapter = new PlayerPagerAdapter(this, pageViews);
        viewPager.setAdapter(pageAdapter);

        // 替换ViewPager的Scroller以控制翻页时长
        try
        {
            // Reflection on the private field "mScroller" swaps in ViewPagerScroller; any failure
            // is printed and init goes on with the pager's own scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new ViewPagerScroller(viewPager.getContext(),
                    new AccelerateInterpolator());
            mScroller.setScrollDuration(200);
            mField.set(viewPager, mScroller);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PlayerPageChangeListener(this));
    }

    public final NormalPlayerView getPlayerView()
    {
        return playerView;
    }

    public final void showPage(int index)
    {
        setVisibility(View.VISIBLE);
        // A zero duration makes the turn immediate, and then the page that is now shown refreshes
        // its contents.
        mScroller.setScrollDuration(0);
        viewPager.setCurrentItem(index, true);
        if (index == 0)
        {
            playerView.refreshView();
        }
        else if (index == 1)
        {
            favouriteView.refresh();
        }
    }
	public final void showPageAnimated(int index, boolean mIsAnimation)
	{
		setVisibility(View.VISIBLE);
		// Uses a 300 ms turn and, unlike showPage, does not refresh the page's contents.
		mScroller.setScrollDuration(300);
		viewPager.setCurrentItem(index,true);
	}
    /** Turns to the page {@code index} with the normal page-turn duration. */
    public final void setCurrentItemEx(int index, boolean smoothScroll)
    {
        mScroller.setScrollDuration(300);
        viewPager.setCurrentItem(index, smoothScroll);
    }

    public final void setCloseListener(CloseListener listener)
    {
        closeListener = listener;
    }

    public final void setFavouriteEnabled(boolean enabled)
    {
        if (!enabled)
        {
            // Removes favourites from the page list; the view itself stays in the field so it can
            // be added back.
            pageViews.remove(favouriteView);
        }
        else
        {
            // Re-adds favourites only when the list has just the player page, so repeated enable
            // calls don't add it twice.
            if (pageViews.size() == 1)
            {
                pageViews.add(favouriteView);
            }
        }
        pageAdapter.notifyDataSetChanged();
    }

    public final FavouriteView getFavouriteView()
    {
        return favouriteView;
    }

    @Override
    public void setVisibility(int visibility)
    {
        Log.i("PagerView", "visibility = " + visibility);
        // Each page gets the same value; NormalPlayerView turns anything other than VISIBLE into
        // GONE.
        super.setVisibility(visibility);
        playerView.setVisibility(visibility);
        favouriteView.setVisibility(visibility);

        // Hiding this view in any way, including INVISIBLE, calls the close listener, if one is
        // set.
        if (visibility != View.VISIBLE && closeListener != null)
        {
            closeListener.onClosed();
        }
    }
}
