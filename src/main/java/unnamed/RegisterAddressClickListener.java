/*
 * Begins address selection on the register screen: it loads provinces and then shows the province
 * dialog, whose item listener continues the chain into cities and areas.
 */
package unnamed;

import android.view.View;

import com.welrelin.activity.RegisterActivity;

public class RegisterAddressClickListener implements View.OnClickListener{
	final RegisterActivity activity;

	public RegisterAddressClickListener(RegisterActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadProvincesFromActivity();
		activity.showProvinceDialogFromActivity();
	}
}
