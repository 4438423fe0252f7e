/*
 * Sets RegisterActivity's type from the launching intent's int extra "type". When the extra is
 * absent, the field keeps its current value, 0 from its initializer.
 */
package cmj.app_mine.user;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class RegisterActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    RegisterActivity substitute = (RegisterActivity) target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
