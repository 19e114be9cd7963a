/*
 * Loads a page of point records into a PointDetailSubFragment, then tells the fragment the load
 * succeeded.
 */
package unnamed;

import android.content.Context;

import com.welrelin.fragment.PointDetailSubFragment;
import com.welrelin.model.Order;
import com.welrelin.model.Point;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

public class PointListHandler extends BaseTextRequestHandler{

	final PointDetailSubFragment fragment;
	
	public PointListHandler(PointDetailSubFragment mFragment,Context context){
		super(context);
		this.fragment=mFragment;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		if(!checkIsErrorResponse(responseString)){
			// Each reply replaces the fragment's list rather than appending to it.
			fragment.mListData=Point.createListFromJson(responseString);
			// The total is taken only while it is still 0. The first reply sets it, say to 57, and
			// later replies keep 57 until something resets it to 0.
			if(fragment.getTotalCount()==0){
				fragment.setTotalCount(Order.getTotalCount(responseString));
			}
			fragment.onPostLoad(true);
		}
		
	}
	
	
}
