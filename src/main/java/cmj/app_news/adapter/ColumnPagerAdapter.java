/*
 * Chooses one page fragment for each column and titles each page with the column's catename.
 * setData copies the columns and, in the same loop, builds a parallel list of CateType (id, name).
 * Those CateType values are handed to guide-type pages. getItemPosition returns POSITION_NONE, so
 * each setData call makes the pager drop its pages and ask getItem again.
 */
package cmj.app_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cmj.app_news.data.CateType;
import cmj.app_news.ui.live.LiveListFragment;
import cmj.app_news.ui.news.AltasListFragment;
import cmj.app_news.ui.news.NewsListFragment;
import cmj.app_news.ui.news.VideoListFragment;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.ArrayList;
import java.util.List;

public class ColumnPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    private List<GetNextcolumnListResult> columns;
    private ArrayList<CateType> cateTypes;

    public ColumnPagerAdapter(FragmentManager fm) {
        super(fm);
        columns = new ArrayList<>();
        cateTypes = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Content type 1 gives AltasListFragment, 2 gives VideoListFragment and 4 gives
        // LiveListFragment. Any other type gives a NewsListFragment. For example, type 3 with
        // guidetype 2 takes the with-types branch, and type 3 with guidetype 1 takes plain
        // newInstance.
        GetNextcolumnListResult column = columns.get(position);
        switch (column.getContenttype()) {
            case 1:
                return new AltasListFragment();
            case 2:
                return new VideoListFragment();
        }
        // Every column's CateType reaches this page, not only its own, so the page receives the
        // full category list.
        if (column.getContenttype() != 4 && column.getGuidetype() == 2)
            return NewsListFragment.newInstanceWithTypes(columns.get(position), cateTypes);
        return columns.get(position).getContenttype() != 4 ?
                NewsListFragment.newInstance(columns.get(position)) :
                new LiveListFragment();

    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columns.get(position).getCatename();
    }

    public void setData(List<GetNextcolumnListResult> data) {
        // data must not be null, because buildColumnList loops over it.
        this.columns = buildColumnList(data);
        notifyDataSetChanged();
    }

    private List<GetNextcolumnListResult> buildColumnList(List<GetNextcolumnListResult> data) {
        List<GetNextcolumnListResult> result = new ArrayList<>();
        // cateTypes is replaced here rather than added to, so it stays index-aligned with the new
        // column list.
        cateTypes = new ArrayList<>();
        for (GetNextcolumnListResult column : data) {
            result.add(column);
            cateTypes.add(new CateType(column.getCateid(), column.getCatename()));
        }
        return result;
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
