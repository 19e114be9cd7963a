/*
 * Base for the paged pull-to-refresh lists, holding the view wiring, page cursor and loading and
 * empty states that subclasses share. The constructor finds the list in the given page view and
 * inflates the loading and empty stubs; subclasses then assign mAdapter. A load runs in a fixed
 * order: the subclass sets mOperation and calls onPreLoad, which resets the cursor for OP_AUTO and
 * OP_PULL_DOWN. Once a response has filled mListData, onPostLoad merges it into mCachedListData,
 * moves startIndex to the new size and recomputes loadToEnd against totalCount. Pull gestures, a
 * click on the empty view and onResume all start loads through loadData.
 */
package com.welrelin.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrelin.R;
import com.welrelin.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.PublishClickListener;
import unnamed.SubFragmentDataObserver;

/**
 * 常规列表框架，只处理各标签内容，不处理列表外部（如选择状态等）
 */
public abstract class SubFragment<T> extends Fragment 
	implements View.OnClickListener, AdapterView.OnItemClickListener,
	PullToRefreshBase.OnRefreshListener2<ListView> {
    protected static final String TAG = "SubFragment";
    
    public static final int OP_AUTO = 0;
    public static final int OP_PULL_UP = 1;
    public static final int OP_PULL_DOWN = 2;
    
    /**
     * mCachedListData holds every row shown so far, while mListData holds only the latest response
     * and is appended to the cache in onPostLoad.
     */
    public List<T> mCachedListData = new ArrayList<T>();
    public List<T> mListData = new ArrayList<T>();
    
    protected int mOperation = OP_AUTO;
    private int startIndex = 0;
    /**
     * True once startIndex has reached totalCount; subclasses check it to skip the network
     * request.
     */
    private boolean loadToEnd = false;
	/**
	 * Stays 0 until setTotalCount runs; with 0, onPostLoad computes startIndex >= 0 and sets
	 * loadToEnd true even after a full page, so setTotalCount must run before onPostLoad for
	 * paging to continue.
	 */
	private int totalCount = 0;
  
    protected View mPage;
    public int mListType;// 列表映射（即类型）
    public Context mContext;
    protected PullToRefreshListView mList;
	/**
	 * Final and taken once from getRefreshableView; subclasses add headers and dividers to this
	 * inner ListView.
	 */
	protected final ListView mActualListView;
    public ArrayAdapter<T> mAdapter;

    private ViewStub loadingStub; // 加载中
    private LinearLayout loadingView;
    
    private ViewStub emptyStub;
    private LinearLayout emptyView; // 空布局
    private TextView emptyText;
    private Button retryButton;
    
    public void onSelected() {
    	// do nothing
    }
    
    public View getPage() {
    	return mPage;
    }
    
    /**
     * Must be called after mAdapter is assigned, since the observer is attached to that adapter.
     */
    protected void registerDataSetObserver() {
    	mAdapter.registerDataSetObserver(new SubFragmentDataObserver(this));
    }
    
    public static void showEmptyView(SubFragment subFragment) {
    	subFragment.showEmptyView();
    }
    
    /**
     * The root must contain xlistview, stub_view_loading and stub_view_empty; each stub is
     * inflated here once and replaced in the view tree.
     */
    public SubFragment(View root, int listType) {
    	mPage = root;
    	mListType = listType;
        mContext = mPage.getContext();
        mList = (PullToRefreshListView) mPage.findViewById(R.id.xlistview);
        mList.setOnItemClickListener(this); // 行点击
        mList.setOnRefreshListener(this);
        mActualListView = mList.getRefreshableView();
        mActualListView.setOnItemClickListener(this); 

        // loading
        loadingStub = (ViewStub)mPage.findViewById(R.id.stub_view_loading);
        loadingView = (LinearLayout)loadingStub.inflate();
        // Inflated at once and hidden, so loadingView is non-null after construction and later
        // loads only toggle its visibility.
        loadingView.setVisibility(View.GONE);
        
        // empty view
        emptyStub = (ViewStub)mPage.findViewById(R.id.stub_view_empty);
        emptyView = (LinearLayout)emptyStub.inflate();
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(this);
        emptyText = (TextView)emptyView.findViewById(R.id.tv_no_events);
        retryButton = (Button)emptyView.findViewById(R.id.bt_retry);
        retryButton.setOnClickListener(new PublishClickListener(this));
    }
    
    public void cancel() {
    	
    }
    
    /**
     * For OP_PULL_UP neither branch runs, so startIndex and loadToEnd carry over; for example,
     * with 20 rows shown the next request starts at 20.
     */
    protected void onPreLoad() {
    	if(mOperation == OP_AUTO) {// 初始登入或操作
        	startIndex = 0;
        	loadToEnd = false;
        	
        	if(loadingView != null) {
				if(loadingView.getVisibility() != View.VISIBLE) {
					loadingView.setVisibility(View.VISIBLE);// 主动刷新时的提示
				}
        	}
    		else {
    			if(loadingStub != null) {
    				loadingView = (LinearLayout)loadingStub.inflate();
    			}
    		}
    	}
    	
    	if(mOperation == OP_PULL_DOWN) {// 下拉刷新
    		startIndex = 0;
    		loadToEnd = false;
    	}
    	
    	// Every load hides the empty view first; onPostLoad shows it again only if the cache is
    	// still empty.
    	emptyView.setVisibility(View.GONE);
    }
    
    public void onPostLoad(Boolean status) {
    	if(mOperation == OP_AUTO) {// auto loads in the beginning, disable loading
			if(loadingView != null && loadingView.getVisibility() != View.GONE) {
				loadingView.setVisibility(View.GONE);
			}
    	}
    	
		if(mOperation == OP_PULL_DOWN || mOperation == OP_AUTO) {
			// A full reload or a pull-down replaces the rows, whereas a pull-up keeps them and
			// appends the new page.
			mCachedListData.clear();
		}
		
		// 如果不需要在updaterListData中额外处理，则直接在这儿加入
		updateListData(null);
		mCachedListData.addAll(mListData);

        // Example: the cache held 10 rows and a pull-up added 10, so the next page starts at 20.
        startIndex = mCachedListData.size();
        
        mAdapter.notifyDataSetChanged();
        
        if(mOperation != OP_AUTO) {
        	// Only gesture-started loads show the pull-to-refresh indicator that needs closing;
        	// OP_AUTO uses loadingView instead.
        	mList.onRefreshComplete();
        }
        
        if (mCachedListData.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
        	showEmptyView();
        }
    	
    	// 已加载完最后一页时的提示
    	if(loadToEnd && !emptyView.isShown() && mOperation != OP_AUTO) {
    		ToastUtil.show(mContext, "暂无更多订单！");
    	}
    	// Example: with startIndex 20 and totalCount 25 the result is false and another pull-up is
    	// allowed; at 30 it becomes true.
    	loadToEnd = startIndex >= totalCount;
    }
    
    /**
     * The base version only calls the subclass hook; subclasses override it to run onPreLoad and
     * send a request.
     */
    public void loadData(int operation) {
    	updateListData(null);
	}
    
    public abstract void updateListData(JSONObject response);

    private void showEmptyView() {
    	emptyView.setVisibility(View.VISIBLE);
    	// The text depends on mListType, and only case 3 shows the retry button.
    	switch(mListType) {
    	case 0:
    		emptyText.setText("暂无适合您配送的订单!");
    		retryButton.setVisibility(View.GONE);
    		break;
    	case 1:
    		emptyText.setText("没有未完成的订单");
    		retryButton.setVisibility(View.GONE);
    		break;
    	case 2:
    		emptyText.setText("没有已完成的订单");
    		retryButton.setVisibility(View.GONE);
    		break;
    	case 3:
    		emptyText.setText("没有发布的新单");
    		retryButton.setVisibility(View.VISIBLE);
    		break;
    	case 4:
    		emptyText.setText("还没有人接单, 稍等一会儿");
    		retryButton.setVisibility(View.GONE);
    		break;
    	case 5:
    		emptyText.setText("没有完成过的单子");
    		retryButton.setVisibility(View.GONE);
    		break;
    	default:
    		emptyText.setText("暂时没有数据哦");
    		retryButton.setVisibility(View.GONE);
    		break;
    	}
    }
    
	public int getStartIndex() {
		return startIndex;
	}
	
	public int getItemLimit() {// 每页数据
		// Fixed page size, sent as item_count and used for the cursor steps in the examples above.
		return 10;
	}
	
	public boolean isLoadToEnd() {
		return loadToEnd;
	}
	
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView,
			int position, long id) {
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		// Only a view with this id starts a full reload from index 0.
		case R.id.emptyView:
			loadData(OP_AUTO);
			break;
		default:
			// do nothing
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i(TAG, "==>onPullDownToRefresh()");
		loadData(OP_PULL_DOWN);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i(TAG, "==>onPullUpToRefresh()");
		loadData(OP_PULL_UP);
	}
	
	@Override
	public void onResume() {
        super.onResume();
        // Every resume restarts paging at index 0 with OP_AUTO, so onPostLoad replaces the cached
        // rows.
        loadData(OP_AUTO);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
