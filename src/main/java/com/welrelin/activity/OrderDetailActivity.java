/*
 * Shows the details of one order, filled from either an Order or an OrderForGson taken from the
 * launching Intent, with the "listType" extra and the order's status choosing which sections
 * appear. onCreate first finds the views and builds the click listeners, then calls bind* methods
 * that reveal and fill sections: header, product, sender or winner, receiver, made-up images and
 * timeline. It then sets up the bottom bar text, action button and listener. Outside listener and
 * handler classes reach the private views, listeners, current order and request methods through
 * the static accessors at the end. onActivityResult moves the same bottom bar and order forward
 * when the delivery screens return.
 */
package com.welrelin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.dialog.GeneralHintDialog;
import com.welrelin.model.Order;
import com.welrelin.model.OrderForGson;
import com.welrelin.network.NetworkHelper;
import com.welrelin.util.ToastUtil;
import com.welrelin.util.Utils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.OrderActionClickListener;
import unnamed.ReceiverActionClickListener;
import unnamed.WinnerCallClickListener;
import unnamed.OrderGsonImageFlipClickListener;
import unnamed.OrderBidSuccessHandler;
import unnamed.OrderBidCancelHandler;
import unnamed.OrderBackClickListener;
import unnamed.OrderConfirmDialogClickListener;
import unnamed.OrderBidClickListener;
import unnamed.OrderTakePhotoClickListener;
import unnamed.OrderDeliveryClickListener;
import unnamed.ContactReceiverClickListener;
import unnamed.OrderImageDetailClickListener;
import unnamed.OrderImageFlipClickListener;
import unnamed.CallSenderClickListener;
import unnamed.OrderProductImageClickListener;

public class OrderDetailActivity extends BaseActivity {

