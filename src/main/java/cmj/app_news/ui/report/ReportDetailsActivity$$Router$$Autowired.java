/*
 * Copies the "reportid" string extra of the launching intent into a ReportDetailsActivity's
 * reportId field when inject is called. Any other component type fails the cast with a
 * ClassCastException.
 */
package cmj.app_news.ui.report;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ReportDetailsActivity$$Router$$Autowired implements ISyringe {

  private JsonService jsonService;

  @Override
  public void inject(Object component) {
    jsonService = JsonService.Factory.getInstance().create();
    ReportDetailsActivity target = (ReportDetailsActivity) component;
    target.reportId = target.getIntent().getStringExtra("reportid");
  }
}
