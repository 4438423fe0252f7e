/*
 * Supplies the square module's fragment through SquareService, building a new SquareFragment on
 * every call.
 */
package cmj.app_square.service;

import android.support.v4.app.Fragment;

import cmj.app_square.SquareFragment;
import cmj.componentservice.square.SquareService;

public class SquareServiceImpl implements SquareService {
    @Override
    public Fragment getSquareFragment() {
        return new SquareFragment();
    }
}
