/*
 * Holds the generic type GsonBean<WeiXinInfo> so Gson can parse WeChat prepay replies; the handler
 * reference is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welrelin.model.GsonBean;
import com.welrelin.model.WeiXinInfo;

class WeiXinInfoTypeToken extends TypeToken<GsonBean<WeiXinInfo>>{
    final WeiXinPayResponseHandler handler;

    WeiXinInfoTypeToken(WeiXinPayResponseHandler handler){
        this.handler=handler;
    }
}
