/*
 * Feeds a list of ads to an AdapterView using the classic BaseAdapter view-holder pattern. setAds
 * replaces the list and refreshes. Each bound view shows the ad's title and image and, when a
 * listener is set, reports taps with the tapped ad. The row layout is chosen from the first ad's
 * display style whenever a view is inflated, so all rows follow that one style.
 */
package cmj.app_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.util.ImageLoader;

import java.util.List;

public class NewsAdListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Null until setAds is called; getCount treats null as an empty list.
     */
    private List<GetAdListResult> ads;

    public NewsAdListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return ads != null ? ads.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getAd(position);
    }

    /**
     * Reads the list directly, so it must only be called with a position below getCount after ads
     * have been set.
     */
    public GetAdListResult getAd(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final GetAdListResult ad = getAd(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // the layout of the first ad decides the style of the whole list
            convertView = inflater.inflate(getAd(0).getAdshowstyle() == 1 ? R.layout.news_layout_ad_big_imgs : R.layout.news_layout_ad_small_img, viewGroup, false);
            holder.title = convertView.findViewById(R.id.title);
            holder.image = convertView.findViewById(R.id.imgAd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is read at bind time, so a listener set later takes effect only on views
        // bound after that.
        if (itemClickListener != null) {
            convertView.setOnClickListener(v -> onItemClick(ad, v));
        }

        holder.title.setText(ad.getPname());
        ImageLoader.loadImage(context, ad.getImgurl(), holder.image);

        return convertView;
    }

    private void onItemClick(GetAdListResult ad, View v) {
        itemClickListener.onClick(ad);
    }

    public void setAds(List<GetAdListResult> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onClick(GetAdListResult item);
    }

    private class ViewHolder {
        private ImageView image;
        private TextView title;
    }
}
