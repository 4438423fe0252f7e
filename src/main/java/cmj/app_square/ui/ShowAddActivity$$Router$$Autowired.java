/*
 * Fills ShowAddActivity's topic field from the launching intent by parsing the "topicData" string
 * extra as JSON into a GetShowTopicListResult through the router's JsonService, which is fetched
 * again on each inject call.
 */
package cmj.app_square.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetShowTopicListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ShowAddActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    ShowAddActivity substitute = (ShowAddActivity)target;
	// With no JsonService available, the field keeps its current value and only an error is
	// logged.
	if (null != jsonService) {
      substitute.topic = jsonService.parseObject(substitute.getIntent().getStringExtra("topicData"), GetShowTopicListResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'topicData' in class 'ShowAddActivity' , but JsonService not found in Router");
    }
  }
}
