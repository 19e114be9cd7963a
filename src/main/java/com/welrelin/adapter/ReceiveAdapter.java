/*
 * Renders order rows for three list modes chosen by listType, and sends the bid, cancel and
 * delivery requests those rows trigger. getView reuses a BidInputHolder kept in each view's tag
 * and binds the fields every mode shares. It then attaches fresh listener objects carrying this
 * adapter, the order or the position, and sets visibility by mode and order status. bindStatus and
 * bindRoute run last and can override that. Listener and handler classes reach back through the
 * static ...Of methods, which forward to private state and request methods; each request method
 * shows a progress dialog, builds RequestParams and hands a response handler to NetworkHelper.
 */
package com.welrelin.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.dialog.GeneralHintDialog;
import com.welrelin.model.Order;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.Utils;
import com.welrelin.widget.EditPriceGroup;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

import unnamed.BidInputHolder;
import unnamed.BidClickListener;
import unnamed.BidResponseHandler;
import unnamed.ReceiveListCallSenderClickListener;
import unnamed.ConfirmDialogClickListener;
import unnamed.DeliveryHintClickListener;
import unnamed.ForwardTouchListener;
import unnamed.OrderDetailClickListener;
import unnamed.ReceiveCancelBidClickListener;
import unnamed.ReceiveOrderImageClickListener;
import unnamed.ReceiveOrderRemoveHandler;
import unnamed.ReceiveOrderRequestHandler;
import unnamed.TakeProductPhotoClickListener;

public class ReceiveAdapter extends ArrayAdapter<Order> {

    /**
     * Used for dialogs, string lookups and response handlers, and exposed to other classes through
     * getContextOf.
     */
    private Context context;

    private LayoutInflater inflater;
    /**
     * These four listener fields are rebuilt for the current row on each getView call and read
     * only within that call, so they never describe any row but the one bound last.
     */
    private View.OnClickListener competeListener;
    private View.OnClickListener cancelBidListener;// 取消接单 也就是放弃订单
    private View.OnClickListener deliverListener;// 配送
    private View.OnClickListener confirmListener;
    private final String logTag = "ReceiveAdapter";
    /**
     * Fixed at construction; getView, bindStatus and bindRoute all branch on it. A value other
     * than 0, 1 or 2 gets only the common binding.
     */
    private int listType;// 0接单 1配送 2 历史

    public ProgressDialog progressDialog;
    public static JSONObject mSelectJsonoJsonObject;

    private final long msPerSecond = 1000;
    /**
     * msPerDay, msPerHour and msPerMinute split a millisecond delta into days, hours and minutes
     * in formatRemaining.
     */
    private final long msPerMinute = 1000 * 60;
    private final long msPerHour = 1000 * 60 * 60;
    private final long msPerDay = 1000 * 60 * 60 * 24;

