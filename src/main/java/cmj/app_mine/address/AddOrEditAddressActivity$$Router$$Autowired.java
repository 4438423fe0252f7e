/*
 * Injects the "address" parcelable extra of the starting intent into the AddOrEditAddressActivity
 * passed as target, setting its addressDetails field, which stays null when the extra is absent.
 */
package cmj.app_mine.address;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class AddOrEditAddressActivity$$Router$$Autowired implements ISyringe {
    private  JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    AddOrEditAddressActivity substitute = (AddOrEditAddressActivity) target;
    substitute.addressDetails = substitute.getIntent().getParcelableExtra("address");
  }
}
