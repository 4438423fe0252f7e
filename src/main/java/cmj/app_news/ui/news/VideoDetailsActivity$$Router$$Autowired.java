/*
 * Fills VideoDetailsActivity's routed fields from its intent. The "data" extra is a JSON string
 * parsed into GetVideoListResult through the router's JsonService; if no service is found, an
 * error is logged and videoData is left unset. "videoid" is read as an int, falling back to the
 * field's current value, which is 0 unless set.
 */
package cmj.app_news.ui.news;

import android.util.Log;

import cmj.baselibrary.data.result.GetVideoListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class VideoDetailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    VideoDetailsActivity substitute = (VideoDetailsActivity)target;
    if (null != jsonService) {
      substitute.videoData = jsonService.parseObject(substitute.getIntent().getStringExtra("data"), GetVideoListResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'data' in class 'VideoDetailsActivity' , but JsonService not found in Router");
    }
    substitute.videoId = substitute.getIntent().getIntExtra("videoid", substitute.videoId);
  }
}
