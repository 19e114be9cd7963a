/*
 * Marks a tapped color cell as selected. The adapter is first told to unfocus the cells, given the
 * holder's position, and then this cell's button gets white text and a circle-outline background.
 */
package unnamed;

import android.view.View;

import com.welrelin.R;
import com.welrelin.adapter.FlowerColorGridAdapter;

public class FlowerColorClickListener implements View.OnClickListener {

    final FlowerColorGridAdapter adapter;
    final ColorViewHolder holder;

    public FlowerColorClickListener(FlowerColorGridAdapter adapter, ColorViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        FlowerColorGridAdapter.broadcastUnfocusAll(adapter, holder.position);
        // Colors and drawables are looked up through the adapter's context resources on each tap.
        holder.button.setTextColor(adapter.mContext.getResources().getColor(R.color.white));
        holder.button.setBackgroundDrawable(adapter.mContext.getResources().getDrawable(R.drawable.circle_line_background));
    }

}