    /**
     * The made-up image label and row stay hidden unless bindImages or bindImagesGson finds at
     * least one image URL.
     */
    private View      imagesLabel;
    private View      imagesLayout;
    /**
     * The deal panel and its buttons are shown only by showDealActions, for MAKING orders, and
     * hidden again by either image binder.
     */
    private View      dealLayout;
    private View      dealButtonLayout;
    private View      receiverLayout;
    private View      senderTitleView;
    private View      senderLayout;
    /**
     * The three timeline nodes are revealed only by showTimeline or showTimelineGson; for canceled
     * orders the first node is grayed out.
     */
    private View      timelineFirst;
    private View      timelineSecond;
    private View      timelineThird;
    /**
     * senderSection is the sender block for Order data; senderLayout is the winner block that
     * bindWinnerInfo fills for OrderForGson data.
     */
    private View      senderSection;
    /**
     * Bottom bar views: onCreate, onActivityResult and outside listeners through the static
     * getters all rewrite their text, visibility and click listener.
     */
    private TextView  infoText;
    private EditText  remarkEdit;
    private TextView  statusText;
    private Button    actionButton;
    /**
     * onActivityResult replaces this with the order returned by the delivery screens, so getOrder
     * hands out the latest copy.
     */
    private Order     order;
    /**
     * Built once in onCreate and reused, so the bottom bar and the deal panel can swap between the
     * same instances.
     */
    private OnClickListener bidListener;
    private OnClickListener cancelBidListener;
    private OnClickListener confirmDealListener;
    private OnClickListener deliveredListener;
    private OnClickListener contactListener;
    /**
     * Exactly three slots, which is why both image binders cap the loop at 3.
     */
    private ImageView[]     madeUpImageViews = new ImageView[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, including the one inside
        // showTitle.
        setContentView(R.layout.activity_order_detail);

        showTitle("订单详情");

        imagesLabel = findViewById(R.id.made_up_images_label);
        imagesLayout = findViewById(R.id.made_up_images);
        dealLayout = findViewById(R.id.deal_layout);
        dealButtonLayout = findViewById(R.id.deal_button_layout);
        receiverLayout = findViewById(R.id.receiver_layout);
        senderTitleView = findViewById(R.id.sender_title);
        senderLayout = findViewById(R.id.sender_layout);
        timelineFirst = findViewById(R.id.timeline_first_node);
        timelineSecond = findViewById(R.id.timeline_second_node);
        timelineThird = findViewById(R.id.timeline_third_node);
        senderSection = findViewById(R.id.seciton_winner);

        // View references
        infoText = (TextView) findViewById(R.id.general_info_detail);
        remarkEdit = (EditText) findViewById(R.id.order_remark);
        statusText = (TextView) findViewById(R.id.order_status_text);
        actionButton = (Button) findViewById(R.id.order_action_btn);

        madeUpImageViews[0] = (ImageView) findViewById(R.id.made_up_image1);
        madeUpImageViews[1] = (ImageView) findViewById(R.id.made_up_image2);
        madeUpImageViews[2] = (ImageView) findViewById(R.id.made_up_image3);

        // Get data from the list item
        Intent intent = getIntent();
        // A missing extra gives listType 0 and position 0. Types 0 to 2 read the Order extra and
        // types 3 to 5 read the OrderForGson extra.
        int listType = intent.getIntExtra("listType", 0);
        int position = intent.getIntExtra("position", 0);
        order = (Order) intent.getSerializableExtra("order");
        OrderForGson orderForGson = (OrderForGson) intent.getSerializableExtra("orderForGson");

        // These listeners must exist before the bind calls, because bindReceiverInfo and
        // showDealActions attach these shared instances rather than creating new ones.
        cancelBidListener = new OrderActionClickListener(this, position);
        bidListener = new OrderBidClickListener(this, position);
        confirmDealListener = new OrderTakePhotoClickListener(this, position);
        deliveredListener = new OrderDeliveryClickListener(this, position);
        contactListener = new ContactReceiverClickListener(this);

        // For listType 0, a COMPETING order shows only header and product, plus the sender block
        // when mOpen is "1". MAKING and DELIVERING orders get the deal layout, and any other
        // status binds nothing.
        if (listType == 0) {
            if (order.mStatus.equals(Constants.OrderStatus.COMPETING)) {
                bindCompetingOrder(order);
                if (order.mOpen.equals("1")) {
                    bindSenderInfo(order);
                }
            } else if (order.mStatus.equals(Constants.OrderStatus.MAKING)) {
                bindDealOrder(order);

            } else if (order.mStatus.equals(Constants.OrderStatus.DELIVERING)) {
                bindDealOrder(order);
            }
        } else if (listType == 1) {
            // For listType 1 the deal layout is used whatever the status; bindDealOrder itself
            // then decides between deal buttons and images.
            bindDealOrder(order);
        } else if (listType == 2) {
            // For listType 2, a DONE order that is not lost gets the full done layout. A DONE
            // order with mIsLost set, or any other status, gets the canceled layout.
            if (order.mStatus.equals(Constants.OrderStatus.DONE)) {
                if (order.mIsLost) { // Lost
                    bindCanceledOrder(order);
                } else { // Done
                    bindDoneOrder(order);
                }
            } else {
                bindCanceledOrder(order);
            }
        } else if (listType == 3) {
            // For listType 3, header, product and receiver are bound before the status check. The
            // MAKING and DELIVERING branches then bind them again together with winner info.
            bindOrderHeaderGson(orderForGson);
            bindProductInfoGson(orderForGson);
            bindReceiverInfoGson(orderForGson);

            // MAKING uses the competing binder, which adds winner info but no images. DELIVERING
            // uses the deal binder, which also shows the made-up images.
            if (orderForGson.status.equals(Constants.OrderStatus.MAKING)) {

                // Winner info
                bindCompetingGson(orderForGson);
            } else if (orderForGson.status.equals(Constants.OrderStatus.DELIVERING)) {
                // Winner info
                bindDealGson(orderForGson);
            }

        } else if (listType == 4) {
            // Same status split as listType 3 but without the up-front binds, so a status other
            // than MAKING or DELIVERING leaves every section unfilled.
            if (orderForGson.status.equals(Constants.OrderStatus.MAKING)) {

                // Winner info
                bindCompetingGson(orderForGson);
            } else if (orderForGson.status.equals(Constants.OrderStatus.DELIVERING)) {
                // Winner info
                bindDealGson(orderForGson);
            }
        } else if (listType == 5) {
            // For listType 5, DONE shows winner, images and timeline, and CANCELED shows the
            // grayed timeline. Other statuses bind nothing.
            if (orderForGson.status.equals(Constants.OrderStatus.DONE)) {
                bindDoneGson(orderForGson);
            } else if (orderForGson.status.equals(Constants.OrderStatus.CANCELED)) {
                bindCanceledGson(orderForGson);
            }
        }

        // The bottom bar starts in the state the bid and cancel handlers would leave it in.
        if (listType < 2 && order.mStatus.equals(Constants.OrderStatus.COMPETING)) {
            statusText.setVisibility(View.GONE);
            // A bid price of 0 means no bid has been placed yet: the bar shows the price prompt
            // and the bid button. Any other value shows the price through String.valueOf after the
            // label, hides the remark field and offers the cancel-bid button.
            if (order.mBidPrice == 0) {
                infoText.setText("接单价");
                actionButton.setText("立刻接单");
                actionButton.setOnClickListener(bidListener);
            } else {
                infoText.setText(String.format("接单价格：%s", String.valueOf(order.mBidPrice)));
                remarkEdit.setVisibility(View.GONE);
                actionButton.setText("取消接单");
                actionButton.setOnClickListener(cancelBidListener);
            }
        } else {
            // Every non-bidding case hides the price text and remark field. Only a DELIVERING
            // order from list 0 or 1 gets the delivered button.
            infoText.setVisibility(View.GONE);
            remarkEdit.setVisibility(View.GONE);
            if (listType < 2 && order.mStatus.equals(Constants.OrderStatus.DELIVERING)) {
                statusText.setText("配送中");
                actionButton.setText("配送完成");
                actionButton.setOnClickListener(deliveredListener);
            } else {
                // INVISIBLE keeps the button's space in the layout; onActivityResult makes it
                // VISIBLE again after a MAKING result.
                actionButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Full Order layout for a finished order. bindImages also hides the deal panel, so no confirm
     * controls remain.
     */
    private void bindDoneOrder(Order order) {
        bindOrderHeader(order);
        bindSenderInfo(order);
        bindProductInfo(order);
        bindImages(order);
        bindReceiverInfo(order);
        showTimeline(order);
    }

    /**
     * Full OrderForGson layout for a finished order: winner, images and the timeline with its
     * formatted time.
     */
    private void bindDoneGson(OrderForGson order) {
        bindOrderHeaderGson(order);
        bindProductInfoGson(order);
        bindReceiverInfoGson(order);
        bindWinnerInfo(order);
        bindImagesGson(order);
        showTimelineGson(order);
    }

    /**
     * Header, product and timeline; the sender block is added only when mOpen is "1", the same
     * rule onCreate applies to competing orders.
     */
    private void bindCanceledOrder(Order order) {
        bindOrderHeader(order);
        bindProductInfo(order);

        // Show time line
        showTimeline(order);

        // Reads the field rather than the parameter; onCreate passes the field in, so both are the
        // same object here.
        if (this.order.mOpen.equals("1")) {
            bindSenderInfo(this.order);
        }
    }

    /**
     * The timeline views are separate from the header, product and receiver views, so binding the
     * timeline first does not change the result.
     */
    private void bindCanceledGson(OrderForGson order) {

        // Show time line
        showTimelineGson(order);

        bindOrderHeaderGson(order);
        bindProductInfoGson(order);
        bindReceiverInfoGson(order);
    }

    /**
     * Delivering-stage OrderForGson layout: everything the competing variant shows plus the
     * made-up images, which also hides the deal panel.
     */
    private void bindDealGson(OrderForGson order) {
        bindOrderHeaderGson(order);
        bindProductInfoGson(order);
        bindReceiverInfoGson(order);

        // Winner info
        bindWinnerInfo(order);

        // Images
        bindImagesGson(order);
    }

    /**
     * Header, product, receiver and, if a winner exists, the winner block; no images.
     */
    private void bindCompetingGson(OrderForGson order) {
        bindOrderHeaderGson(order);
        bindProductInfoGson(order);
        bindReceiverInfoGson(order);

        // Winner info
        bindWinnerInfo(order);
    }

    /**
     * Only header and product. onCreate adds the sender block when mOpen is "1".
     */
    private void bindCompetingOrder(Order order) {
        bindOrderHeader(order);
        bindProductInfo(order);
    }

    /**
     * MAKING reveals the confirm panel, DELIVERING shows the made-up images and hides that panel,
     * and any other status shows neither. Sender and receiver are always bound.
     */
    private void bindDealOrder(Order order) {
        bindOrderHeader(order);
        bindProductInfo(order);
        if (order.mStatus.equals(Constants.OrderStatus.MAKING)) {
            showDealActions(order);
        } else if (order.mStatus.equals(Constants.OrderStatus.DELIVERING)) {
            bindImages(order);
        }
        bindSenderInfo(order);
        bindReceiverInfo(order);
    }

    /**
     * Reveals all three nodes and shows modified_time after Utils.formatDateForHumanBeing. A
     * canceled order grays the first node and the status label, sets the canceled text, and hides
     * both the time and the date views.
     */
    private void showTimelineGson(OrderForGson order) {
        timelineFirst.setVisibility(View.VISIBLE);
        if (order.status.equals(Constants.OrderStatus.CANCELED)) {
            timelineFirst.setBackgroundResource(R.color.color_gray_font);
        }
        timelineSecond.setVisibility(View.VISIBLE);
        timelineThird.setVisibility(View.VISIBLE);
        TextView timeText = (TextView) findViewById(R.id.timeline_publish_time);
        timeText.setText(Utils.formatDateForHumanBeing(order.modified_time));

        if (order.status.equals(Constants.OrderStatus.CANCELED)) {
            timelineFirst.setBackgroundResource(R.color.color_gray_font);
            // This local shadows the statusText field; it is the timeline's status label, not the
            // bottom bar text.
            TextView statusText = (TextView) findViewById(R.id.timeline_order_status);
            statusText.setTextColor(mContext.getResources().getColor(R.color.color_gray_font));
            statusText.setText("订单已取消");

            // Hide time
            timeText.setVisibility(View.GONE);
            findViewById(R.id.timeline_order_date).setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the deal panel comes first, so it is gone even when the order has no images.
     */
    private void bindImages(Order order) {

        hideDealActions();

        // Show made up images
        int length = order.mMadeUpImageList.size();
        // An empty list leaves the label and image row hidden. A null list is not checked here, so
        // mMadeUpImageList must be non-null.
        if (length > 0) {

            // Show images
            imagesLabel.setVisibility(View.VISIBLE);
            imagesLayout.setVisibility(View.VISIBLE);

            // Limit to 3 (avoid crash)
            if (length > 3) length = 3;

            // For example, 5 URLs show only the first 3. With 2 URLs the third view keeps whatever
            // visibility the layout gives it.
            for (int i = 0; i < length; i++) {

                // Show
                madeUpImageViews[i].setVisibility(View.VISIBLE);
                // Each view gets a listener holding its own index, so a tap opens the image at
                // that position.
                madeUpImageViews[i].setOnClickListener(new OrderImageFlipClickListener(this, order, i));
                ImageLoader.getInstance().displayImage(order.mMadeUpImageList.get(i), madeUpImageViews[i]);
            }
        }
    }

    /**
     * Icons are only ever switched to VISIBLE here; their hidden state comes from the layout.
     */
    private void bindSenderInfo(Order order) {
        // Sender's info
        senderSection.setVisibility(View.VISIBLE);

        ImageView freezeIcon = (ImageView) findViewById(R.id.sender_freeze_icon);

        // Assure
        if (order.mSenderAssure.equals("1")) {
            freezeIcon.setVisibility(View.VISIBLE);
        }

        // Certified
        ImageView checkIcon = (ImageView) findViewById(R.id.sender_check_icon_shop);
        if (order.mSenderStatus.equals("approved")) {
            checkIcon.setVisibility(View.VISIBLE);
        }

        // Credit
        RatingBar creditBar = (RatingBar) findViewById(R.id.sender_stars);
        // The credit level is used directly as the star rating, with no scaling.
        creditBar.setRating(order.mSenderCreditLevel);

        ((TextView) findViewById(R.id.sender_shop_name)).setText(order.mSenderShopName);
        ((TextView) findViewById(R.id.sender_phone)).setText(order.mSenderPhoneNumber);

        Button callBtn = (Button) findViewById(R.id.order_call_button);
        callBtn.setOnClickListener(new CallSenderClickListener(this));
    }

    /**
     * Attaches the shared contactListener, which holds no order, unlike the OrderForGson variant
     * that builds one per order.
     */
    private void bindReceiverInfo(Order order) {
        // Receiver info
        receiverLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.receiver_name)).setText(order.mReceiver);
        ((TextView) findViewById(R.id.receiver_phone)).setText(order.mPhone);
        ((TextView) findViewById(R.id.receiver_message)).setText(order.mMessage);
        ((TextView) findViewById(R.id.receiver_signature)).setText(order.mSignature);
        findViewById(R.id.contact_receiver_btn).setOnClickListener(contactListener);
    }

    /**
     * The delivery time line joins mDate and mTime with one space.
     */
    private void bindOrderHeader(Order order) {
        ((TextView) findViewById(R.id.order_title)).setText(order.mLabel);
        ((TextView) findViewById(R.id.order_delivery_time)).setText(order.mDate + " " + order.mTime);
        ((TextView) findViewById(R.id.order_delivery_address)).setText(order.mAddress);
        ((TextView) findViewById(R.id.order_delivery_requirement)).setText(order.mDeliveryRequirement);
    }

    private void bindOrderHeaderGson(OrderForGson order) {
        ((TextView) findViewById(R.id.order_title)).setText(order.label);
        ((TextView) findViewById(R.id.order_delivery_time)).setText(order.getDeliveryTime());
        ((TextView) findViewById(R.id.order_delivery_address)).setText(order.getAddress());
        ((TextView) findViewById(R.id.order_delivery_requirement)).setText(order.delivery.requirement);
    }

    /**
     * Message and signature come from the product part of the OrderForGson, not from the receiver
     * part.
     */
    private void bindReceiverInfoGson(OrderForGson order) {
        // Receiver info
        receiverLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.receiver_name)).setText(order.receiver.name);
        ((TextView) findViewById(R.id.receiver_phone)).setText(order.receiver.phone_number);
        ((TextView) findViewById(R.id.receiver_message)).setText(order.product.message);
        ((TextView) findViewById(R.id.receiver_signature)).setText(order.product.signature);
        // A new listener is built with this order each time, so the contact button always acts on
        // the order just bound.
        findViewById(R.id.contact_receiver_btn).setOnClickListener(new ReceiverActionClickListener(this, order));
    }

    /**
     * With no winner nothing is touched and senderLayout stays hidden.
     */
    private void bindWinnerInfo(OrderForGson order) {
        // Winner's info
        if (order.winner != null) {
            senderLayout.setVisibility(View.VISIBLE);

            ImageView freezeIcon = (ImageView) findViewById(R.id.winner_freeze_icon);

            // Assure
            if (order.winner.assure.equals("1")) {
                freezeIcon.setVisibility(View.VISIBLE);
            }

            // Certified
            ImageView checkIcon = (ImageView) findViewById(R.id.winner_check_icon_shop);
            // Both assure and shop_status must be non-null, because equals is called on them.
            if (order.winner.shop_status.equals("approved")) {
                checkIcon.setVisibility(View.VISIBLE);
            }

            ((TextView) findViewById(R.id.winner_shop_name)).setText(order.winner.shop_name);

            // Credit
            RatingBar creditBar = (RatingBar) findViewById(R.id.winner_stars);
            // The rating is shop_credit_level as is. The count and distance texts are built by
            // Utils from the delivered-order count and ref_distance_km.
            creditBar.setRating(order.winner.shop_credit_level);
            ((TextView) findViewById(R.id.winner_credit_text)).setText(Utils.getDeliveryCountStr(order.winner.shop_delivered_order_count));

            // Distance (km)
            TextView distanceText = (TextView) findViewById(R.id.winner_distance);
            distanceText.setText(Utils.getDistance(order.winner.ref_distance_km));

            ((TextView) findViewById(R.id.winner_phone)).setText(String.valueOf(order.winner.phone_number));

            Button callBtn = (Button) findViewById(R.id.winner_call_btn);

            // The call listener is given this order, which holds the winner's details.
            callBtn.setOnClickListener(new WinnerCallClickListener(this, order));
        }
    }

    /**
     * Works like bindImages, but a null made_up_images list is treated like an empty one.
     */
    private void bindImagesGson(OrderForGson order) {
        hideDealActions();

        if (order.made_up_images != null) {

            // Show made up images
            int length = order.made_up_images.size();
            // An empty list leaves the label and row hidden; longer lists are capped to the three
            // views below.
            if (length > 0) {

                // Show images
                imagesLabel.setVisibility(View.VISIBLE);
                imagesLayout.setVisibility(View.VISIBLE);

                // Limit to 3 (avoid crash)
                if (length > 3) length = 3;

                for (int i = 0; i < length; i++) {

                    // Show
                    madeUpImageViews[i].setVisibility(View.VISIBLE);
                    // Each view's listener keeps the order and its index i.
                    madeUpImageViews[i].setOnClickListener(new OrderGsonImageFlipClickListener(this, order, i));
                    ImageLoader.getInstance().displayImage(order.made_up_images.get(i), madeUpImageViews[i]);
                }
            }
        }
    }

    /**
     * An empty mImage hides the product image. Otherwise the image is loaded and tapping it opens
     * the detail view. equals is called on mImage, so it must be non-null.
     */
    private void bindProductInfo(Order order) {
        // Product
        ImageView productImage = (ImageView) findViewById(R.id.product_image);
        if (order.mImage.equals("")) {
            productImage.setVisibility(View.GONE);
        } else {
            productImage.setOnClickListener(new OrderImageDetailClickListener(this, order));
            ImageLoader.getInstance().displayImage(order.mImage, productImage);
        }

        // The product text joins up to four parts; every part except the last ends with a newline.
        // For example, flowers "A", pack "box" and an empty requirement give "A\nbox\n".
        StringBuilder sb = new StringBuilder();
        if (order.mMajorFlowerList != null && order.mMajorFlowerList.size() != 0) {
            sb.append(Utils.getMultiLineText(order.mMajorFlowerList));
            sb.append("\n");
        }
        if (order.mMinorFlowerList != null && order.mMinorFlowerList.size() != 0) {
            sb.append(Utils.getMultiLineText(order.mMinorFlowerList));
            sb.append("\n");
        }
        if (order.mPack != null && !order.mPack.equals("")) {
            sb.append(order.mPack);
            sb.append("\n");
        }
        if (order.mProductRequirement != null && !order.mProductRequirement.equals("")) {
            sb.append(order.mProductRequirement);
        }

        ((TextView) findViewById(R.id.product_info)).setText(sb.toString());
        ((TextView) findViewById(R.id.ref_price)).setText(String.format("%.2f", order.mRefPrice));
        // NaN means no winning price, and then the winning-price row stays hidden. Any other value
        // is shown with two decimals, so 120.5 becomes "120.50".
        if (!Double.isNaN(order.mDealPrice)) {
            findViewById(R.id.winning_price_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.bid_price)).setText(String.format("%.2f", order.mDealPrice));
        }
    }

