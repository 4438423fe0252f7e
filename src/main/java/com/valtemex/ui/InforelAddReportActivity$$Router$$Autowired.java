/*
 * Fills InforelAddReportActivity.detailsResult from the launching intent by parsing the
 * "resultAddReport" string extra as JSON into a GetInforelDetailsResult through the router's
 * JsonService.
 */
package com.valtemex.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetInforelDetailsResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelAddReportActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    InforelAddReportActivity substitute = (InforelAddReportActivity)target;
    // Without a JsonService the field is left as it was, and only an error is logged.
    if (null != jsonService) {
      substitute.detailsResult = jsonService.parseObject(substitute.getIntent().getStringExtra("resultAddReport"), GetInforelDetailsResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'resultAddReport' in class 'InforelAddReportActivity' , but JsonService not found in Router");
    }
  }
}
