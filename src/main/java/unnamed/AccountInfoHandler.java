/*
 * Fills the account section of a MoreFragment from a server reply. onSuccess parses the body into
 * an AccountInfo and stores it on the fragment. It then reads that object back to set the phone,
 * shop and contact texts, the shop-level rating, and the verification and assurance badges.
 * onFinish refreshes the fragment's adapter and swaps the loading stub for the content layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.welrelin.R;
import com.welrelin.fragment.MoreFragment;
import com.welrelin.model.AccountInfo;
import com.welrelin.network.BaseTextRequestHandler;

import org.apache.http.Header;

public class AccountInfoHandler extends BaseTextRequestHandler{
	
	final MoreFragment fragment;
	
	public AccountInfoHandler(MoreFragment mFragment,Context context){
		super(context);
		this.fragment=mFragment;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		// On an error reply every view update is skipped, and the fragment keeps its previous
		// AccountInfo.
		if(!checkIsErrorResponse(responseString)){
			fragment.setAccountInfo(AccountInfo.createFromJson(responseString));
			
			fragment.getNameView().setText(fragment.getAccountInfo().mPhone_number);
			fragment.getIdView().setText(fragment.getAccountInfo().mShop.name);
			fragment.getLevelView().setText(fragment.getAccountInfo().mContact.name);
			
			// The level must be an integer string: "4" gives a rating of 4.0, while "4.5" or an
			// empty string makes Integer.parseInt throw NumberFormatException.
			fragment.getRatingBar().setRating((float)Integer.parseInt(fragment.getAccountInfo().mShop.mLevel));

			if(fragment.getAccountInfo().mIsApproved){
				fragment.getAvatarView().setImageResource(R.drawable.finance_profile);
				fragment.getNickView().setText(R.string.identity_verified);
			}
			else {
				fragment.getAvatarView().setImageResource(R.drawable.finance_profile_unapproved);
				fragment.getNickView().setText(R.string.identity_unverified);
			}
			// Only a value of exactly 1 counts as assured; 0, 2 or any other value shows the
			// unassured arrow and text.
			if(fragment.getAccountInfo().mAssure == 1){
				fragment.getArrowView().setImageResource(R.drawable.arrow_right);
				fragment.getValueText().setText(R.string.state_assured);
			}
			else {
				fragment.getArrowView().setImageResource(R.drawable.arrow_unassure);
				fragment.getValueText().setText(R.string.state_unassure);
			}
		}
		
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.getAdapter().notifyDataSetChanged();
		fragment.getContentStub().setVisibility(View.GONE);
		fragment.getContentLayout().setVisibility(View.VISIBLE);
	}
}
