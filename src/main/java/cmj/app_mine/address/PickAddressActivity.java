/*
 * Three-tab picker for province, city and county, backed by a JSON region table in a raw resource.
 * Each tab hosts a fragment found by its class-name tag or created on first use, and showTab hides
 * the current fragment and shows the next. Taps come back through the OnPickAddressClickListener
 * callbacks, which record indices, write the chosen names on the tab buttons and flag the later
 * lists as stale. The confirm button returns those button texts as a SelectAreaData with result
 * code 100.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.result.AreasData;
import cmj.baselibrary.data.result.SelectAreaData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PickAddressActivity extends BaseActivity implements OnPickAddressClickListener {
    /**
     * Parsed region tree: provinces, each with cities, each with a list of county name strings.
     */
    private ArrayList<AreasData> areas;
    private SelectAreaData selectedArea;

    /**
     * Set when the province or city changes, so the next city or county fragment shown that
     * already exists gets a fresh list; one flag serves both tabs and is cleared by whichever uses
     * it first.
     */
    private boolean needsUpdate = true;
    /**
     * Indices into areas for the current choice; -1 means none yet.
     */
    private int provinceIndex = -1, cityIndex = -1, areaIndex = -1;
    private TextView sureButton;
    private RadioGroup radioGroup;
    private RadioButton provinceRadio, cityRadio, areaRadio;
    private Fragment currentFragment, provinceFragment, cityFragment, areaFragment;
    /**
     * Set by the city and county fragments through onUpdateCityListener and onUpdateAreaListener
     * so showTab can push new lists into them.
     */
    private OnAreaUpdateListener cityUpdateListener, areaUpdateListener;

    /**
     * Relies on initView having found the views. Preselection matches names level by level and
     * stops at the first hit; a name that isn't found leaves that index and those below it at -1.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            selectedArea = getIntent().getParcelableExtra(CommonConstants.KEY_DATA);
            areas = readAreas();

            if (areas != null && selectedArea != null) {
                for (int i = 0; i < areas.size(); i++) {
                    if (selectedArea.getProvince().equals(areas.get(i).getName())) {
                        provinceIndex = i;
                        for (int j = 0; j < areas.get(i).getCitys().size(); j++) {
                            if (selectedArea.getCity().equals(areas.get(i).getCitys().get(j).getName())) {
                                cityIndex = j;
                                for (int k = 0; k < areas.get(i).getCitys().get(j).getAreas().size(); k++) {
                                    if (selectedArea.getCounty().equals(areas.get(i).getCitys().get(j).getAreas().get(k))) {
                                        areaIndex = k;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            // The province tab always opens first, even when a full area was passed in.
            radioGroup.check(R.id.mRB0);
            showTab(R.id.mRB0);

            // With a passed-in area all three tabs are enabled at once, so the user can jump
            // straight to city or county.
            if (selectedArea != null) {
                provinceRadio.setText(selectedArea.getProvince());
                cityRadio.setText(selectedArea.getCity());
                areaRadio.setText(selectedArea.getCounty());

                provinceRadio.setEnabled(true);
                cityRadio.setEnabled(true);
                areaRadio.setEnabled(true);
            }
        } catch (IOException e) {
            // If the region file can't be read, the picker closes without setting a result.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_pick_address;
    }

    @Override
    public void initView() {
        provinceRadio = findViewById(R.id.mRB0);
        cityRadio = findViewById(R.id.mRB1);
        areaRadio = findViewById(R.id.mRB2);
        sureButton = findViewById(R.id.mSure);
        sureButton.setOnClickListener(this::onSureClick);
        radioGroup = findViewById(R.id.mRadioGroup);

        // Confirm stays disabled until a county is tapped.
        sureButton.setEnabled(false);
        provinceRadio.setOnClickListener(this::onProvinceTabClick);
        cityRadio.setOnClickListener(this::onCityTabClick);
        areaRadio.setOnClickListener(this::onAreaTabClick);
    }

    /**
     * The result is built from the tab button texts, not the indices, so the labels decide what is
     * returned.
     */
    private void onSureClick(View view) {
        SelectAreaData area = new SelectAreaData();
        area.setProvince(provinceRadio.getText().toString());
        area.setCity(cityRadio.getText().toString());
        area.setCounty(areaRadio.getText().toString());
        Intent intent = new Intent();
        intent.putExtra(CommonConstants.KEY_DATA, area);
        setResult(100, intent);
        finish();
    }

    private void onProvinceTabClick(View view) {
        showTab(R.id.mRB0);
    }

    private void onCityTabClick(View view) {
        showTab(R.id.mRB1);
    }

    private void onAreaTabClick(View view) {
        showTab(R.id.mRB2);
    }

    /**
     * Tapping the province already chosen keeps the city and county. A different one resets both
     * labels, locks the county tab, flags the lists as stale and disables confirm. Either way the
     * city tab is shown next.
     */
    @Override
    public void onProvinceClick(int position) {
        String text = areas.get(position).getName();
        if (!provinceRadio.getText().toString().equals(text)) {
            provinceIndex = position;
            provinceRadio.setText(text);
            cityRadio.setText("选择城市");
            cityRadio.setEnabled(true);
            areaRadio.setText("选择地区");
            areaRadio.setEnabled(false);
            needsUpdate = true;
            sureButton.setEnabled(false);
        }
        radioGroup.check(R.id.mRB1);
        showTab(R.id.mRB1);
    }

    /**
     * Looks the city up among the cities of the province at provinceIndex. A new city resets the
     * county label and disables confirm until a county is picked again.
     */
    @Override
    public void onCityClick(int position) {
        String text = areas.get(provinceIndex).getCitys().get(position).getName();
        if (!cityRadio.getText().toString().equals(text)) {
            cityIndex = position;
            cityRadio.setText(text);
            areaRadio.setText("选择地区");
            areaRadio.setEnabled(true);
            needsUpdate = true;
            sureButton.setEnabled(false);
        }
        radioGroup.check(R.id.mRB2);
        showTab(R.id.mRB2);
    }

    /**
     * Any county tap completes the choice and enables confirm.
     */
    @Override
    public void onAreaClick(String text) {
        areaRadio.setText(text);
        sureButton.setEnabled(true);
    }

    @Override
    public void onUpdateCityListener(OnAreaUpdateListener updateListener) {
        this.cityUpdateListener = updateListener;
    }

    @Override
    public void onUpdateAreaListener(OnAreaUpdateListener updateListener) {
        this.areaUpdateListener = updateListener;
    }

    /**
     * Index fallback example: provinceIndex -1 becomes 0, so with no province chosen the city list
     * is the first province's, while 3 stays 3. cityIndex falls back the same way for the county
     * list. The province list is never refreshed.
     */
    private void showTab(int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (checkedId == R.id.mRB0) {
            provinceFragment = fm.findFragmentByTag(ProvinceFragment.class.getSimpleName());
            if (provinceFragment == null) {
                provinceFragment = ProvinceFragment.newInstance(areas, provinceIndex);
            }
            switchFragment(transaction, provinceFragment, ProvinceFragment.class.getSimpleName());
        } else if (checkedId == R.id.mRB1) {
            cityFragment = fm.findFragmentByTag(CityFragment.class.getSimpleName());
            if (cityFragment == null) {
                cityFragment = CityFragment.newInstance(areas.get(provinceIndex > 0 ? provinceIndex : 0).getCitys(), cityIndex);
            } else if (needsUpdate && cityUpdateListener != null) {
                cityUpdateListener.onUpdate(areas.get(provinceIndex > 0 ? provinceIndex : 0).getCitys());
                needsUpdate = false;
            }
            switchFragment(transaction, cityFragment, CityFragment.class.getSimpleName());
        } else if (checkedId == R.id.mRB2) {
            areaFragment = fm.findFragmentByTag(AreaFragment.class.getSimpleName());
            if (areaFragment == null) {
                areaFragment = AreaFragment.newInstance(areas.get(provinceIndex > 0 ? provinceIndex : 0).getCitys().get(cityIndex > 0 ? cityIndex : 0).getAreas(), areaIndex);
            } else if (needsUpdate && areaUpdateListener != null) {
                areaUpdateListener.onUpdate(areas.get(provinceIndex > 0 ? provinceIndex : 0).getCitys().get(cityIndex > 0 ? cityIndex : 0).getAreas());
                needsUpdate = false;
            }
            switchFragment(transaction, areaFragment, AreaFragment.class.getSimpleName());
        }
    }

    /**
     * Does nothing when the target is already shown.
     */
    private void switchFragment(FragmentTransaction transaction, Fragment to, String tag) {
        if (currentFragment == to)
            return;

        // Runs earlier commits first, so isAdded and findFragmentByTag see fragments added moments
        // ago and none is added twice.
        getSupportFragmentManager().executePendingTransactions();

        if (!to.isAdded()) {
            if (currentFragment == null)
                transaction.add(R.id.mContent, to, tag).commit();
            else
                transaction.hide(currentFragment).add(R.id.mContent, to, tag).commit();
        } else {
            if (currentFragment == null) {
                transaction.show(to).commit();
            } else {
                transaction.hide(currentFragment).show(to).commit();
            }
        }

        currentFragment = to;
    }

    /**
     * Parses the whole raw resource into a list of AreasData with fastjson.
     */
    ArrayList<AreasData> readAreas() throws IOException {
        String text = readRawText(R.raw.area);
        return JSON.parseObject(text, new TypeReference<ArrayList<AreasData>>() {
        });
    }

    /**
     * Line breaks are dropped when lines are joined, which does not change how the JSON text
     * parses.
     */
    String readRawText(int resId) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getResources().openRawResource(resId)));

        StringBuffer sb = new StringBuffer();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        bufferedReader.close();
        return sb.toString();
    }
}
