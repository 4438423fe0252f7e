/*
 * Fills GovernInfoDetailActivity.infoId from the int Intent extra "infoid" when inject runs,
 * keeping the field's current value if that extra is absent.
 */
package cmj.app_government.ui.info;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class GovernInfoDetailActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  @SuppressWarnings("ALL")
  public void inject(Object obj) {
    jsonService = JsonService.Factory.getInstance().create();
    GovernInfoDetailActivity targetClass = (GovernInfoDetailActivity) obj;

    targetClass.infoId = targetClass.getIntent().getIntExtra("infoid", targetClass.infoId);
  }
}
