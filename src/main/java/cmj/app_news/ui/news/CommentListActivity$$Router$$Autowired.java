/*
 * Copies the launching intent's albumid, newsid and comnum extras into a CommentListActivity's
 * fields; the target passed in must be that activity, or the cast fails.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class CommentListActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    CommentListActivity substitute = (CommentListActivity) target;
    // getStringExtra returns null when an extra is absent, so either id can be null.
    substitute.albumId = substitute.getIntent().getStringExtra("albumid");
    substitute.newsId = substitute.getIntent().getStringExtra("newsid");
    // When comnum is absent, the field's current value is passed back as the default, so the field
    // keeps it.
    substitute.commentNum = substitute.getIntent().getIntExtra("comnum", substitute.commentNum);
  }
}
