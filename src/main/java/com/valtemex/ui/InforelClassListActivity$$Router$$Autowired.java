/*
 * Fills InforelClassListActivity.classResult by parsing the intent's "result" string extra as JSON
 * into a GetInforelClassListResult through the router's JsonService.
 */
package com.valtemex.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelClassListActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    InforelClassListActivity substitute = (InforelClassListActivity)target;
    // If no JsonService is available, classResult keeps its previous value and an error is logged
    // instead.
    if (null != jsonService) {
      substitute.classResult = jsonService.parseObject(substitute.getIntent().getStringExtra("result"), GetInforelClassListResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'result' in class 'InforelClassListActivity' , but JsonService not found in Router");
    }
  }
}
