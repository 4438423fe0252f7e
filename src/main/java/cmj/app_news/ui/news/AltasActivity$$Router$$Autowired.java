/*
 * Copies the intent extras "id" and "newsid" into the target AltasActivity's albumId and newsId;
 * the target must be an AltasActivity or the cast fails.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class AltasActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = JsonService.Factory.getInstance().create();
    AltasActivity substitute = (AltasActivity)target;
    substitute.albumId = substitute.getIntent().getStringExtra("id");
    substitute.newsId = substitute.getIntent().getStringExtra("newsid");
  }
}
