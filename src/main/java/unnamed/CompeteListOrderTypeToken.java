/*
 * Captures GsonBean<OrderList> as a runtime Type so Gson can fill the generic order-list reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welrelin.model.GsonBean;
import com.welrelin.model.OrderList;

class CompeteListOrderTypeToken extends TypeToken<GsonBean<OrderList>> {
    final CompeteListOrderResponseHandler owner;
    CompeteListOrderTypeToken(CompeteListOrderResponseHandler owner) {
        this.owner = owner;
    }
}
