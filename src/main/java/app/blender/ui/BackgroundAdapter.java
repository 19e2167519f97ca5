package app.blender.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravatra.backgroundchanger.R;

import d.g.a.b.d_2;
import d.g.a.b.e_2;
import d.g.a.b.m.g_2;

import java.util.ArrayList;

public class BackgroundAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<String> backgrounds = new ArrayList<>();

    public BackgroundAdapter(Context context, ArrayList<String> backgrounds) {
        // Keeps the caller's list itself, not a copy, so later changes to it show up here.
        this.backgrounds = backgrounds;
        d.g.a.b.c_2.b_2 optionsBuilder = new d.g.a.b.c_2.b_2();
        optionsBuilder.h = true;
        optionsBuilder.i = true;
        optionsBuilder.a = android.R.drawable.stat_sys_download;
        optionsBuilder.b = android.R.drawable.ic_dialog_alert;
        optionsBuilder.c = android.R.drawable.stat_notify_error;
        optionsBuilder.m = true;
        optionsBuilder.a(Bitmap.Config.RGB_565);
        optionsBuilder.j = d.g.a.b.m.d_2.EXACTLY_STRETCHED;
        optionsBuilder.a();

        e_2.b_2 config = new e_2.b_2(context);
        config.a(3);
        config.m = true;
        config.a(new d.g.a.a.a.c.c_2());
        config.a(g_2.LIFO);
        config.w = null;

        e_2 simpleConfig = config.a();
        // This runs on every construction of the adapter.
        d_2.a().a(simpleConfig);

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
        // The id is just the position, so ids shift if the list order changes.
        return i;
    }

    /**
     * Every position is its own view type, so a recycled row is only handed back for the same
     * index.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * One type per entry, matching the per-position types above.
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // This is inflated with no parent, so the root's XML layout params are not applied.
            view = inflater.inflate(R.layout.bg_item, null);
            holder.image = view.findViewById(R.id.stickeritem);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each entry is a file name inside the assets background folder.
        d_2.a().a("assets://background/" + backgrounds.get(i), holder.image);
        return view;
    }

    public class ViewHolder {
        public ImageView image;
    }
}
