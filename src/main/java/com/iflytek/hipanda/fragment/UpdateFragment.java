/*
 * Builds a fixed update-notes screen. onCreateView inflates the layout and writes VERSION into the
 * num view. It then appends one TextView per ITEM entry to the ld_first_ll container, in array
 * order.
 */
package com.iflytek.hipanda.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;

public class UpdateFragment extends Fragment implements OnClickListener{
    View theView;
    private static final String VERSION = "版本号：4.1.096";
    /**
     * Each string becomes its own row, so adding or removing an entry changes the shown list with
     * no other edits.
     */
    private static final String [] ITEM ={
                                          "1、熊宝乐园全新改版，时尚家庭生活场景，卡通精致家居环境，让宝宝耳目一新；",
                                          "2、熊宝乐园新增超多炫酷动画，点触即可随机播放，搞笑又可爱~",
                                          "“睡吧宝贝”新增手机通知栏的播放控制条，家长操作更便捷；",
                                          "4、升级“睡吧宝贝”熊宝睡觉动画，随时快速中断睡眠模式，再也不用等熊宝慢慢起床啦~",
                                          "5、优化儿童模式场景转换动画，升级加载速度，提升用户体验；",
                                          "6、新增动画专辑《米菲兔系列故事》第二辑，丰富宝宝有趣的童年生活；",
                                          "7、新增幼儿逆反期教育主题故事《歪歪兔成长故事》，培养宝宝好性格；",
                                          "8、修复已知异常bug，可能你没看到，但是我们忍不了！"
    };
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        theView=inflater.inflate(R.layout.upfragment,null);
        TextView num=(TextView) theView.findViewById(R.id.num);
        num.setText(VERSION);
        LinearLayout ll=(LinearLayout) theView.findViewById(R.id.ld_first_ll);
        for(int i=0;i<ITEM.length;i++){
            TextView tv=new TextView(getActivity());
            // Each row gets a new params object that is full width and as tall as its text, so
            // long notes wrap onto extra lines.
            LinearLayout.LayoutParams lla=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row sits 10 pixels in from the left and 20 pixels below the row above.
            // setMargins takes raw pixels, so this spacing is not scaled for screen density.
            lla.setMargins(10,20,0,0);
            tv.setLayoutParams(lla);
            tv.setText(ITEM[i]);
            ll.addView(tv);
        }
        return theView;
    }
    @Override
    public void onClick(View v) {
    }
}
