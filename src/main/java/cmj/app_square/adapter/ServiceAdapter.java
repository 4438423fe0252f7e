/*
 * Fills a grid with service cells, each an icon and a title. It shows every service, or in the
 * header form the first ten with a "more" cell. getCount fixes how many cells exist, isMore picks
 * the cell drawn as "more", and getView binds a cell. Clicks on any cell go to the one listener,
 * along with the adapter and the cell's position.
 */
package cmj.app_square.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.util.ImageLoader;

import java.util.ArrayList;

/**
 * The services as a grid of icons with titles. In full the grid shows them all; otherwise (the
 * square's header) at most 10 cells, the tenth of more than 10 being "more".
 */
public class ServiceAdapter extends BaseAdapter {
    private static final int HEADER_CELLS = 10;
    private final boolean full;
    private final ArrayList<GetServiceListResult> services;
    private OnServiceClickListener listener;

    public interface OnServiceClickListener {
        void onServiceClick(ServiceAdapter adapter, int position);
    }

    public ServiceAdapter(boolean full, ArrayList<GetServiceListResult> services) {
        this.full = full;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        this.services = services == null ? new ArrayList<>() : services;
    }

    public void setOnServiceClickListener(OnServiceClickListener listener) {
        this.listener = listener;
    }

    public GetServiceListResult getServiceItem(int position) {
        return services.get(position);
    }

    private boolean isMore(int position) {
        // Only the header form with more than ten services shows it. With 12 services position 9
        // is "more"; with exactly 10, position 9 shows the tenth service.
        return !full && position == HEADER_CELLS - 1 && services.size() > HEADER_CELLS;
    }

    @Override
    public int getCount() {
        // In the header form 7 services give 7 cells and 25 give 10.
        return full ? services.size() : Math.min(services.size(), HEADER_CELLS);
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is rebound fully, click listener included, so it never keeps an old
        // position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.square_layout_service_item, parent, false);
        ImageView icon = view.findViewById(R.id.mServiceIcon);
        TextView title = view.findViewById(R.id.mServiceTitle);
        if (isMore(position)) {
            icon.setImageResource(R.drawable.square_service_more);
            title.setText("更多");
        } else {
            ImageLoader.loadImage(parent.getContext(), services.get(position).getIcon(), icon, ImageLoader.ImageScaleType.SQUARE);
            title.setText(services.get(position).getTitle());
        }
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The "more" cell also reports position 9, where getServiceItem returns the tenth
                // service, so the listener has to tell that case apart itself.
                listener.onServiceClick(this, position);
            }
        });
        return view;
    }
}
