/*
 * Captures GsonBean<OutOfBalanceError> as a runtime Type, which the deal handler uses to parse the
 * out-of-balance reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welrelin.model.GsonBean;
import com.welrelin.model.OutOfBalanceError;

class CompeteListOutOfBalanceTypeToken extends TypeToken<GsonBean<OutOfBalanceError>> {
    final CompeteListDealResponseHandler owner;

    CompeteListOutOfBalanceTypeToken(CompeteListDealResponseHandler owner) {
        this.owner = owner;
    }
}
