/*
 * Copies the routed "id" string extra from SpecialTopicActivity's intent into its specialId field.
 * The JsonService it obtains is not used for this plain string.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class SpecialTopicActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    SpecialTopicActivity substitute = (SpecialTopicActivity)target;
    substitute.specialId = substitute.getIntent().getStringExtra("id");
  }
}
