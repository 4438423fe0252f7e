/*
 * Fills the routed fields of a ScanNewsImageActivity from its launching intent. It parses mPaths
 * from a JSON string extra through the router's JsonService, and reads mPositon as an int extra.
 */
package cmj.app_news.ui.news;

import android.util.Log;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ScanNewsImageActivity$$Router$$Autowired implements ISyringe {
    private JsonService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = JsonService.Factory.getInstance().create();
        ScanNewsImageActivity substitute = (ScanNewsImageActivity) target;
        if (null != serializationService) {
            // The extra named "mPaths" holds a JSON array of strings. If no JsonService is found,
            // mPaths keeps its prior value and only an error is logged.
            substitute.mPaths = serializationService.parseObject(substitute.getIntent().getStringExtra("mPaths"), String[].class);
        }else {
            Log.e("AutowiredProcessor", "You want automatic inject the field 'mPaths' in class 'ScanNewsImageActivity' , but JsonService not found in Router");
        }
        // A missing extra keeps the field's current value, which defaults to 0, the first image.
        substitute.mPositon = substitute.getIntent().getIntExtra("mPositon", substitute.mPositon);
    }
}
