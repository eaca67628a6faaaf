/*
 * Shows lessons in a RecyclerView, each with a translated title and a coloured round label giving
 * the percentage learned. The constructor computes tile and label sizes once from the screen
 * width, and all rows share them. The left margin depends on whether there is more than one
 * lesson. Binding fills the holder with its lesson. A tap turns the title green and sends the
 * bound lesson to the listener the holder received when it was created.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.language.learnenglish.R;
import com.learn.language.model.LessonItem;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;

public class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This holds 18 entries, nine values repeated twice, and is indexed by position modulo its
     * length, so the colours repeat for longer lists.
     */
    private final int[] colors = {-15813150, -118163, -284672, -8271600, -16667244, -9154253,
            -5426742, -12618091, -14134680, -15813150, -118163, -284672, -8271600, -16667244,
			-9154253,-5426742, -12618091, -14134680};
    private ArrayList<LessonItem> items;
    private Context context;
    private LessonClickListener listener;
    private LinearLayout.LayoutParams itemParams;
    private LinearLayout.LayoutParams imageParams;
    private AppPreferences helper;

    public LessonAdapter(Context context, ArrayList<LessonItem> items) {
        this.items = items;
        this.context = context;
        int screenWidth = AppUtils.getScreenWidth(this.context);
        // On a 1080 px screen tiles are 360 px wide with an 86 px bottom margin. The left margin
        // is 32 px when there are several lessons and 16 px for one, and the label is 270 px
        // square.
        this.itemParams = new LinearLayout.LayoutParams(screenWidth / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.itemParams.bottomMargin = (int) (screenWidth * 0.08);

        if (items.size() > 1) {
            this.itemParams.leftMargin = (int) (screenWidth * 0.03);
        } else {
            this.itemParams.leftMargin = (int) (screenWidth * 0.015);
        }
        this.imageParams = new LinearLayout.LayoutParams(screenWidth / 4,
                screenWidth / 4);
        this.imageParams.gravity = Gravity.CENTER;
        helper = new AppPreferences(this.context);
    }

    private void applyColor(TextView textView, int position) {
        // The label's background must be a GradientDrawable or this cast throws.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        gradientDrawable.setColor(colors[position % colors.length]);
    }

    private void bindLesson(LessonViewHolder holder, LessonItem item, int position) {
        holder.lesson = item;
        holder.title.setText(AppUtils.getName(helper.getLanguage(), item));
        // Integer percentage: 7 learned of 20 gives 700 / 20 = 35, shown as "35%". totalCount must
        // not be zero, or the division throws ArithmeticException.
        holder.progressText.setText((item.learnedCount * 100) / item.totalCount + "%");
        applyColor(holder.progressText, position);
    }

    public void setListener(LessonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, a holder is only reused at the position it was built
        // for.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LessonItem item = items.get(position);
        bindLesson((LessonViewHolder) holder, item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lesson_recycle_adapter, parent, false);
        view.setLayoutParams(itemParams);
        // The listener is captured here, so setListener has to be called before rows are created.
        return new LessonViewHolder(context, view, listener);
    }

    public interface LessonClickListener {
        void onLessonClick(LessonItem item);
    }

    public class LessonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;
        private LessonItem lesson;
        private TextView title;
        private TextView progressText;
        private LessonClickListener listener;

        private LessonViewHolder(Context context, View itemView, LessonClickListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            // In this layout the view with id imgView is the progress label, and it takes the
            // shared square imageParams.
            progressText = (TextView) itemView.findViewById(R.id.imgView);
            progressText.setLayoutParams(imageParams);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            title.setTextColor(AppUtils.getColor(context, R.color.green));
            if (listener != null) {
                listener.onLessonClick(lesson);
            }
        }

    }
}
