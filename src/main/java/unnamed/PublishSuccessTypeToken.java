/*
 * Subclass that lets Gson read the generic type GsonBean<PublishSuccess> at run time when parsing
 * a publish reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welrelin.model.GsonBean;
import com.welrelin.model.PublishSuccess;

class PublishSuccessTypeToken extends TypeToken<GsonBean<PublishSuccess>> {
  final PublishResponseHandler handler;

  PublishSuccessTypeToken(PublishResponseHandler handler) {
    this.handler = handler;
  }
}
