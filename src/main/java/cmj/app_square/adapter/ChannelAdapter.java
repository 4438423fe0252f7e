/*
 * Binds channel records to items that show an icon and a title. Each icon's margins are set from
 * the item's position, so the first and last items get a wider outer margin than the inner sides.
 * The margin sizes are read from dimension resources on the first bind and kept in fields for the
 * adapter's lifetime.
 */
package cmj.app_square.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChannelAdapter extends BaseQuickAdapter<GetChannelResult, BaseViewHolder> {

    public ChannelAdapter(int layoutResId, @Nullable List<GetChannelResult> data) {
        super(layoutResId, data);
    }

    public ChannelAdapter(@Nullable List<GetChannelResult> data) {
        super(data);
    }

    public ChannelAdapter( int layoutResId) {
        super(layoutResId);

    }

    public ChannelAdapter( ) {
        this(R.layout.square_layout_channel_item);
    }

    /**
     * The four margins are pixel sizes cached from resources; middleMargin still being 0 marks
     * them as not yet loaded.
     */
    private int middleMargin;
    private int bottomMargin;
    private int topMargin;
    private int edgeMargin;
    @Override
    protected void convert(BaseViewHolder helper, GetChannelResult item) {

        if(middleMargin==0){//初始化距离
            // getDimension returns pixels as a float, and the int cast truncates it; for example,
            // 22.5dp at density 2 gives 45.
            bottomMargin = (int) mContext.getResources().getDimension(R.dimen.base_dp_10);
            topMargin = (int) mContext.getResources().getDimension(R.dimen.base_dp_13);
            middleMargin = (int) mContext.getResources().getDimension(R.dimen.base_dp_22_5);
            edgeMargin = (int) mContext.getResources().getDimension(R.dimen.base_dp_30);
        }


        // The cast holds only while the icon's parent is a ConstraintLayout; any other parent
        // makes it throw ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) helper.getView(R.id.mChannelImage).getLayoutParams();
        //按照参数的顺序，依次是左、上、右、下
        int leftMargin = helper.getAdapterPosition()==0?edgeMargin:middleMargin;
        // The right side uses the edge margin once getAdapterPosition() reaches getData().size()-1.
        // With a single item, both sides get the edge margin.
        int rightMargin = helper.getAdapterPosition()<getData().size()-1?middleMargin:edgeMargin;
        // Example with three items: position 0 gets edge on the left and middle on the right,
        // position 1 gets middle on both sides, and position 2 gets middle on the left and edge on
        // the right.
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        //加载图片
        ImageLoader.loadImage(mContext, item.getIcon(), helper.getView(R.id.mChannelImage), ImageLoader.ImageScaleType.SQUARE);
        //标题
        helper.setText(R.id.mChannelTitle,item.getTitle());
    }

}
