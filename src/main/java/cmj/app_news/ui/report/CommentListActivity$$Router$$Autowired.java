/*
 * Fills CommentListActivity's clueId from the launching intent's "id" string extra when the router
 * injects the target, creating a JsonService instance first.
 */
package cmj.app_news.ui.report;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

/*
 * 自动生成的Autowired代码
 * */
public class CommentListActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    CommentListActivity substitute = (CommentListActivity)target;
    substitute.clueId = substitute.getIntent().getStringExtra("id");
  }
}
