/*
 * Reads the int extra "totalgold" from MakeGoldActivity's intent into totalGold, keeping the
 * field's current value when the extra is absent.
 */
package cmj.app_mine.goldmall;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class MakeGoldActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    MakeGoldActivity substitute = (MakeGoldActivity)target;
    substitute.totalGold = substitute.getIntent().getIntExtra("totalgold", substitute.totalGold);
  }
}
