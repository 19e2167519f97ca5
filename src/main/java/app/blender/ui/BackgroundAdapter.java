/*
 * Shows one image cell per background file name, loading each picture from the app's assets
 * "background" folder through Universal Image Loader. The constructor builds the display options
 * and the loader configuration, then initializes the shared ImageLoader singleton, so the loader
 * is ready before any getView call uses it. getView inflates a cell or reuses a recycled one
 * through its ViewHolder, then hands the asset address and the ImageView to the loader.
 */
package app.blender.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravatra.backgroundchanger.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class BackgroundAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Replaced by the caller's list in the constructor, so the adapter reads that same list object
     * and sees later changes to it.
     */
    public ArrayList<String> backgrounds = new ArrayList<>();

    public BackgroundAdapter(Context context, ArrayList<String> backgrounds) {
        this.backgrounds = backgrounds;
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        // Platform icons stand in for the picture while it loads, when the address is empty, and
        // when loading fails.
        optionsBuilder.showImageOnLoading(android.R.drawable.stat_sys_download);
        optionsBuilder.showImageForEmptyUri(android.R.drawable.ic_dialog_alert);
        optionsBuilder.showImageOnFail(android.R.drawable.stat_notify_error);
        optionsBuilder.considerExifParams(true);
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory but
        // drops transparency.
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        // Scales each decoded image to fit the target view's size exactly.
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        DisplayImageOptions options = optionsBuilder.build();

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        // Keeps one cached size per image address instead of several scaled copies.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // Last in, first out: the cells requested most recently, such as those just scrolled into
        // view, load before older requests.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.defaultDisplayImageOptions(options);

        ImageLoaderConfiguration simpleConfig = config.build();
        ImageLoader.getInstance().init(simpleConfig);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public Object getItem(int i) {
        return backgrounds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so a recycled view passed back to getView was built
        // for that same position.
        return i;
    }

    /**
     * One type per entry, matching the per-position types above, and at least one, as a list view
     * throws for none.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.bg_item, null);
            holder.image = view.findViewById(R.id.stickeritem);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ImageLoader.getInstance().displayImage("assets://background/" + backgrounds.get(i), holder.image);
        return view;
    }

    public class ViewHolder {
        public ImageView image;
    }
}
