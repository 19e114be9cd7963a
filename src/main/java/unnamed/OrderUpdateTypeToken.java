/*
 * Gson type token for GsonBean<OrderList>; subclassing keeps that generic type at runtime, and the
 * stored handler is never read here.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welrelin.model.GsonBean;
import com.welrelin.model.OrderList;

class OrderUpdateTypeToken extends TypeToken<GsonBean<OrderList>> {

		final OrderUpdateResponseHandler updateHandler;

		OrderUpdateTypeToken(OrderUpdateResponseHandler updateHandler) {
			this.updateHandler = updateHandler;
		}
	}
