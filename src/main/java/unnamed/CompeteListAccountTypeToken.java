/*
 * Captures the generic type GsonBean<Account> for Gson, since a plain Class object cannot carry
 * the type argument.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welrelin.model.Account;
import com.welrelin.model.GsonBean;

class CompeteListAccountTypeToken extends TypeToken<GsonBean<Account>> {
    final CompeteListAccountResponseHandler owner;
    CompeteListAccountTypeToken(CompeteListAccountResponseHandler owner) {
        this.owner = owner;
    }
}
