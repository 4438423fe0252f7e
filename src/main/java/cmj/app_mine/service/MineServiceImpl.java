/*
 * Hands other modules the mine tab by creating a new MineFragment on every call.
 */
package cmj.app_mine.service;

import android.support.v4.app.Fragment;

import cmj.app_mine.MineFragment;
import cmj.componentservice.mine.MineService;

/**
 * 远程服务连接实现类
 */

public class MineServiceImpl implements MineService {

    @Override
    public Fragment getMineFragment() {
        return new MineFragment();
    }
}
