/*
 * Serves the government module's home screen to other components, returning a new HomeFragment on
 * every call.
 */
package cmj.app_government.service;

import android.support.v4.app.Fragment;

import cmj.app_government.ui.HomeFragment;
import cmj.componentservice.goverment.GovernmentService;

public class GovernmentServiceImpl implements GovernmentService{
    @Override
    public Fragment getGovernmentFragment() {
        return new HomeFragment();
    }
}
