/*
 * Shows a grid of category tiles in a RecyclerView, each with a translated title and a coloured
 * circle holding an icon, both picked by the tile's position. The constructor works out tile and
 * icon sizes once from the screen width, and every row reuses those LayoutParams.
 * onCreateViewHolder inflates a tile and hands it the current listener. onBindViewHolder fills the
 * holder with the item at that position. A tap turns the title green and passes the holder's bound
 * category to the listener.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.language.learnenglish.R;
import com.learn.language.model.CategoryItem;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Nine colour values cycle through 39 entries. Like icons, which also has 39 entries, this
     * array is read directly at the adapter position, so positions 0 to 38 each get one fixed
     * colour and icon pair.
     */
    private final int[] colors = {-15813150, -118163, -284672, -8271600, -16667244, -9154253,
            -5426742, -12618091, -14134680, -15813150, -118163, -284672, -8271600, -16667244,
            -9154253, -5426742, -12618091, -14134680, -15813150, -118163, -284672, -8271600,
            -16667244, -9154253, -5426742, -12618091, -14134680, -15813150, -118163, -284672,
            -8271600, -16667244, -9154253, -5426742, -12618091, -14134680, -15813150, -118163,
            -284672};
    /**
     * Some drawables appear at several positions, so different categories can share an icon.
     */
    private final int[] icons = {R.drawable.ic_greeting, R.drawable.ic_action, R.drawable.ic_adj,
            R.drawable.ic_expresstion, R.drawable.ic_time, R.drawable.ic_number, R.drawable.ic_shopping,
            R.drawable.ic_clothing, R.drawable.ic_color, R.drawable.ic_weather, R.drawable.ic_animal,
            R.drawable.ic_nature, R.drawable.ic_cooking, R.drawable.ic_restaurent, R.drawable.ic_food,
            R.drawable.ic_health, R.drawable.ic_hotel, R.drawable.ic_meeting, R.drawable.ic_body,
            R.drawable.ic_study, R.drawable.ic_ques, R.drawable.ic_sport, R.drawable.ic_holiday,
            R.drawable.ic_hobie, R.drawable.ic_rountie, R.drawable.ic_holiday, R.drawable.ic_nature,
            R.drawable.ic_hotel, R.drawable.ic_restaurent, R.drawable.ic_adj, R.drawable.ic_tech,
            R.drawable.ic_action, R.drawable.ic_hotel, R.drawable.ic_tran, R.drawable.ic_derections,
            R.drawable.ic_restaurent, R.drawable.ic_access, R.drawable.ic_derections, R.drawable.ic_parten};
    private ArrayList<CategoryItem> items;
    private Context context;
    private CategoryClickListener listener;
    private LinearLayout.LayoutParams itemParams;
    private LinearLayout.LayoutParams imageParams;
    private AppPreferences helper;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> items) {
        this.items = items;
        this.context = context;
        // On a 1080 px wide screen this gives 360 px wide tiles that are 397 px tall (360 plus the
        // 37 px margin, since 1080 × 0.035 = 37.8 is truncated), a 37 px bottom margin and a 216
        // px square icon.
        int screenWidth = AppUtils.getScreenWidth(this.context);
        int width = (screenWidth / 3);
        double margin = screenWidth * 0.035;
        this.itemParams = new LinearLayout.LayoutParams(width,
                (width + (int) margin));
        this.imageParams = new LinearLayout.LayoutParams(screenWidth / 5,
                screenWidth / 5);
        this.itemParams.bottomMargin = (int) margin;
        this.imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        helper = new AppPreferences(this.context);
    }

    private void applyColorAndIcon(ImageView image, int position) {
        // The image's background must be a GradientDrawable or this cast throws
        // ClassCastException; its fill takes the position's colour and the icon is drawn on top.
        GradientDrawable drawable = (GradientDrawable) image.getBackground();
        drawable.setColor(colors[position]);
        image.setImageDrawable(AppUtils.getDrawable(context, icons[position]));
    }

    private void bindCategory(CategoryViewHolder holder, CategoryItem item, int position) {
        holder.category = item;
        holder.title.setText(AppUtils.getName(helper.getLanguage(), item));
        applyColorAndIcon(holder.image, position);
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder at the position it was created for, and onCreateViewHolder runs once per position
        // shown.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryItem item = items.get(position);
        bindCategory((CategoryViewHolder) holder, item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycle_adapter, parent, false);
        // All tiles share the single itemParams instance built in the constructor.
        view.setLayoutParams(itemParams);
        // The holder keeps the listener present at this moment, so setListener has to run before
        // tiles are created for taps to reach it.
        return new CategoryViewHolder(context, view, listener);
    }

    public interface CategoryClickListener {
        void onCategoryClick(CategoryItem item);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private ImageView image;
        private Context context;
        private CategoryItem category;
        private CategoryClickListener listener;

        private CategoryViewHolder(Context context, View itemView, CategoryClickListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            image = (ImageView) itemView.findViewById(R.id.imgView);
            image.setLayoutParams(imageParams);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The title stays green after the tap; nothing in this adapter sets it back.
            title.setTextColor(AppUtils.getColor(context, R.color.green));
            if (listener != null) {
                listener.onCategoryClick(category);
            }
        }

    }
}
