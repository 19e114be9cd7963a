/*
 * Carries the generic type GsonBean<OutOfBalanceError> so Gson can parse recharge replies; the
 * handler reference is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welrelin.model.GsonBean;
import com.welrelin.model.OutOfBalanceError;

class OutOfBalanceTypeToken extends TypeToken<GsonBean<OutOfBalanceError>>{
    final RechargeResponseHandler handler;

    OutOfBalanceTypeToken(RechargeResponseHandler handler){
        this.handler=handler;
    }
}
