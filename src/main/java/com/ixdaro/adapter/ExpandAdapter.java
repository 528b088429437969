/*
 * Feeds an expandable list in which each group row shows a car series with its image, name and
 * count, and each child row shows one model's name, year, guide price and driver text. Groups and
 * children come from two parallel lists: entry i of childList holds the children of group i. Every
 * row reads its Offline from its map under the literal key "key". Rows reuse holder objects stored
 * as view tags. Images load asynchronously through a BitmapUtils obtained from BitmapHelp and
 * configured once in the constructor.
 */
package com.ixdaro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdaro.R;
import com.ixdaro.bean.Offline;
import com.ixdaro.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

public class ExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Each map must hold an Offline under "key", otherwise getGroupView dereferences null.
     */
    private List<Map<String, Offline>> groupList;
    /**
     * Indexed in parallel with groupList, so it needs at least as many entries as there are
     * groups, because getChildrenCount and getChild index it by group position.
     */
    private List<List<Map<String, Offline>>> childList;
    private LayoutInflater InflateGroup;
    private LayoutInflater InflateChild;

    private BitmapUtils bitmapUtils;

    public ExpandAdapter(Context context,
                         List<Map<String, Offline>> groupList, List<List<Map<String, Offline>>> childList) {
        bitmapUtils = BitmapHelp.getBitmapUtils(context
                .getApplicationContext());
        // While an image loads and when it fails, the default brand icon is shown. RGB_565 decodes
        // at two bytes per pixel instead of four for ARGB_8888, which halves bitmap memory.
        bitmapUtils.configDefaultLoadingImage(R.drawable.icon_carbrand_default);
        bitmapUtils
                .configDefaultLoadFailedImage(R.drawable.icon_carbrand_default);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
        // Both inflaters come from the same context, so either one could inflate either layout.
        InflateGroup = LayoutInflater.from(context);
        InflateChild = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException when childList has fewer entries than groupList.
        return childList.get(groupPosition).size();
    }

    @Override
    public Map<String, Offline> getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Map<String, Offline> getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within a group, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    // 组界面
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Inflates the layout and looks up the views only when no recycled view is passed in.
        // Otherwise it recovers the cached holder from the tag, which avoids calling findViewById
        // on every bind.
        GroupHolder groupHolder = null;
        if (convertView == null) {
            convertView = InflateGroup.inflate(R.layout.item_carseries_layout, null);
            groupHolder = new GroupHolder();
            groupHolder.carName = (TextView) convertView.findViewById(R.id.car_name);
            groupHolder.carImg = (ImageView) convertView.findViewById(R.id.car_img);
            groupHolder.carCount = (TextView) convertView.findViewById(R.id.car_count);
            groupHolder.indecator = (ImageView) convertView.findViewById(R.id.indecator);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }


        // The arrow is set on every bind because a recycled row may still show the previous
        // group's state.
        if (isExpanded) {//true is expanded, false is collapsed
            groupHolder.indecator.setBackgroundResource(R.drawable.up_indecator);
        } else {
            groupHolder.indecator.setBackgroundResource(R.drawable.indicater);
        }
        // The count is wrapped in String.valueOf because setText(int) would treat the number as a
        // string resource id.
        Offline offline = getGroup(groupPosition).get("key");
        groupHolder.carName.setText(offline.getCarseriesName());
        groupHolder.carCount.setText(String.valueOf(offline.getCount()));
        // The stored image path is appended to a fixed host prefix. BitmapUtils shows the default
        // icon until the download finishes and also if it fails.
        bitmapUtils.display(groupHolder.carImg, "http://www.dealerpics.example/" + offline.getImgUrl());

        return convertView;
    }

    // 孩子界面
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Uses the same holder reuse as group rows, keyed to the child layout.
        ChildHolder childHolder = null;
        if (convertView == null) {
            convertView = InflateChild.inflate(R.layout.item_carseries_child_layout, null);
            childHolder = new ChildHolder();
            childHolder.carbox = (TextView) convertView.findViewById(R.id.car_box);
            childHolder.carDirver = (TextView) convertView.findViewById(R.id.car_driver);
            childHolder.carMoney = (TextView) convertView.findViewById(R.id.car_money);
            childHolder.carYear = (TextView) convertView.findViewById(R.id.car_year);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        Offline childOffline = getChild(groupPosition, childPosition).get("key");
        childHolder.carbox.setText(childOffline.getModelsName());
        // Adds fixed suffixes to the values. For example, year 2015 shows as 2015款, and msrp 12.5
        // shows as 指导价:12.5万.
        childHolder.carYear.setText(childOffline.getYear() + "款");
        childHolder.carMoney.setText("指导价:" + childOffline.getMsrp() + "万");
        // Joins driver and abbreviation with two spaces into a single text view.
        childHolder.carDirver.setText(childOffline.getDriver() + "  " + childOffline.getAbbreviation());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group row's looked-up views and is kept in the row's tag.
     */
    class GroupHolder {

        TextView carName;
        ImageView carImg;
        TextView carCount;
        ImageView indecator;

    }

    /**
     * Holds the child row's looked-up views and is kept in the row's tag.
     */
    class ChildHolder {

        TextView carbox;
        TextView carYear;
        TextView carMoney;
        TextView carDirver;

    }

}