    public ReceiveAdapter(final Context context, final List<Order> data, int listType) {
        // Resource id 0 is passed because getView inflates its own layout rather than relying on
        // ArrayAdapter's default view.
        super(context, 0, data);

        this.context = context;
        this.listType = listType;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The static ...Of methods give callers holding only an adapter reference access to its
     * private context, mode and request methods; each simply forwards to the instance.
     */
    public static Context getContextOf(ReceiveAdapter adapter) {
        return adapter.context;
    }

    public static int getListTypeOf(ReceiveAdapter adapter) {
        return adapter.listType;
    }

    public static void bidOrderOf(ReceiveAdapter adapter, int position, double yuan, double feeYuan) {
        adapter.bidOrder(position, yuan, feeYuan);
    }

    public static void cancelOrderOf(ReceiveAdapter adapter, int position) {
        adapter.cancelOrder(position);
    }

    public static void deliverOrderOf(ReceiveAdapter adapter, int ID, String orderID, int position) {
        adapter.deliverOrder(ID, orderID, position);
    }

    public static boolean isRecentOrderOf(ReceiveAdapter adapter, String timeString) {
        return adapter.isRecentOrder(timeString);
    }

    public static void showCancelHintOf(ReceiveAdapter adapter, int position) {
        adapter.showCancelHint(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d(logTag, "listType=" + listType);
        Log.d(logTag, ":::" + position);
        BidInputHolder holder;
        final Order order = getItem(position);
        // Inflation and every findViewById lookup happen only for a new view. A recycled view
        // returns the holder stored in its tag, so that tag must always be a BidInputHolder.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_receive_order, parent, false);
            holder = new BidInputHolder();

            holder.labelText = (TextView) convertView.findViewById(R.id.label);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.dateText = (TextView) convertView.findViewById(R.id.delivery_time);
            holder.addressText = (TextView) convertView.findViewById(R.id.delivery_address);
            holder.firstDetailText = (TextView) convertView.findViewById(R.id.first_order_detail);
            holder.secondDetailText = (TextView) convertView.findViewById(R.id.second_order_detail);
            holder.thirdDetailText = (TextView) convertView.findViewById(R.id.product_des_text2);
            holder.productDescText = (TextView) convertView.findViewById(R.id.product_desc_award);
            holder.priceText = (TextView) convertView.findViewById(R.id.item_combine);
            holder.routeView = convertView.findViewById(R.id.row_route);
            holder.toText = (TextView) convertView.findViewById(R.id.text_to);
            holder.distanceText = (TextView) convertView.findViewById(R.id.distance);

            holder.bottomView = convertView.findViewById(R.id.buttom_group);
            holder.actionRowView = convertView.findViewById(R.id.info_labels);
            holder.receiverText = (TextView) convertView.findViewById(R.id.tel);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tel_a);
            holder.actionRowView = convertView.findViewById(R.id.info_labels);
            holder.callSenderButton = (Button) convertView.findViewById(R.id.callservicecustom);
            holder.priceInput = (EditText) convertView.findViewById(R.id.editPrice);
            // One EditText backs priceInput, inputView and bidPriceEdit, so clearing or reading
            // any of them acts on the same box.
            holder.inputView = holder.bidPriceEdit = holder.priceInput;
            holder.mainButton = (Button) convertView.findViewById(R.id.bid);

            holder.deliveryView = convertView.findViewById(R.id.take_photo_layout);
            holder.confirmButton = (Button) convertView.findViewById(R.id.btn_delivery_done);

            holder.photoImage = (ImageView) convertView.findViewById(R.id.image);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.text_business_name);
            holder.approvedImage = (ImageView) convertView.findViewById(R.id.approved);
            holder.assuredImage = (ImageView) convertView.findViewById(R.id.assured);
            convertView.setTag(holder);
        } else {

            holder = (BidInputHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled holder still carries the position of the row it
        // showed before.
        holder.position = position;

        holder.labelText.setText(order.mLabel);
        holder.dateText.setText(order.mDate + " " + order.mTime);
        holder.addressText.setText(order.mAddress);
        /**
         * 如果是匿名的 商家信息不显示
         */
        if (order.mOpen.equals("1")) {
            // Shop name and the assure and approval icons appear only when mOpen is "1"; any other
            // value shows the placeholder and hides both icons. mOpen, mSenderAssure and
            // mSenderStatus must be non-null, since equals is called on them.
            holder.shopNameText.setText(order.mSenderShopName);

            if (order.mSenderAssure.equals("1")) {
                holder.assuredImage.setVisibility(View.VISIBLE);
            } else {
                holder.assuredImage.setVisibility(View.GONE);
            }
            if (order.mSenderStatus.equals("approved")) {
                holder.approvedImage.setVisibility(View.VISIBLE);
            } else {
                holder.approvedImage.setVisibility(View.GONE);
            }
        } else {
            holder.shopNameText.setText("(中标后可见)");
            holder.approvedImage.setVisibility(View.GONE);
            holder.assuredImage.setVisibility(View.GONE);
        }
        // The photo loads only for a non-null, non-empty URL. Otherwise the view is hidden, so a
        // recycled row drops the previous order's image.
        if (order.mImage != null && !order.mImage.equals("")) {
            holder.photoImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(order.mImage, holder.photoImage);
            holder.photoImage.setOnClickListener(new ReceiveOrderImageClickListener(this, order));
        } else {
            holder.photoImage.setVisibility(View.GONE);
        }
        holder.productDescText.setText(order.getProductDes());
        // Prints the reference price with two decimals, e.g. 12.5 becomes "12.50". The next line
        // empties the price box so a recycled row shows no earlier typed bid.
        holder.priceText.setText(String.format("%.2f", order.mRefPrice));
        holder.priceInput.setText("");

        // A new detail listener is created on every bind, so a recycled view opens the order it
        // now shows.
        convertView.setOnClickListener(new OrderDetailClickListener(this, position, order));
        competeListener = new BidClickListener(this, holder, position);
        cancelBidListener = new ReceiveCancelBidClickListener(this, position);
        deliverListener = new TakeProductPhotoClickListener(this, order, position);
        confirmListener = new DeliveryHintClickListener(this, order, position);
        // Default main-button action for modes 0 and 1. In mode 0 the COMPETING branch below may
        // replace it with the cancel listener.
        if (listType == 0) {
            holder.mainButton.setOnClickListener(competeListener);
        } else if (listType == 1) {
            holder.mainButton.setOnClickListener(deliverListener);
        }

        // 点击外面的时候 就让内层的edittext获取焦点
        EditPriceGroup group = (EditPriceGroup) convertView.findViewById(R.id.groupPrice);
        group.setOnTouchListener(new ForwardTouchListener(this, holder));

        // These views are not cached in the holder and are looked up again on each bind.
        TextView textBidPrice = (TextView) convertView.findViewById(R.id.text_bid_price);
        TextView textBidPriceDesc = (TextView) convertView.findViewById(R.id.item_refill);
        TextView labelPrice = (TextView) convertView.findViewById(R.id.label_bid_price);
        View rowBidStatus = convertView.findViewById(R.id.row_bid_status);

        // Only modes 0 and 2 set row visibility here; in mode 1 the rows keep whatever state the
        // layout or the recycled view had.
        if (listType == 0) {
            if (order.mStatus.equals(Constants.OrderStatus.COMPETING)) {
                // 判断是要输入价格 还是显示取消和已竞价
                holder.actionRowView.setVisibility(View.GONE);
                holder.deliveryView.setVisibility(View.GONE);
                rowBidStatus.setVisibility(View.VISIBLE);
                // A bid price of 0 means no bid yet, so the input group and the bid button show.
                // Any other value, e.g. 18.5, hides the input, shows "接单价格：18.50" and switches the
                // button to cancelling the bid.
                if (order.mBidPrice != 0) {
                    Log.d(logTag, "order.mBidPrice != 0");
                    group.setVisibility(View.GONE);
                    textBidPrice.setVisibility(View.VISIBLE);
                    textBidPrice.setText(String.format("接单价格：%s",
                            String.format("%.2f", order.mBidPrice)));
                    holder.mainButton.setText("取消接单");
                    holder.mainButton.setOnClickListener(cancelBidListener);

                } else {
                    group.setVisibility(View.VISIBLE);
                    labelPrice.setText("接单价");
                    textBidPriceDesc.setVisibility(View.VISIBLE);
                    textBidPrice.setVisibility(View.GONE);
                    holder.mainButton.setText("立即接单");
                    holder.mainButton.setOnClickListener(competeListener);

                }

            } else if (order.mStatus.equals(Constants.OrderStatus.MAKING) || order.mStatus.equals(Constants.OrderStatus.DELIVERING)) {
                // A won order, either in preparation or on delivery, shows the contact and
                // delivery rows. It also re-applies the shop name and icons, overwriting the
                // anonymous placeholder set above.
                rowBidStatus.setVisibility(View.GONE);
                holder.actionRowView.setVisibility(View.VISIBLE);
                holder.deliveryView.setVisibility(View.VISIBLE);
                holder.receiverText.setText(order.mReceiver);
                holder.phoneText.setText(order.mPhone);
                holder.shopNameText.setText(order.mSenderShopName);

                if (order.mSenderAssure.equals("1")) {
                    holder.assuredImage.setVisibility(View.VISIBLE);
                } else {
                    holder.assuredImage.setVisibility(View.GONE);
                }
                if (order.mSenderStatus.equals("approved")) {
                    holder.approvedImage.setVisibility(View.VISIBLE);
                } else {
                    holder.approvedImage.setVisibility(View.GONE);
                }
                // 拨打电话
                holder.callSenderButton.setOnClickListener(new ReceiveListCallSenderClickListener(this,
                        order));

                // The confirm button's listener gets the order and position for the delivery-done
                // flow.
                holder.confirmButton.setOnClickListener(confirmListener);

            }
        } else if (listType == 2) {
            // History rows hide every action and bid row whatever the order's status.
            holder.actionRowView.setVisibility(View.GONE);
            holder.deliveryView.setVisibility(View.GONE);
            rowBidStatus.setVisibility(View.GONE);

        }
        // Called after the branches above so their text and visibility win; for example, history
        // rows of DONE orders get the shop info back.
        bindStatus(holder, order);
        bindRoute(holder, order);

        return convertView;
    }

    /**
     * Mode 0 shows the time left until the order's mTo time and its distance; mode 2 hides the
     * route row. Mode 1 leaves the row as the layout or the recycled view had it.
     */
    private void bindRoute(BidInputHolder holder, Order order) {
        if (listType == 0) {
            holder.toText.setText(formatRemaining(order.mTo));
            holder.distanceText.setText(Utils.getDistance((float) order.mDistance));
        } else if (listType == 2) {
            holder.routeView.setVisibility(View.GONE);
        }
    }

    /**
     * True when the time is less than one hour away, which includes any time already past, since
     * those give negative deltas; e.g. 30 minutes ahead gives 1,800,000, which is below 3,600,000.
     */
    private boolean isRecentOrder(String timeString) {
        return millisUntil(timeString) < 3600000;
    }

    /**
     * Splits a positive delta into whole days, hours and minutes and drops the seconds. For
     * example, 90,061,000 ms gives 1 day, then 3,661,000 ms left, so 1 hour and 1 minute. Zero or
     * a negative delta yields the "time passed" text.
     */
    private String formatRemaining(String timeString) {
        String result;
        long delta = millisUntil(timeString);
        if (delta > 0) {
            int days = (int) (delta / msPerDay);
            int hours = (int) (delta % msPerDay / msPerHour);
            int mins = (int) (delta % msPerDay % msPerHour / msPerMinute);
            result = String.format("%d天%d小时%d分", days, hours, mins);
        } else {
            result = "配送时间已过";
        }
        return result;
    }

    /**
     * Only the literal +0800 offset is rewritten, so any other offset must already be in colon
     * form. toMillis(true) ignores the daylight-saving flag, and a string parse3339 cannot read
     * makes it throw TimeFormatException.
     */
    private long millisUntil(String timeString) {
        long currentMillis = System.currentTimeMillis();
        // 支持的timeString格式为+0800，而parse3339支持格式为+08:00,下面进行转换
        timeString = timeString.replace("+0800", "+08:00");
        Time remaining = new Time();
        remaining.parse3339(timeString);
        return remaining.toMillis(true) - currentMillis;
    }

    /**
     * Mode 0 labels COMPETING as competing, MAKING and DELIVERING both as won, and shows any other
     * status raw. Mode 1 sets text only for MAKING and DELIVERING. Mode 2 handles DONE, which also
     * restores the shop info, and CANCELED; other statuses keep the recycled text.
     */
    private void bindStatus(BidInputHolder holder, Order order) {
        if (listType == 0) {
            if (order.mStatus.equals(Constants.OrderStatus.COMPETING)) {
                holder.statusText.setText(context.getString(R.string.order_status_competing));
            } else if (order.mStatus.equals(Constants.OrderStatus.MAKING)) {
                holder.statusText.setText(context.getString(R.string.order_status_won));
            } else if (order.mStatus.equals(Constants.OrderStatus.DELIVERING)) {
                holder.statusText.setText(context.getString(R.string.order_status_won));
            } else {
                holder.statusText.setText(order.mStatus);
            }
        } else if (listType == 1) {
            if (order.mStatus.equals(Constants.OrderStatus.MAKING)) {
                holder.statusText.setText(context.getString(R.string.order_status_won));
            } else if (order.mStatus.equals(Constants.OrderStatus.DELIVERING)) {
                holder.statusText.setText(context.getString(R.string.order_status_won));
            }
        } else if (listType == 2) {
            if (order.mStatus.equals(Constants.OrderStatus.DONE)) {
                holder.statusText.setText("已完成");
                holder.shopNameText.setText(order.mSenderShopName);

                if (order.mSenderAssure.equals("1")) {
                    holder.assuredImage.setVisibility(View.VISIBLE);
                } else {
                    holder.assuredImage.setVisibility(View.GONE);
                }
                if (order.mSenderStatus.equals("approved")) {
                    holder.approvedImage.setVisibility(View.VISIBLE);
                } else {
                    holder.approvedImage.setVisibility(View.GONE);
                }
            } else if (order.mStatus.equals(Constants.OrderStatus.CANCELED)) {
                holder.statusText.setText("发单方撤单");
            }
            // Checked after the status branches, so a lost history order shows the lost text
            // whatever its status.
            if (order.mIsLost)
                holder.statusText.setText(context.getString(R.string.order_status_lost));
        }
    }

    /**
     * Bids on the order at position with price and fee in yuan. The response handler receives the
     * position, the order and the bid amount. The dialog is kept in the public progressDialog
     * field, replacing any earlier reference.
     */
    private void bidOrder(int position, double yuan, double feeYuan) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在向服务器发送请求中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);

