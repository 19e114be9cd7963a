/*
 * Reads the detail screen's text box and passes it, together with the field index fixed at
 * construction, to UpdateAccountInfo. An empty entry shows a toast instead and sends nothing.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.welrelin.R;
import com.welrelin.activity.MoreFinanceDetailActivity;
import com.welrelin.util.ToastUtil;

public class FinanceFieldClickListener implements View.OnClickListener {

	final int index;
	final MoreFinanceDetailActivity activity;

	public FinanceFieldClickListener(MoreFinanceDetailActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		EditText valueText = (EditText) activity.findViewById(R.id.item_edit_text_box);
		// Only the exact empty string is rejected. A value made of spaces passes through.
		if (valueText.getEditableText().toString().equals("")) {
			ToastUtil.show(activity, activity.getResources().getString(R.string.def));
			return;
		}
		activity.UpdateAccountInfo(index, valueText.getEditableText().toString());
	}
}
