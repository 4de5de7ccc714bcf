/*
 * Adapter for the one-time points tasks in IntegralCenterFragment. It copies the given list and
 * passes the copy to the fragment's removeSignTask. Each row shows the task's name and score, plus
 * either an action button or a completed marker. Both views carry the task id as a tag and send
 * clicks to the fragment.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.IntegralOnceTaskDTO;

import java.util.ArrayList;
import java.util.List;

class ICAdapter extends BaseAdapter
{
    final IntegralCenterFragment fragment;
    List<IntegralOnceTaskDTO> mDatas = new ArrayList<IntegralOnceTaskDTO>();

    public ICAdapter(IntegralCenterFragment fragment, List<IntegralOnceTaskDTO> list)
    {
        this.fragment = fragment;
        this.mDatas.addAll(list);
        fragment.removeSignTask(this.mDatas);
    }

    public int getCount()
    {
        return this.mDatas == null ? 0 : this.mDatas.size();
    }

    public Object getItem(int position)
    {
        // Rows are identified by the task id in their view tags, not through getItem or getItemId.
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.integral_center_item, null, false);
        TextView nameView = (TextView)convertView.findViewById(2131427732);
        TextView scoreView = (TextView)convertView.findViewById(2131427733);
        Button button = (Button)convertView.findViewById(2131427734);
        IntegralOnceTaskDTO task = this.mDatas.get(position);
        // Rows are numbered from 1, so position 0 shows "1." before the task name.
        nameView.setText(position + 1 + "." + task.getTask_Name());
        scoreView.setText("+" + task.getScore());
        button.setTag(task.getTask_Id());
        button.setOnClickListener(this.fragment);
        View completedView = convertView.findViewById(2131427735);
        completedView.setTag(task.getTask_Id());
        completedView.setOnClickListener(this.fragment);
        // Values 4 and 0 are View.INVISIBLE and View.VISIBLE. Setting both views each time stops a
        // recycled row from keeping the previous task's state.
        if (task.getIsComplete())
        {
            button.setVisibility(4);
            completedView.setVisibility(0);
        }
        else
        {
            button.setVisibility(0);
            completedView.setVisibility(4);
        }
        return convertView;
    }

    public void setDatas(List<IntegralOnceTaskDTO> list)
    {
        if (this.mDatas != null)
            this.mDatas.clear();
        // Replaces the data with a copy of list; no change notification is sent from here.
        this.mDatas = new ArrayList<IntegralOnceTaskDTO>();
        this.mDatas.addAll(list);
        this.fragment.removeSignTask(this.mDatas);
    }
}
