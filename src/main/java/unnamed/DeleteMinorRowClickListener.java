/*
 * Asks for a minor-flower row to be deleted by broadcasting its position under the "position"
 * extra. Nothing is removed here; whichever receiver handles the action does the work.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrelin.Constants;
import com.welrelin.adapter.CustomMinorFlowerListAdapter;

public class DeleteMinorRowClickListener implements View.OnClickListener {

    final CustomMinorFlowerListAdapter adapter;
    final int position;

    public DeleteMinorRowClickListener(CustomMinorFlowerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Constants.Broadcast.BROADCAST_DELETE_ROW_MINOR);
        // The receiver must read the same "position" key.
        intent.putExtra("position", position);
        adapter.mContext.sendBroadcast(intent);
    }

}
