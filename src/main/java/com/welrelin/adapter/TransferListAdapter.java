/*
 * Renders order rows built from OrderForGson items and starts the cancel flow those rows offer.
 * getView reuses a TransferViewHolder stored in each view's tag, fills text from the order and its
 * product and creator objects, then sets visibility by order status. Listeners are created per
 * bind with this adapter and the order, plus the position for the transfer button, and call back
 * through the static ...Of methods. showConfirmHint opens a dialog whose OK listener receives the
 * order id and position, the same arguments cancelSentOrder takes.
 */
package com.welrelin.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.dialog.GeneralHintDialog;
import com.welrelin.model.OrderForGson;
import com.welrelin.network.NetworkHelper;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import unnamed.ModifyOrderClickListener;
import unnamed.TransferListItemClickListener;
import unnamed.ProductImageClickListener;
import unnamed.RemoveOrderResponseHandler;
import unnamed.ConfirmDismissClickListener;
import unnamed.TransferActionClickListener;
import unnamed.TransferViewHolder;

public class TransferListAdapter extends ArrayAdapter<OrderForGson> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Set at construction and read only through getTypeOf; getView does not branch on it.
     */
    private int type;

    // Accessors used by the listener and handler classes
    public static Context getContextOf(TransferListAdapter adapter) {
        return adapter.context;
    }

    public static int getTypeOf(TransferListAdapter adapter) {
        return adapter.type;
    }

    public static void showConfirmHintOf(TransferListAdapter adapter, int orderId, int position) {
        adapter.showConfirmHint(orderId, position);
    }

    public static void cancelSentOrderOf(TransferListAdapter adapter, int orderId, int position) {
        adapter.cancelSentOrder(orderId, position);
    }

    public TransferListAdapter(Context context, List<OrderForGson> data,
                               int type, Handler uiHandler) {

        // Resource id 0 is passed because getView inflates list_row_transfer itself.
        super(context, 0, data);
        this.context = context;
        this.type = type;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TransferViewHolder holder;
        // Lookups run only for a new view; a recycled view's tag must be a TransferViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_row_transfer,
                    parent, false);

            holder = new TransferViewHolder();

            holder.labelText = (TextView) convertView.findViewById(R.id.label);
            holder.deliveryTimeText = (TextView) convertView
                    .findViewById(R.id.delivery_time);

            holder.addressText = (TextView) convertView
                    .findViewById(R.id.delivery_address);
            holder.productDescText = (TextView) convertView
                    .findViewById(R.id.product_desc);
            holder.refPriceText = (TextView) convertView
                    .findViewById(R.id.refer_price);

            holder.winnerRowView = convertView.findViewById(R.id.winner);
            holder.winnerShopText = (TextView) convertView
                    .findViewById(R.id.winner_name);
            holder.dealPriceText = (TextView) convertView
                    .findViewById(R.id.deal_price);
            holder.statusText = (TextView) convertView.findViewById(R.id.staus);

            holder.competingInfoText = (TextView) convertView
                    .findViewById(R.id.competing);
            holder.competitorCountText = (TextView) convertView
                    .findViewById(R.id.competitor_count);

            holder.modifyButton = (Button) convertView.findViewById(R.id.modify);
            holder.actionRowView = convertView.findViewById(R.id.action_row);
            holder.transferButton = (Button) convertView
                    .findViewById(R.id.transfer);
            holder.productImage = (ImageView) convertView.findViewById(R.id.image);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.text_business_name);
            holder.statusHintText = (TextView) convertView.findViewById(R.id.text_show_business_name);
            convertView.setTag(holder);
        } else {

            holder = (TransferViewHolder) convertView.getTag();
        }
        // 根据订单状态 动态的改变显示的状况

        final OrderForGson order = getItem(position);

        // Listeners are rebuilt on each bind so a recycled view acts on the order it now shows,
        // not the one it showed before.
        convertView.setOnClickListener(new TransferListItemClickListener(this, order));
        holder.modifyButton.setOnClickListener(new ModifyOrderClickListener(this, order));
        holder.transferButton.setOnClickListener(new TransferActionClickListener(this, order, position));
        holder.labelText.setText(String.valueOf(order.label));

        holder.deliveryTimeText.setText(order.getDeliveryTime());

        holder.addressText.setText(order.getAddress());
        holder.productDescText.setText(order.getProductDesc());
        holder.refPriceText.setText(order.getRefPrice());
        // creator must be non-null. The shop name is always set, while the hint beside it says
        // whether it is shown openly (is_open "1") or anonymously.
        holder.shopNameText.setText(order.creator.shop_name);
        if (order.is_open.equals("1")) {
            holder.statusHintText.setText(R.string.transfer_show_shop_name);
        } else {
            holder.statusHintText.setText(R.string.transfer_anonymous);
        }

        //如果有图片 显示出来
        if (order.product.image_url != null && !order.product.image_url.equals("")) {
            // Shown only for a non-null, non-empty image_url. The else branch hides the view so a
            // recycled row drops an old image; product must be non-null.
            holder.productImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(order.product.image_url, holder.productImage);
            holder.productImage.setOnClickListener(new ProductImageClickListener(this, order));
        } else {
            holder.productImage.setVisibility(View.GONE);
        }
        // 如果没有赢标者 就隐藏这一行
        if (order.status.equals(Constants.OrderStatus.DONE)) {
            // The winner row appears only for DONE orders that have a winner; every other case
            // hides it.
            if (order.winner == null) {
                holder.winnerRowView.setVisibility(View.GONE);
            } else {
                holder.winnerRowView.setVisibility(View.VISIBLE);
                holder.winnerShopText.setText(order.winner.shop_name);
                holder.dealPriceText.setText(order.getDealPrice());
            }
        } else {
            holder.winnerRowView.setVisibility(View.GONE);
        }

        // 订单还在审核中
        if (order.status.equals(Constants.OrderStatus.AUDITING)) {
            // Orders under review or rejected show both the modify and transfer buttons, and hide
            // the competing info and count.
            holder.statusText.setText("审核中");
            holder.actionRowView.setVisibility(View.VISIBLE);
            holder.competingInfoText.setVisibility(View.GONE);
            holder.competitorCountText.setVisibility(View.GONE);
            holder.modifyButton.setVisibility(View.VISIBLE);

            holder.transferButton.setVisibility(View.VISIBLE);

        } else if (order.status.equals(Constants.OrderStatus.INVALID)) {// 被REVIEW没有通过
            holder.statusText.setText("审核未通过");
            holder.actionRowView.setVisibility(View.VISIBLE);
            holder.competingInfoText.setVisibility(View.GONE);
            holder.competitorCountText.setVisibility(View.GONE);
            holder.modifyButton.setVisibility(View.VISIBLE);
            holder.transferButton.setVisibility(View.VISIBLE);

        } else if (order.status.equals(Constants.OrderStatus.COMPETING)) {
            // Competing orders show the competing info and count but hide both buttons.
            holder.statusText.setText(context.getString(R.string.order_status_competing));
            holder.actionRowView.setVisibility(View.VISIBLE);
            holder.competingInfoText.setVisibility(View.VISIBLE);
            holder.competitorCountText.setVisibility(View.VISIBLE);
            holder.modifyButton.setVisibility(View.GONE);
            holder.transferButton.setVisibility(View.GONE);
        } else if (order.status.equals(Constants.OrderStatus.MAKING)) {
            // The remaining statuses hide the whole action row without touching the buttons inside
            // it. A status matching no branch changes nothing here, so the recycled view's text
            // and rows stay.
            holder.statusText.setText("处理中");
            holder.actionRowView.setVisibility(View.GONE);
        } else if (order.status.equals(Constants.OrderStatus.DELIVERING)) {
            holder.statusText.setText("处理中");
            holder.actionRowView.setVisibility(View.GONE);
        } else if (order.status.equals(Constants.OrderStatus.DONE)) {
            holder.statusText.setText("配送完成");
            holder.actionRowView.setVisibility(View.GONE);
        } else if (order.status.equals(Constants.OrderStatus.CANCELED)) {
            holder.statusText.setText("已取消");
            holder.actionRowView.setVisibility(View.GONE);
        }

        // 如果是正在竞价状态 那么就显示竞价的商家数
        if (order.status.equals(Constants.OrderStatus.COMPETING)) {
            // For example, a competitor_list of three gives "3家", and competitor_list must be
            // non-null when COMPETING. Every other status writes "1家", which stays hidden in the
            // AUDITING and INVALID rows.
            holder.competitorCountText.setText(String.valueOf(order.competitor_list
                    .size()) + "家");
        } else {
            holder.competitorCountText.setText("1家");
        }

        return convertView;
    }

    /**
     * 取消订单
     */
    private void cancelSentOrder(final int ID, final int position) {
        // Sends only the order id; the handler gets the position and the dialog so it can act on
        // both.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在向服务器发送请求中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        RequestParams params = new RequestParams();
        params.put("order_id", ID);

        NetworkHelper.cancelSentOrder(params, new RemoveOrderResponseHandler(this, context, position, progressDialog));
    }

    private void showConfirmHint(final int ID, final int position) {
        // The left button confirms and the right cancels. The OK listener carries the dialog, the
        // order id and the position.
        GeneralHintDialog dialog = new GeneralHintDialog(context);
        dialog.setHintText(R.string.transfer_cancel_confirm_hint);
        dialog.setLeftButtonText(R.string.dialog_button_ok);
        dialog.setRightButtonText(R.string.dialog_button_cancel);

        dialog.setOnOKClickListener(new ConfirmDismissClickListener(this, dialog, ID, position));
        dialog.show();
    }

}