        progressDialog.show();

        RequestParams params = new RequestParams();
        Order order = getItem(position);
        params.put("bid_price_yuan", yuan);
        params.put("order_id", order.mOrderID);

        params.put("bid_fee_yuan", feeYuan);

        NetworkHelper.competeOrder(params, new BidResponseHandler(this, context, position, order,
                yuan));
    }

    /**
     * Sends only the order id. The handler gets the order itself, not its position, and the dialog
     * is stored in the public field as in bidOrder.
     */
    private void cancelOrder(final int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在向服务器发送请求中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        RequestParams params = new RequestParams();
        Order order = getItem(position);
        params.put("order_id", order.mOrderID);

        NetworkHelper.cancelOrder(params,
                new ReceiveOrderRequestHandler(this, context, order));
    }

    /**
     * 配送接口
     */
    private void deliverOrder(int ID, String orderID, int position) {
        // This dialog is local and passed straight to ReceiveOrderRemoveHandler together with the
        // position, so the public progressDialog field is left untouched.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在向服务器发送请求中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        RequestParams params = new RequestParams();
        // 将状态改为delivered 上传服务器
        params.put("update", "delivered");
        // The numeric id and the order code go as separate parameters, with image_count fixed at
        // 0.
        params.put("order_id", ID);
        params.put("order_code", orderID);
        params.put("image_count", 0);

        NetworkHelper.deliveryOrder(params, new ReceiveOrderRemoveHandler(this, context, position,
                progressDialog));
    }

    /**
     * The left button confirms and the right cancels. The OK listener receives the dialog and the
     * row position so it can act on that row.
     */
    private void showCancelHint(int position) {
        GeneralHintDialog dialog = new GeneralHintDialog(context);
        dialog.setHintText(R.string.sure_cancel_bid);
        dialog.setLeftButtonText(R.string.dialog_button_ok);
        dialog.setRightButtonText(R.string.dialog_button_cancel);

        dialog.setOnOKClickListener(new ConfirmDialogClickListener(this, dialog, position));
        dialog.show();
    }

}
