/*
 * Sets the detail screen's pid from the intent extra named pid; when that extra is absent, the
 * field keeps the value it already had.
 */
package cmj.app_government.ui.ask;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class GovernQuestionDetailActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;
  
  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    GovernQuestionDetailActivity substitute = (GovernQuestionDetailActivity)target;
    //noinspection ConstantConditions
    substitute.pid = substitute.getIntent().getIntExtra("pid", substitute.pid); 
  }
}
