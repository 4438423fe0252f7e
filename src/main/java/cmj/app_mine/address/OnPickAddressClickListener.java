/*
 * Province and city taps arrive as list positions, but area taps arrive as the area's name. The
 * two register methods hand the host the lists that it later pushes new items into.
 */
package cmj.app_mine.address;

/**
 * What the area lists of PickAddressActivity tell it: a province, city or area tapped, and the city
 * and area lists that want new items when the province or city changes.
 */
public interface OnPickAddressClickListener {
    void onProvinceClick(int position);

    void onCityClick(int position);

    void onAreaClick(String area);

    void onUpdateCityListener(OnAreaUpdateListener updateListener);

    void onUpdateAreaListener(OnAreaUpdateListener updateListener);
}
