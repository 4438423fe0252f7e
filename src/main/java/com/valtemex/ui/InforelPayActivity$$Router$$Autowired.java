/*
 * Fills three annotated fields of InforelPayActivity from its launching intent, in this order.
 * classListResult is parsed from the classListResult string extra. infoId is read from the int
 * extra infoid. myListResult is parsed from the InforelMyListResult string extra. Both object
 * fields need the router's JsonService; without it they stay unset and one error is logged for
 * each. infoId keeps its current value when the extra is absent, because that value is passed as
 * the default.
 */
package com.valtemex.ui;

import android.util.Log;

import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class InforelPayActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;
  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    InforelPayActivity substitute = (InforelPayActivity)target;
    if (null != jsonService) {
      ////获取intent中名为classListResult的参数, 并解析为GetInforelClassListResult类型数据
      substitute.classListResult = jsonService.parseObject(substitute.getIntent().getStringExtra("classListResult"), GetInforelClassListResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'classListResult' in class 'InforelPayActivity' , but JsonService not found in Router");
    }
    //获取intent中名为infoid的参数
    substitute.infoId = substitute.getIntent().getIntExtra("infoid", substitute.infoId);
    if (null != jsonService) {
      ////获取intent中名为InforelMyListResult的参数, 并解析为GetInforelMyListResult类型数据
      substitute.myListResult = jsonService.parseObject(substitute.getIntent().getStringExtra("InforelMyListResult"), GetInforelMyListResult.class);
    } else {
      Log.e("AutowiredProcessor", "You want automatic inject the field 'InforelMyListResult' in class 'InforelPayActivity' , but JsonService not found in Router");
    }
  }
}
