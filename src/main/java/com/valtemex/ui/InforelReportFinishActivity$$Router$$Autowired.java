/*
 * Copies the msg string extra into InforelReportFinishActivity.message. The field is null when the
 * extra is absent, and the String needs no JsonService parsing.
 */
package com.valtemex.ui;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelReportFinishActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;
  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    InforelReportFinishActivity substitute = (InforelReportFinishActivity)target;
    substitute.message = substitute.getIntent().getStringExtra("msg");
  }
}