    private void bindProductInfoGson(OrderForGson order) {
        // Product
        ImageView productImage = (ImageView) findViewById(R.id.product_image);
        // Unlike bindProductInfo, image_url, pack, etc and the flower getters' results are
        // compared with equals directly, so none of them may be null.
        if (order.product.image_url.equals("")) {
            productImage.setVisibility(View.GONE);
        } else {
            productImage.setOnClickListener(new OrderProductImageClickListener(this, order));
            ImageLoader.getInstance().displayImage(order.product.image_url, productImage);
        }

        StringBuilder sb = new StringBuilder();
        if (!order.product.getMajorFlowers().equals("")) {
            sb.append(order.product.getMajorFlowers());
            sb.append("\n");
        }
        if (!order.product.getMinorFlowers().equals("")) {
            sb.append(order.product.getMinorFlowers());
            sb.append("\n");
        }
        if (!order.product.pack.equals("")) {
            sb.append(order.product.pack);
            sb.append("\n");
        }
        if (!order.product.etc.equals("")) {
            sb.append(order.product.etc);
        }

        ((TextView) findViewById(R.id.product_info)).setText(sb.toString());
        ((TextView) findViewById(R.id.ref_price)).setText(String.format("%.2f", Float.valueOf(order.ref_price_yuan)));
        // The winning price needs both a winner and a bid price that is not NaN.
        if (order.winner != null && !Double.isNaN(order.winner.bid_price_yuan)) {
            findViewById(R.id.winning_price_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.bid_price)).setText(String.format("%.2f", Float.valueOf(order.winner.bid_price_yuan)));
        }
    }

    /**
     * Hides both the deal panel and its button row.
     */
    private void hideDealActions() {
        dealLayout.setVisibility(View.GONE);
        dealButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Only the confirm button gets a listener, the shared confirmDealListener built in onCreate.
     */
    private void showDealActions(Order order) {
        dealLayout.setVisibility(View.VISIBLE);
        dealButtonLayout.setVisibility(View.VISIBLE);

        // Deal buttons
        Button confirmBtn = (Button) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(confirmDealListener);
    }

    // Show timeline
    private void showTimeline(Order order) {
        // Show time line
        timelineFirst.setVisibility(View.VISIBLE);
        timelineSecond.setVisibility(View.VISIBLE);
        timelineThird.setVisibility(View.VISIBLE);
        TextView timeText = (TextView) findViewById(R.id.timeline_publish_time);

        timeText.setText(order.mModifyTime);

        // The canceled case makes the same gray-out and hiding changes as in showTimelineGson.
        if (order.mStatus.equals(Constants.OrderStatus.CANCELED)) {
            // Gray out the 1st node
            timelineFirst.setBackgroundResource(R.color.color_gray_font);
            // This local also shadows the bottom-bar statusText field.
            TextView statusText = (TextView) findViewById(R.id.timeline_order_status);
            statusText.setTextColor(mContext.getResources().getColor(R.color.color_gray_font));
            statusText.setText("订单已取消");

            // Hide time
            timeText.setVisibility(View.GONE);
            findViewById(R.id.timeline_order_date).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a cancelable progress dialog, then sends order_id, bid_price_yuan and bid_fee_yuan.
     * Nothing here dismisses the dialog; it goes to OrderBidSuccessHandler along with the price
     * and list position.
     */
    private void requestCompete(int id, double price, double fee, int position) {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage("正在向服务器发送请求中...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.show();

        RequestParams params = new RequestParams();
        params.put("order_id", id);
        params.put("bid_price_yuan", Double.valueOf(price));
        params.put("bid_fee_yuan", Double.valueOf(fee));

        NetworkHelper.competeOrder(params, new OrderBidSuccessHandler(this, mContext, price, position , dialog));
    }

    /**
     * Same dialog pattern as requestCompete, but only order_id is sent, and the dialog goes to
     * OrderBidCancelHandler with the position.
     */
    private void requestCancel(int id, int position) {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage("正在向服务器发送请求中...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.show();

        RequestParams params = new RequestParams();
        params.put("order_id", id);

        NetworkHelper.cancelOrder(params, new OrderBidCancelHandler(this, mContext, position , dialog));
    }

    /**
     * Sets the title text and shows the back button, whose listener holds this activity.
     */
    private void showTitle(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
        View backBtn = findViewById(R.id.title_bar_left_menu);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new OrderBackClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches pass the result on with setResult before checking it, so this screen's own
        // caller receives it whether or not it is OK.
        if (requestCode == Constants.ReqeustCode.MAKING) { // Result of delivery

            this.setResult(resultCode, data);
            // On OK the bar switches to the delivering state and the delivered listener. data must
            // then be non-null, because the returned order is read from it.
            if (resultCode == Constants.ResultCode.OK) {

                // Update UI
                statusText.setText("配送中");
                actionButton.setText("配送完成");
                actionButton.setVisibility(View.VISIBLE);

                actionButton.setOnClickListener(deliveredListener);
                ToastUtil.show(mContext, R.string.message_notify_delivering);

                order = (Order) data.getSerializableExtra("order");
                // bindImages shows the new order's images and hides the deal panel that the MAKING
                // state had shown.
                bindImages(order);
            }
        } else if (requestCode == Constants.ReqeustCode.DELIVERING) { // Result of delivered
            this.setResult(resultCode, data);
            // On OK the bar shows the done text and the button is hidden; the timeline is redrawn
            // from the returned order.
            if (resultCode == Constants.ResultCode.OK) {
                // Update UI
                statusText.setText("已完成");
                actionButton.setVisibility(View.INVISIBLE);

                ToastUtil.show(mContext, R.string.message_notify_delivered);

                order = (Order) data.getSerializableExtra("order");

                showTimeline(order);

            }
        }
    }

    /**
     * orderId and position are passed untouched to the confirm listener, which acts only on the left
     * button.
     */
    private void showCancelConfirm(int orderId, int position) {
        final GeneralHintDialog confirmDialog = new GeneralHintDialog(mContext);
        confirmDialog.setHintText(R.string.message_sure_cancel_order);
        confirmDialog.setLeftButtonText(R.string.word_ok);
        confirmDialog.setRightButtonText(R.string.hint_think_more);
        // The dialog itself is passed to the listener together with the order id and position.
        confirmDialog.setOnOKClickListener(new OrderConfirmDialogClickListener(this, confirmDialog, orderId, position));
        confirmDialog.show();
    }

    /**
     * These static methods give outside listener and handler classes access to the private fields
     * and methods.
     */
    public static Order getOrder(OrderDetailActivity orderDetailActivity) {
        return orderDetailActivity.order;
    }

    /**
     * Delegates to the private requestCompete.
     */
    public static void requestCompete(OrderDetailActivity orderDetailActivity, int id, double price, double fee, int position) {
        orderDetailActivity.requestCompete(id, price, fee, position);
    }

    public static void showCancelConfirm(OrderDetailActivity orderDetailActivity, int orderId, int position) {
        orderDetailActivity.showCancelConfirm(orderId, position);
    }

    public static EditText getRemarkEdit(OrderDetailActivity orderDetailActivity) {
        return orderDetailActivity.remarkEdit;
    }

    /**
     * Delegates to the private requestCancel.
     */
    public static void requestCancel(OrderDetailActivity orderDetailActivity, int id, int position) {
        orderDetailActivity.requestCancel(id, position);
    }

    public static TextView getInfoText(OrderDetailActivity orderDetailActivity) {
        return orderDetailActivity.infoText;
    }

    public static Button getActionButton(OrderDetailActivity orderDetailActivity){
        return orderDetailActivity.actionButton;
    }

    public static OnClickListener getCancelBidListener(OrderDetailActivity orderDetailActivity) {
        return orderDetailActivity.cancelBidListener;
    }

    public static TextView getStatusText(OrderDetailActivity orderDetailActivity) {
        return orderDetailActivity.statusText;
    }

    public static OnClickListener getBidListener(OrderDetailActivity orderDetailActivity) {
        return orderDetailActivity.bidListener;
    }
}
