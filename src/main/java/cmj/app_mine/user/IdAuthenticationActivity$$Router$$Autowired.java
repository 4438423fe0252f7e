/*
 * Fills IdAuthenticationActivity's idCardCheckResult field by reading the "mData" intent extra as
 * a JSON string and parsing it with the router's JsonService. If no JsonService is available, the
 * field is left as it was and an error is logged.
 */
package cmj.app_mine.user;

import android.util.Log;

import cmj.baselibrary.data.result.GetOnlineshopMyIDCardCheckResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class IdAuthenticationActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;
  
  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    // Assigns the field directly, which works because it is package-private in the same package.
    IdAuthenticationActivity substitute = (IdAuthenticationActivity)target;
    if (null != jsonService) {
      substitute.idCardCheckResult = jsonService.parseObject(substitute.getIntent().getStringExtra("mData"), GetOnlineshopMyIDCardCheckResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'mData' in class 'IdAuthenticationActivity' , but JsonService not found in Router");
    }
  }
}
