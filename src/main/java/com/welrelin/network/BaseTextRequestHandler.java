/*
 * Handles text responses from the loopj async HTTP client: it logs each body, turns server error
 * codes into toasts and dialogs, and hides a loading indicator when a call ends. onSuccess only
 * re-serializes and logs the JSON body. Error codes are inspected in checkResponse and
 * checkIsErrorResponse, which parse the body with Gson into the shared errorResponse field. The
 * constructor's context drives every toast, dialog and loading call, so its kind decides which
 * reactions happen: onFailure acts only for an Activity, and onFinish only for a BaseActivity.
 */
package com.welrelin.network;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrelin.Constants;
import com.welrelin.R;
import com.welrelin.activity.BaseActivity;
import com.welrelin.dialog.ApprovedHintDialog;
import com.welrelin.dialog.GeneralHintDialog;
import com.welrelin.dialog.NetworkHintDialog;
import com.welrelin.model.ErrorResponse;
import com.welrelin.util.LogUtil;
import com.welrelin.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReloginClickListener;

public class BaseTextRequestHandler extends TextHttpResponseHandler {

    /**
     * Used by every callback for toasts and dialogs. When null, onFailure and onFinish skip their
     * UI steps, but checkResponse and checkIsErrorResponse still pass it to toasts and dialogs.
     */
    public Context ctx;
    public Fragment f;

    /**
     * Holds the last response parsed by checkResponse or checkIsErrorResponse, so callers can read
     * error_hint or other fields afterwards. A parse that throws leaves the earlier value in
     * place.
     */
    public ErrorResponse errorResponse;

    public BaseTextRequestHandler(Context context) {
        super();
        this.ctx = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        String jsonData = "";
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // optString returns an empty string when request_id is absent, so a body without it
            // still logs and continues.
            String request_id = jsonObject.optString("request_id");
            Log.d("FIX", "requestID=" + request_id);
            // The logged text is the object re-serialized by toString, not the raw body.
            jsonData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a body that is not a JSON object, only the toast happens and nothing is logged.
            ToastUtil.show(ctx, R.string.server_data_error);
            return;
        }

