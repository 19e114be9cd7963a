/*
 * Shows a paged list of trade records in a pull-to-refresh list. It reuses the point-detail header
 * layout and divider, but labels the columns date, type and amount. The constructor builds a
 * TradingDetailAdapter over the inherited cached list and adds the header. loadData runs the base
 * onPreLoad, then either takes the end-of-list path or requests the next page through
 * NetworkHelper.getTradeList with a TradingDetailListRequestHandler bound to this fragment,
 * capping the query at the current time.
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
import com.welrelin.adapter.TradingDetailAdapter;
import com.welrelin.model.Trade;
import com.welrelin.network.NetworkHelper;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.TradingDetailDelayRunnable;
import unnamed.TradingDetailHandler;
import unnamed.TradingDetailListRequestHandler;

@SuppressLint("ValidFragment")
public class TradingDetailSubFragment extends SubFragment<Trade> {
    protected static final String TAG = "TradingDetailSubFragment";
    /**
     * One handler per fragment, built with this fragment and reachable from outside only through
     * the static getHandler.
     */
    private Handler handler = new TradingDetailHandler(this, null);

    public static Handler getHandler(TradingDetailSubFragment fragment) {
        return fragment.handler;
    }

    public TradingDetailSubFragment(View root, int listType) {
        super(root, listType);

        // The adapter is built over mCachedListData, which onPostLoad refills before calling
        // notifyDataSetChanged.
        mAdapter = new TradingDetailAdapter(mContext, 0, mCachedListData);
        mList.setAdapter(mAdapter);

        // 添加列表头部，注意这里在setAdapter之后
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.header_point_detail, null);
        TextView headerView;
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it twice.
        float textSize = header.getContext().getResources()
                .getDimension(R.dimen.sp16);
        headerView = (TextView) header.findViewById(R.id.tv_date);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        headerView.setTextColor(Color.BLACK);
        headerView.setText("日期");
        headerView = (TextView) header.findViewById(R.id.tv_action);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        headerView.setTextColor(Color.BLACK);
        headerView.setText("类型");
        headerView = (TextView) header.findViewById(R.id.tv_points);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        headerView.setTextColor(Color.BLACK);
        headerView.setText("金额");
        // After this header, ListView click positions count it as row 0, so the first trade is at
        // position 1.
        mActualListView.addHeaderView(header);
        mActualListView.setDivider(mContext.getResources().getDrawable(
                R.drawable.divider_point_detail));
    }

    @Override
    public void loadData(int operation) {
        // mOperation must be set before onPreLoad, which reads it to decide whether to reset the
        // cursor.
        mOperation = operation;
        
        onPreLoad();

        // Only OP_PULL_UP can arrive here with the flag set, because onPreLoad clears it for
        // OP_AUTO and OP_PULL_DOWN.
        if (isLoadToEnd()) {
            showEmptyView();
        } else {
            // 搜索比当前创建时间小的，所以每次都是当前时间
            RequestParams params = new RequestParams();
            // Example: with 10 trades cached, startIndex is 10, so this asks for up to 10 more
            // from index 10.
            params.put("start_index", getStartIndex());
            params.put("item_count", getItemLimit());
            SimpleDateFormat formatter = new SimpleDateFormat(
                    Constants.DATE_FORMAT, Locale.US);
            // Locale.US keeps the digits in the formatted timestamp independent of the device
            // language.
            String timeBefore = formatter.format(System.currentTimeMillis());
            params.put("time_before", timeBefore);
            Log.d(TAG, "timeBefore=" + timeBefore);
            NetworkHelper.getTradeList(params, new TradingDetailListRequestHandler(this,
                    mContext));
        }
    }

    @Override
    public void updateListData(JSONObject response) {
    }

    private void showEmptyView() {
        // Clears only the per-response buffer; the rows already shown stay.
        mListData.clear();

        // No request is sent on this path; TradingDetailDelayRunnable runs on a new background
        // thread.
        new Thread(new TradingDetailDelayRunnable(this)).start();
    }

    @Override
    public View getPage() {
        return mPage;
    }

    @Override
    public void cancel() {
        
    }
}
