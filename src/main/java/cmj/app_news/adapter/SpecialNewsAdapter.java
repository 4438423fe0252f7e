/*
 * Drives an ExpandableListView for a special topic: each group is a column shown by its name, and
 * each child is a news entry from that column. Child rows have two shapes: an atlas row with three
 * thumbnails for item type 3, and a single-image row for the other types. The single-image row
 * uses a small layout for type 0 and a large one otherwise. Tapping a child opens the item through
 * ChoiceSkip and then reports its category and id to the callback given at construction.
 * setColumns swaps in the column list and refreshes.
 */
package cmj.app_news.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * description：专题新闻列表adapter
 */
public class SpecialNewsAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty, so counts are zero before setColumns. Each column's news list must be
     * non-null, because getChildrenCount and getNews read it directly.
     */
    private List<GetSpecialDetailsResult.ColumnBean> groups = new ArrayList<>();


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getNews().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getColumn(groupPosition);
    }

    public GetSpecialDetailsResult.ColumnBean getColumn(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getNews(groupPosition, childPosition);
    }

    public GetNewsListResult getNews(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getNews().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All group and child ids are 0 and hasStableIds returns false, so the list cannot track
        // rows by id across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_project_list_group_item, parent, false);
            holder = new GroupHolder();
            holder.topicTag = convertView.findViewById(R.id.mTopicTag);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.topicTag.setText(getColumn(groupPosition).getColumnname());
        return convertView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        // The item type decides both the layout and the holder class used for this child.
        final GetNewsListResult child = getNews(groupPosition, childPosition);
        NewsHolder holder = null;
        AtlasHolder atlasHolder = null;
        if (convertView == null) {
            int layout;
            // Type 3 gets the atlas layout with three image slots; every other type uses
            // NewsHolder fields.
            if (child.getItemType() == 3) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_news_atlas_item, parent, false);
                atlasHolder = new AtlasHolder();
                atlasHolder.image0 = convertView.findViewById(R.id.image0);
                atlasHolder.image1 = convertView.findViewById(R.id.image1);
                atlasHolder.image2 = convertView.findViewById(R.id.image2);
                atlasHolder.title = convertView.findViewById(R.id.title);
                atlasHolder.type = convertView.findViewById(R.id.type);
                atlasHolder.num = convertView.findViewById(R.id.num);
                atlasHolder.articleType = convertView.findViewById(R.id.articletype);
                atlasHolder.articleTypeIcon = convertView.findViewById(R.id.articletypeIV);
                convertView.setTag(atlasHolder);
            } else {
                // Type 0 gets the small-image layout; every other non-atlas type, for example 1,
                // gets the big-image layout.
                if (child.getItemType() == 0){
                    layout = R.layout.news_layout_news_small_image_item;
                }else{
                    layout = R.layout.news_layout_news_big_image_item;
                }
                convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                holder = new NewsHolder();
                holder.image = convertView.findViewById(R.id.image);
                holder.title = convertView.findViewById(R.id.title);
                holder.type = convertView.findViewById(R.id.type);
                holder.num = convertView.findViewById(R.id.num);
                holder.articleType = convertView.findViewById(R.id.articletype);
                holder.articleTypeIcon = convertView.findViewById(R.id.articletypeIV);
                convertView.setTag(holder);
            }
        } else {
            // The cast by type relies on getChildType: the list only hands back a recycled view
            // for a child of the same type the view was inflated for.
            if (child.getItemType() == 3) {
                atlasHolder = (AtlasHolder) convertView.getTag();
            } else {
                holder = (NewsHolder) convertView.getTag();
            }
        }
        if (child.getItemType() != 3) {
            // If no news holder is available, binding is skipped and the view is returned
            // untouched.
            if (holder == null) return convertView;
            // The scale type follows the same split as the layout: list size for type 0 and large
            // news size otherwise.
            ImageLoader.loadRoundedImage(parent.getContext(), child.breviaryimges, holder.image,child.getItemType() == 0 ? ImageLoader.ImageScaleType.XINWENLIEBIAO : ImageLoader.ImageScaleType.XINWENDATU,6);
            holder.title.setText(child.title);
            // The meta line is the formatted release time, followed by " | " and the category name
            // when one is set.
            holder.type.setText(DateUtils.formatTime(child.releasetime) + (child.catename != null && child.catename.length() > 0 ? " | " + child.catename : ""));
            // INVISIBLE keeps the count's space, so the row does not shift when the count is zero
            // or negative.
            if (child.clicknum > 0) {
                holder.num.setVisibility(View.VISIBLE);
                holder.num.setText(String.valueOf(child.clicknum));
            } else {
                holder.num.setVisibility(View.INVISIBLE);
            }
            if (child.articletype != null && child.articletype.length() > 0) {
                holder.articleTypeIcon.setVisibility(View.VISIBLE);
                holder.articleType.setVisibility(View.VISIBLE);
                holder.articleType.setText(child.articletype);
            } else {
                holder.articleTypeIcon.setVisibility(View.INVISIBLE);
                holder.articleType.setVisibility(View.INVISIBLE);
            }
        } else {
            // Thumbnails load only when the list contains a comma, so a single URL loads none. A
            // list of two URLs makes images[2] throw, and the catch logs the exception after the
            // first two loads have started.
            if (child.breviaryimges.contains(",")) {
                try {
                    String[] images = child.breviaryimges.split(",");
                    ImageLoader.loadRoundedImage(parent.getContext(), images[0], atlasHolder.image0, ImageLoader.ImageScaleType.TUJI,6);
                    ImageLoader.loadRoundedImage(parent.getContext(), images[1], atlasHolder.image1, ImageLoader.ImageScaleType.TUJI,6);
                    ImageLoader.loadRoundedImage(parent.getContext(), images[2], atlasHolder.image2, ImageLoader.ImageScaleType.TUJI,6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            atlasHolder.title.setText(child.title);
            atlasHolder.type.setText(DateUtils.formatTime(child.releasetime) + (child.catename != null && child.catename.length() > 0 ? " | " + child.catename : ""));
            if (child.clicknum > 0) {
                atlasHolder.num.setVisibility(View.VISIBLE);
                atlasHolder.num.setText(String.valueOf(child.clicknum));
            } else {
                atlasHolder.num.setVisibility(View.INVISIBLE);
            }
            if (child.articletype != null && child.articletype.length() > 0) {
                atlasHolder.articleTypeIcon.setVisibility(View.VISIBLE);
                atlasHolder.articleType.setVisibility(View.VISIBLE);
                atlasHolder.articleType.setText(child.articletype);
            } else {
                atlasHolder.articleTypeIcon.setVisibility(View.INVISIBLE);
                atlasHolder.articleType.setVisibility(View.INVISIBLE);
            }
        }

        // The handler is set on every bind, replacing the one a recycled view held for its
        // previous child.
        convertView.setOnClickListener(v -> onNewsClick(parent, child, v));

        return convertView;
    }

    /**
     * Navigation happens first; then the callback, if set, gets the category name and news id.
     */
    private void onNewsClick(ViewGroup parent, GetNewsListResult child, View v) {
        ChoiceSkip.openNewsItem(parent.getContext(), child);
        if (callback != null) {
            callback.callbackListener(child.catename, child.newsid);
        }
    }

    private class GroupHolder {private TextView topicTag;}

    private class NewsHolder {
        private ImageView image;
        private TextView title;
        private TextView type;
        private TextView num;
        private TextView articleType;
        private View articleTypeIcon;
    }

    private class AtlasHolder {
        private ImageView image0;
        private ImageView image1;
        private ImageView image2;
        private TextView title;
        private TextView type;
        private TextView num;
        private TextView articleType;
        private View articleTypeIcon;
    }

    public void setColumns(List<GetSpecialDetailsResult.ColumnBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private DataAnalyCallback callback;

    /**
     * The only constructor. A null callback means a click only navigates.
     */
    public SpecialNewsAdapter(DataAnalyCallback callback) {
        this.callback = callback;
    }

    /**
     * Returning the item type lets the list recycle child views by type, so an atlas view is never
     * reused for a single-image child.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        GetNewsListResult child = getNews(groupPosition, childPosition);
        return child.getItemType();
    }


    @Override
    public int getChildTypeCount() {
        return 14;
    }

    /**
     * Receives the category name and id of a news entry after a tap has opened it.
     */
    public interface DataAnalyCallback {void callbackListener(String catename, String newsId);}

    private class VideoHolder {
        private TextView title;
        private TextView type;
        private TextView num;
        private FrameLayout container;
        private ImageView image;
    }
}
