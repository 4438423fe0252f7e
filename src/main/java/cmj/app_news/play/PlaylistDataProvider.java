/*
 * Turns a DataSource whose id is a list index into a source carrying that video's path and display
 * name, and reports it through onProviderMediaDataSuccess.
 */
package cmj.app_news.play;

import cmj.baselibrary.data.result.VideoBean;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.provider.BaseDataProvider;

import java.util.List;

/**
 * A list of videos for a video view: the source it is given names by its id the video of the list to
 * play.
 */
public class PlaylistDataProvider extends BaseDataProvider {
    private final List<VideoBean> videos;

    public PlaylistDataProvider(List<VideoBean> videos) {
        this.videos = videos;
    }

    @Override
    public void handleSourceData(DataSource sourceData) {
        int index = (int) sourceData.getId();
        // An index outside the list reports nothing at all, neither success nor error.
        if (index >= 0 && index < videos.size()) {
            DataSource source = new DataSource(videos.get(index).getPath());
            source.setTitle(videos.get(index).getDisplayName());
            source.setId(index);
            onProviderMediaDataSuccess(source);
        }
    }
}
