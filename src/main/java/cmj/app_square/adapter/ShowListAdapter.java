/*
 * Fills each row of a post feed from a GetShowListResult: avatar, name, time, text, and the share,
 * comment and like counts. The item type picks the layout and how pictures are shown. Type 0 hides
 * the single picture slot, type 1 shows one picture, and type 2 lays out up to nine pictures in
 * three rows of three. Topic titles found in the text become TopicSpan links, and the expand
 * button toggles a three-line collapse through toggleExpand. Taps on pictures, one_zan and
 * one_xiala are registered as child clicks for the host to handle, and updatePraise refreshes a
 * visible row's like count in place.
 */
package cmj.app_square.adapter;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.ui.TopicDetailsActivity;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.EllipsizeTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShowListAdapter extends BaseMultiItemQuickAdapter<GetShowListResult, BaseViewHolder> {
    /**
     * Nine view IDs that match the grid slots in showViewList by index; slot m is given
     * showImageIds[m] so its child click can be told apart from the other pictures.
     */
    private int[] showImageIds={R.id.show_img_0,R.id.show_img_1,R.id.show_img_2,R.id.show_img_3,R.id.show_img_4,R.id.show_img_5,R.id.show_img_6,R.id.show_img_7,R.id.show_img_8};

    /**
     * Types 0 and 1 share one layout, so a holder reused between them must reset the single
     * picture's visibility, which convert does in both cases.
     */
    public ShowListAdapter(List<GetShowListResult> data) {
        super(data);
        addItemType(0, R.layout.square_layout_show_item);
        addItemType(1, R.layout.square_layout_show_item);
        addItemType(2, R.layout.square_layout_show_more_img_item);
    }

    /**
     * Runs for each bound row; recycled holders keep view state from the row they last showed, so
     * the counts, text and picture visibility are set again on every call.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final GetShowListResult data) {
        //用户头像
        ImageLoader.loadCircleImage(mContext, data.getHeadimg(), holder.getView(R.id.one_headPhoto), ImageLoader.ImageScaleType.USER_HEAD_B);
        //用户名称
        holder.setText(R.id.one_name, data.getLocke());
        //用户秀时间
        holder.setText(R.id.one_time, DateUtils.formatTime(data.getAddtime()));
        EllipsizeTextView contentTextView = holder.getView(R.id.one_content);
        final View expandButton = holder.getView(R.id.expandButton);
        // Text is shown only if it is non-blank after trimming; otherwise both the text view and
        // the expand button are hidden.
        if (!TextUtils.isEmpty(data.getNotes().trim())) {
            contentTextView.setVisibility(View.VISIBLE);
            //判断相关话题
            if (data.getTopics().size() > 0) {
                SpannableString ss = new SpannableString(data.getNotes());
                for (int i = 0; i < data.getTopics().size(); i++) {
                    String topic = data.getTopics().get(i).getTitle();
                    if (!TextUtils.isEmpty(topic)) {
                        // indexOf finds only the first occurrence, so each title is linked at most
                        // once; e.g. text "hello world" with title "world" gives start 6 and a
                        // span over 6 to 11. Titles that are not found (start -1) or are empty get
                        // no span.
                        int start = ss.toString().indexOf(topic);
                        if (start > -1) {
                            ss.setSpan(new TopicSpan(data.getTopics().get(i).getId()), start, start + topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                contentTextView.setText(ss);

                // Without LinkMovementMethod, taps on the text would not reach the TopicSpan
                // onClick handlers.
                contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentTextView.setText(data.getNotes());
            }
            // Collapsing to three lines applies only to text longer than 10 characters; the expand
            // button is handed to the view along with the line count.
            if (data.getNotes().length() > 10) {
                contentTextView.setCollapseLines(3, expandButton);
            }
            // Each bind sets a new listener, replacing the one left from the row this holder
            // showed before.
            expandButton.setOnClickListener(v -> toggleExpand(contentTextView, expandButton, v));
        } else {
            contentTextView.setVisibility(View.GONE);
            expandButton.setVisibility(View.GONE);
        }

        switch (data.getItemType()) {
            case 0:
                // setGone with false sets the view to GONE, so a reused type-0 row shows no
                // picture.
                holder.setGone(R.id.show_img_0, false);
                break;
            case 1:
                ImageView img = holder.getView(R.id.show_img_0);
                holder.addOnClickListener(R.id.show_img_0);
                img.setVisibility(View.VISIBLE);
                // Only the first URL is used; the list must hold at least one entry or get(0)
                // throws.
                ImageLoader.loadImage(mContext, data.getImgs().get(0), img, ImageLoader.ImageScaleType.SQUARE);
                break;
            case 2:

                LinearLayout layout0 = holder.getView(R.id.mImageLayout0);
                LinearLayout layout1 = holder.getView(R.id.mImageLayout1);
                LinearLayout layout2 = holder.getView(R.id.mImageLayout2);
                // Slots are collected row by row, so index m maps to row m / 3 and column m % 3;
                // e.g. m = 4 is the middle picture of the second row.
                List<ImageView> showViewList=new ArrayList<>();
                showViewList.add((ImageView) layout0.getChildAt(0));
                showViewList.add((ImageView) layout0.getChildAt(1));
                showViewList.add((ImageView) layout0.getChildAt(2));
                showViewList.add((ImageView) layout1.getChildAt(0));
                showViewList.add((ImageView) layout1.getChildAt(1));
                showViewList.add((ImageView) layout1.getChildAt(2));
                showViewList.add((ImageView) layout2.getChildAt(0));
                showViewList.add((ImageView) layout2.getChildAt(1));
                showViewList.add((ImageView) layout2.getChildAt(2));

                // Row count follows picture count: more than 6 uses all three rows, 4 to 6 uses
                // two, and up to 3 uses one; pictures past the ninth are not shown.
                if (data.getImgs().size()>6){
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.VISIBLE);
                    for(int m=0;m<9;m++){
                        if (m<data.getImgs().size()){
                            showViewList.get(m).setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(mContext,data.getImgs().get(m), showViewList.get(m), ImageLoader.ImageScaleType.SQUARE);
                            showViewList.get(m).setId(showImageIds[m]);
                            holder.addOnClickListener(showImageIds[m]);
                        }else {
                            // Empty slots are INVISIBLE rather than GONE, so they keep taking
                            // space and the shown pictures stay in their columns.
                            showViewList.get(m).setVisibility(View.INVISIBLE);
                        }

                    }
                }else if (data.getImgs().size()>3){
                    // With 5 pictures, for example: row two shows, row three is gone, slots 0 to 4
                    // load images and slot 5 is invisible.
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    for(int m=0;m<6;m++){
                        if (m<data.getImgs().size()){
                            showViewList.get(m).setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(mContext,data.getImgs().get(m), showViewList.get(m), ImageLoader.ImageScaleType.SQUARE);
                            showViewList.get(m).setId(showImageIds[m]);
                            holder.addOnClickListener(showImageIds[m]);

                        }else {
                            showViewList.get(m).setVisibility(View.INVISIBLE);
                        }
                    }
                }else {
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    for (int m=0;m<3;m++){
                        if (m<data.getImgs().size()){
                            showViewList.get(m).setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(mContext,data.getImgs().get(m), showViewList.get(m), ImageLoader.ImageScaleType.SQUARE);
                            showViewList.get(m).setId(showImageIds[m]);
                            holder.addOnClickListener(showImageIds[m]);

                        }else {
                            showViewList.get(m).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
        }
        // A zero count shows as empty text rather than "0".
        holder.setText(R.id.shareNum, data.getSharecount() > 0 ? String.valueOf(data.getSharecount()) : "");
        holder.setText(R.id.one_pinglun, data.getCommentnum() > 0 ? String.valueOf(data.getCommentnum()) : "");
        holder.setText(R.id.one_zan, data.getPraisenum() > 0 ? String.valueOf(data.getPraisenum()) : "");
        holder.setChecked(R.id.one_zan, data.getIsparised() == 1);
        // Taps on one_xiala and one_zan go to the adapter's child click listener and are not
        // handled here.
        holder.addOnClickListener(R.id.one_xiala);
        holder.addOnClickListener(R.id.one_zan);
    }


    /**
     * Flips between full text and three lines using isExpanded as the current state, turning the
     * button to 180 degrees when expanded and back to 0 when collapsed.
     */
    private static void toggleExpand(EllipsizeTextView contentTextView, View expandButton, View v) {
        if (contentTextView.isExpanded()) {
            contentTextView.collapse(3);
            expandButton.setRotation(0);
        } else {
            contentTextView.expand();
            expandButton.setRotation(180);
        }
    }

    public void updatePraise(GetShowListResult data, int position) {
        // Adapter positions leave out header views, so the header count is added to get the layout
        // position. If that row is not laid out, the holder is null and nothing changes until the
        // next bind reads the count from data.
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(position+getHeaderLayoutCount());
        if (holder != null) {
            holder.setText(R.id.one_zan, String.valueOf(data.getPraisenum()));
            holder.setChecked(R.id.one_zan, true);
        }
    }

    /**
     * Link for one topic title. Tapping it opens TopicDetailsActivity with the topic id under
     * KEY_ID.
     */
    private class TopicSpan extends ClickableSpan {
        int topicId;

        public TopicSpan(int topicId) {
            this.topicId = topicId;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                v.setOnClickListener(v1 -> onViewClick(v1));
            }
            Bundle b = new Bundle();
            b.putInt(TopicDetailsActivity.KEY_ID, topicId);
            ActivityUtils.startActivity(b, TopicDetailsActivity.class);
        }

        private void onViewClick(View v) {

        }

        /**
         * Draws the link in the square link color with no underline, replacing ClickableSpan's
         * default look.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(android.support.v4.content.ContextCompat.getColor(mContext, R.color.square_LinkColor));
            ds.setUnderlineText(false);
        }
    }
}
