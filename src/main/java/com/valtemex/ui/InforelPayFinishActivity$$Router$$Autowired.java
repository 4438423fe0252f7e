/*
 * Copies the int extra state into InforelPayFinishActivity.state, using the field's current value
 * as the default when the extra is absent. The int is read directly from the intent without the
 * JsonService.
 */
package com.valtemex.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelPayFinishActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;
  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    InforelPayFinishActivity substitute = (InforelPayFinishActivity)target;
    //获取intent中名为state的参数
    substitute.state = substitute.getIntent().getIntExtra("state", substitute.state);
  }
}
