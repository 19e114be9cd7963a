/*
 * Shows a paged list of point records in a pull-to-refresh list, with a three-column header for
 * date, action and points. The constructor builds a PointDetailAdapter over the inherited cached
 * list and adds the header. loadData follows the base order: it sets the operation, runs
 * onPreLoad, then either takes the end-of-list path or requests the next page through
 * NetworkHelper.getPointList with a PointListHandler bound to this fragment. The page window comes
 * from SubFragment's start index and page size, and the current time caps the query.
 */
package com.welrelin.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.adapter.PointDetailAdapter;
import com.welrelin.model.Point;
import com.welrelin.network.NetworkHelper;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.PointDetailDelayRunnable;
import unnamed.PointDetailHandler;
import unnamed.PointListHandler;

@SuppressLint("ValidFragment")
public class PointDetailSubFragment extends SubFragment<Point> {
    protected static final String TAG = "PointDetailSubFragment";
    /**
     * One handler per fragment, built with this fragment and reachable from outside only through
     * the static getHandler below.
     */
    private Handler handler = new PointDetailHandler(this, null);
    
    public static Handler getHandler(PointDetailSubFragment fragment) {
        return fragment.handler;
    }

    public PointDetailSubFragment(View root, int listType) {
        super(root, listType);

        // The adapter is built over mCachedListData, the list that onPostLoad clears or appends to
        // before it calls notifyDataSetChanged.
        mAdapter = new PointDetailAdapter(mContext, 0, mCachedListData);
        mList.setAdapter(mAdapter);

        // 添加列表头部，注意这里在setAdapter之后
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.header_point_detail, null);
        TextView headerView;
        // getDimension returns a value already scaled to pixels, so it is applied with
        // COMPLEX_UNIT_PX to avoid scaling the sp value a second time.
        float textSize = header.getContext().getResources()
                .getDimension(R.dimen.sp16);
        headerView = (TextView) header.findViewById(R.id.tv_date);
        headerView.setTextColor(Color.BLACK);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        headerView.setText("日期");
        headerView = (TextView) header.findViewById(R.id.tv_action);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        headerView.setTextColor(Color.BLACK);
        headerView.setText("操作");
        headerView = (TextView) header.findViewById(R.id.tv_points);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        headerView.setTextColor(Color.BLACK);
        headerView.setText("积分");
        // With a header added, ListView positions count the header as row 0, so the first record
        // arrives in onItemClick as position 1.
        mActualListView.addHeaderView(header);
        mActualListView.setDivider(mContext.getResources().getDrawable(
                R.drawable.divider_point_detail));
    }

    @Override
    public void loadData(int operation) {
        // mOperation must be stored before onPreLoad, which reads it to decide whether to reset
        // the page cursor.
        mOperation = operation;
        
        onPreLoad();

        // onPreLoad clears the end flag for OP_AUTO and OP_PULL_DOWN, so only OP_PULL_UP can take
        // this branch once an earlier load reached totalCount.
        if (isLoadToEnd()) {
            showEmptyView();
        } else {
            // 搜索比当前创建时间小的，所以每次都是当前时间
            RequestParams params = new RequestParams();
            // Example: after two pages of 10, startIndex is 20, so this asks for up to 10 items
            // starting at index 20.
            params.put("start_index", getStartIndex());
            params.put("item_count", getItemLimit());
            SimpleDateFormat formatter = new SimpleDateFormat(
                    Constants.DATE_FORMAT, Locale.US);
            // Locale.US keeps the digits in the formatted timestamp independent of the device
            // language.
            String timeBefore = formatter.format(System.currentTimeMillis());
            params.put("time_before", timeBefore);
            Log.d(TAG, "timeBefore=" + timeBefore);
            NetworkHelper.getPointList(params, new PointListHandler(this,
                    mContext));
        }
    }

    @Override
    public void updateListData(JSONObject response) {
    }

    /**
     * Only mListData, the buffer for one response, is cleared; mCachedListData and the rows
     * already shown stay as they are.
     */
    private void showEmptyView() {
        mListData.clear();

        // No request is sent on this path; the follow-up runs from PointDetailDelayRunnable on a
        // new background thread.
        new Thread(new PointDetailDelayRunnable(this)).start();
    }
    
    @Override
    public View getPage() {
        return mPage;
    }

    @Override
    public void cancel() {
        
    }
}
