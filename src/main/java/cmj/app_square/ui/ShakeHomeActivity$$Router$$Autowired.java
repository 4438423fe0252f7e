/*
 * Copies the intent extras "drawId" and "type" into a ShakeHomeActivity's detailId and shakeType.
 */
package cmj.app_square.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ShakeHomeActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    ShakeHomeActivity substitute = (ShakeHomeActivity)target;
    substitute.detailId = substitute.getIntent().getStringExtra("drawId");
    // When "type" is absent, shakeType keeps its current value, -1 by default.
    substitute.shakeType = substitute.getIntent().getIntExtra("type", substitute.shakeType);
  }
}
