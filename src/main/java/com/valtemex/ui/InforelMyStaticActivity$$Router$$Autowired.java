/*
 * Fills InforelMyStaticActivity.detailsResult from the launching intent. The router's JsonService
 * parses the resultMyStatic string extra into a GetInforelDetailsResult. When no JsonService is
 * available, the field is left unset and only an error is logged, while the activity later reads
 * detailsResult without a null check.
 */
package com.valtemex.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetInforelDetailsResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelMyStaticActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;
  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    InforelMyStaticActivity substitute = (InforelMyStaticActivity)target;
    if (null != jsonService) {
      ////获取intent中名为resultMyStatic的参数, 并解析为GetInforelDetailsResult类型数据
      substitute.detailsResult = jsonService.parseObject(substitute.getIntent().getStringExtra("resultMyStatic"), GetInforelDetailsResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'resultMyStatic' in class 'InforelMyStaticActivity' , but JsonService not found in Router");
    }
  }
}
