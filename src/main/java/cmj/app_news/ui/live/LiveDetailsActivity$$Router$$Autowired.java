/*
 * Copies the launching intent's "liveid" string extra into LiveDetailsActivity.liveId when inject
 * is called; the target must be a LiveDetailsActivity or the cast throws.
 */
package cmj.app_news.ui.live;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class LiveDetailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    LiveDetailsActivity substitute = (LiveDetailsActivity)target;
    substitute.liveId = substitute.getIntent().getStringExtra("liveid");
  }
}
