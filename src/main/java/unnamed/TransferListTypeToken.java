/*
 * A TypeToken subclass whose getType() keeps the full generic type GsonBean<OrderList>, so Gson
 * can parse transfer list replies into it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welrelin.model.GsonBean;
import com.welrelin.model.OrderList;

class TransferListTypeToken extends TypeToken<GsonBean<OrderList>> {

		final TransferListRequestHandler listHandler;

		TransferListTypeToken(TransferListRequestHandler listHandler) {
			this.listHandler = listHandler;
		}
	}
