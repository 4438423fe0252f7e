/*
 * Fills MessageNoticeActivity's noticeNumResult from the launching intent. It parses the JSON
 * string in the "result" extra into a GetUserNoticeNumResult, using a JsonService obtained from
 * the router factory. If no JsonService is available, it only logs an error and leaves the field
 * null. initData treats a null field as nothing to show.
 */
package cmj.app_mine.user;

import android.util.Log;

import cmj.baselibrary.data.result.GetUserNoticeNumResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class MessageNoticeActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    MessageNoticeActivity substitute = (MessageNoticeActivity) target;
    if (jsonService != null) {
      substitute.noticeNumResult = jsonService.parseObject(substitute.getIntent().getStringExtra("result"), GetUserNoticeNumResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'result' in class 'MessageNoticeActivity' , but JsonService not found in Router");
    }
  }
}