        // Android的Log单条输出长度有限，分段输出收到的JSON数据
        String info = null;
        // The threshold of 2000 and the chunk of 1999 interact. A 1999-char body logs once. A
        // 2000-char body logs as [0,1999) and [1999,2000). A 4500-char body logs as [0,1999),
        // [1999,3998) and [3998,4500), each with the status prefix.
        int eachSize = 1999;
        if (jsonData.length() < 2000) {
            info = "(" + statusCode + ")" + jsonData;
            LogUtil.i("netdata_onSuccess", info);
        } else {
            for (int i = 0; i < jsonData.length(); i += eachSize) {
                // The last chunk is clamped to the length so substring never runs past the end.
                int end = (i + eachSize) < jsonData.length() ? (i + eachSize) : jsonData.length();
                info = "(" + statusCode + ")" + jsonData.substring(i, end);
                LogUtil.i("netdata_onSuccess*", info);
            }
        }
    }

    /**
     * 解析响应并处理通用错误码
     *
     * @param responseBody 服务器返回的数据
     * @return 0:成功; 5010/5042/5050/5066:原样返回错误码; -1:其他错误(包括解析失败或响应为空)
     */
    public int checkResponse(String responseBody) {
        // Stays -1 unless one of the assigning cases runs, so codes handled only with a dialog
        // also return -1.
        int errorCode = -1;
        Log.e("BaseTextResponseHandler", responseBody);
        try {
            // Gson returns null rather than throwing for empty input, which the null check below
            // turns into -1 with no toast.
            errorResponse = new Gson().fromJson(responseBody, ErrorResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtil.show(ctx, "服务器数据错误");
            return -1;
        }
        if (errorResponse == null) {
            return -1;
        }
        // Built for every parsed response but shown only by the 5011 and 5023 branches.
        final GeneralHintDialog dialog = new GeneralHintDialog(ctx);
        Log.d("BaseTextResponseHandler", "error_code=" + errorResponse.error_code);
        // Switch labels must be distinct compile-time constants, so COMPETE_DENIED, OK and
        // SHOP_NOT_APPROVED cannot equal any literal code listed here.
        switch (errorResponse.error_code) {
            case Constants.ErrorCode.OK:
                errorCode = Constants.ErrorCode.OK;
                break;
            case Constants.ErrorCode.COMPETE_DENIED:
                errorCode = Constants.ErrorCode.COMPETE_DENIED;
                break;
            case 5011:
                dialog.setHintText(R.string.incomplete_network_information);
                dialog.setRightButtonText(R.string.I_know);
                dialog.setLeftVisibility(View.GONE);
                dialog.show();
                break;
            case 5023:
                dialog.setHintText(R.string.account_disabled_hint);
                dialog.setRightButtonText(R.string.I_know);
                dialog.setLeftVisibility(View.GONE);
                dialog.show();
                break;
            case 5042:
                errorCode = 5042;
                // 5042 both toasts the server's hint and returns 5042, so the caller should not
                // toast it again.
                ToastUtil.show(ctx, errorResponse.error_hint);
                break;
            case 5050:
                errorCode = 5050;
                break;
            case 5066:
                errorCode = 5066;
                break;
            case Constants.ErrorCode.SHOP_NOT_APPROVED:
                final ApprovedHintDialog approvedHintDialog = new ApprovedHintDialog(ctx);
                approvedHintDialog.show();
                break;
            case 6006:
                // A 6006 code opens the relogin dialog and the method returns -1.
                showReloginDialog(ctx);
                break;
            default :
                // Example: code 7000 with a null hint toasts the whole body in debug builds and
                // the fixed text otherwise. Either way it returns -1.
                if (errorResponse.error_hint != null) {
                    ToastUtil.show(ctx, errorResponse.error_hint);
                } else {
                    if (LogUtil.isDebug) {
                        ToastUtil.show(ctx, responseBody);
                    } else {
                        ToastUtil.show(ctx, "未知错误");
                    }
                }
                break;
        }
        return errorCode;
    }


    private void showReloginDialog(Context context) {
        final GeneralHintDialog dialog = new GeneralHintDialog(context);
        dialog.setHintText(R.string.please_relogin);

        dialog.setLeftButtonText(R.string.relogin);
        // The listener receives this handler, the context and the dialog, so it can act on all
        // three when OK is clicked.
        dialog.setOnOKClickListener(new ReloginClickListener(this, context, dialog));
        dialog.show();
    }

    /**
     * Returns false only for a parsed body whose error_code is 0 or 5050. Parse failures, empty
     * input and every other code return true.
     */
    public boolean checkIsErrorResponse(String reponseBody) {
        boolean isErrorResponse = true;
        try {
            errorResponse = new Gson().fromJson(reponseBody, ErrorResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtil.show(ctx, "服务器数据错误");
            return true;
        }
        if (null == errorResponse) return true;
        // Unlike checkResponse, codes such as 5011 or 6006 get only the hint toast here, with no
        // dialog.
        if (errorResponse.error_code == 0 || errorResponse.error_code == 5050) {
            isErrorResponse = false;
        } else {
            isErrorResponse = true;
            if (errorResponse.error_hint != null) {
                ToastUtil.show(ctx, errorResponse.error_hint);
            } else {
                if (LogUtil.isDebug) {
                    ToastUtil.show(ctx, reponseBody);
                } else {
                    ToastUtil.show(ctx, "未知错误");
                }
            }
        }
        return isErrorResponse;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        String info = "(" + statusCode + ")" + responseString;
        LogUtil.i("netdata_onFailure", info);
        // Toasts and dialogs are shown only when the context is an Activity, so an application
        // context just logs the failure.
        if (ctx == null || ctx instanceof Activity == false) {
            return;
        }
        // A device that is still connected gets a short toast. Without a connection it gets the
        // network hint dialog.
        if (Connectivity.isConnected(ctx)) {
            ToastUtil.show(ctx, "请求失败");
        } else {
            showNetworkHintDialog();
        }
    }

    @Override
    public void onFinish() {
        // loopj calls onFinish after either onSuccess or onFailure, so the loading indicator is
        // hidden on both paths.
        super.onFinish();
        LogUtil.i("netdata_onFinish", "done");
        if (ctx != null && ctx instanceof BaseActivity) {
            ((BaseActivity) ctx).hideLoading();
        }
    }

    private void showNetworkHintDialog() {
        NetworkHintDialog dialog = new NetworkHintDialog(ctx);
        dialog.show();
    }

}
