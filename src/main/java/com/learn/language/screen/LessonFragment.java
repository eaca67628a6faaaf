/*
 * Shows one category's lessons as a horizontal list, with a scaled title, a lesson count and an
 * icon picked from a fixed table by category id. The category arrives as a serializable argument.
 * setupViews builds the toolbar and layout from it and then calls loadLessons, which starts a
 * background DataLoadTask whose onResult fills items and the adapter. Tapping a lesson passes a
 * premium check and an id remap before LessonActivity starts. The two menu actions pass every
 * loaded lesson id to a test or quiz screen, so they do nothing until items has been loaded.
 */
package com.learn.language.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.language.learnenglish.R;
import com.learn.language.LessonActivity;
import com.learn.language.QuizActivity;
import com.learn.language.WordTestActivity;
import com.learn.language.adapter.LessonAdapter;
import com.learn.language.model.BaseWord;
import com.learn.language.model.CategoryItem;
import com.learn.language.model.LessonItem;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LessonFragment extends BaseFragment implements View.OnClickListener, ResultListener, LessonAdapter.LessonClickListener {

    private RecyclerView recyclerView;
    /**
     * Null until onResult delivers data; launchActivity checks this before building its id list.
     */
    private ArrayList<LessonItem> items;
    private CategoryItem category;
    private AppPreferences preferences;
    private TextView sizeText;
    /**
     * Set in setupViews from the stored language and passed to the test screens as cateName.
     */
    private String categoryName;

    /**
     * Stores the category under the key "item", which onCreate reads back; creating the fragment
     * any other way leaves category null.
     */
    public static LessonFragment newInstance(CategoryItem category) {
        LessonFragment fragment = new LessonFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = (CategoryItem) bundle.getSerializable("item");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lesson_screen, container, false);
        // Giving the root a click listener makes it clickable, so taps on empty space are consumed
        // here rather than reaching views behind the fragment; onClick itself does nothing.
        rootView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupViews(view);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each call creates its own single-thread executor and also hands it to the task; mode 2 with
     * the category id as query argument selects what DataLoadTask loads, and the result comes back
     * through onResult.
     */
    public void loadLessons() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        DataLoadTask task = new DataLoadTask(getActivity(), executor);
        task.setMode(2);
        task.setQueryArg(category.id);
        task.setListener(this);
        executor.execute(task);
    }

    public void setupViews(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Stops before any view setup or loading when the fragment has no activity or the activity
        // is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.setSupportActionBar(toolbar);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation pops this fragment off the back stack and closes the soft
                // keyboard, using the navigation button's window token.
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        preferences = new AppPreferences(getActivity());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        sizeText = (TextView) rootView.findViewById(R.id.tvSize);

        // The title depends on the language stored in preferences, so preferences must be created
        // first, as it is above.
        categoryName = AppUtils.getName(preferences.getLanguage(), category);
        tvTitle.setText(categoryName.toUpperCase());
        // Sizes scale with screen width; for a 1080 px wide screen the title gets 27, the count
        // 21.6, the count margins 54 below and 10 above, and the icon 270 by 270 with a 162 top
        // margin.
        int screenWidth = AppUtils.getScreenWidth(getActivity());
        tvTitle.setTextSize((float) (screenWidth * 0.025));
        sizeText.setTextSize((float) (screenWidth * 0.02));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int) (screenWidth * 0.05);
        params.topMargin = (int) (screenWidth * 0.01);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        sizeText.setLayoutParams(params);
        ImageView imgView = (ImageView) rootView.findViewById(R.id.imgView);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconParams.topMargin = (int) (screenWidth * 0.15);
        imgView.setLayoutParams(iconParams);

        // The cast requires the image view's background to be a GradientDrawable; setColor then
        // replaces its fill colour.
        GradientDrawable drawable = (GradientDrawable) imgView.getBackground();
        drawable.setColor(0xFF47BA04);

        // Icons are indexed by category id minus one, and several icons repeat at different
        // positions.
        int[] images = {
                R.drawable.ic_action,
                R.drawable.ic_adj,
                R.drawable.ic_expresstion,
                R.drawable.ic_time,
                R.drawable.ic_number,

                R.drawable.ic_shopping,
                R.drawable.ic_clothing,
                R.drawable.ic_color,
                R.drawable.ic_weather,
                R.drawable.ic_animal,
                R.drawable.ic_nature,

                R.drawable.ic_cooking,
                R.drawable.ic_restaurent,
                R.drawable.ic_food,
                R.drawable.ic_health,
                R.drawable.ic_hotel,
                R.drawable.ic_meeting,

                R.drawable.ic_body,
                R.drawable.ic_study,
                R.drawable.ic_ques,
                R.drawable.ic_sport,
                R.drawable.ic_holiday,
                R.drawable.ic_hobie,

                R.drawable.ic_rountie,
                R.drawable.ic_holiday,
                R.drawable.ic_nature,

                R.drawable.ic_hotel,
                R.drawable.ic_restaurent,
                R.drawable.ic_adj,

                R.drawable.ic_tech,
                R.drawable.ic_action,
                R.drawable.ic_hotel,

                R.drawable.ic_tran,
                R.drawable.ic_derections,
                R.drawable.ic_restaurent,

                R.drawable.ic_access,
                R.drawable.ic_derections,
                R.drawable.ic_parten};
        // Category id 1 shows the first icon; if id minus one is out of range, as for id 0, the
        // catch retries with the id itself as index, so id 0 also shows the first icon.
        try {
            imgView.setImageResource(images[category.id - 1]);
        } catch (Exception e) {
            imgView.setImageResource(images[category.id]);
        }

        // Loading starts only after recyclerView and sizeText exist, because onResult writes to
        // both.
        loadLessons();
    }

    @Override
    public void onLessonClick(LessonItem item) {
        // check if can open
        if (!preferences.isPremium() && category.id >= 20) {
            // Users without premium can open categories with id 20 and above only when AppUtils
            // reports the app unlocked; otherwise a toast is shown and nothing starts.
            if (!AppUtils.isUnlocked(getActivity())) {
                Toast.makeText(getActivity(), getString(R.string.label_notification_premium), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent = new Intent(getContext(), LessonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int lessonId = item.id;
        // remap lesson ids 39 to 42 of category 5
        if (item.categoryId == 5 && lessonId >= 39) {
            // In category 5, lesson 39 becomes 42, and lessons 40, 41 and 42 each drop by one to
            // 39, 40 and 41; ids above 42 and lessons in all other categories pass through
            // unchanged.
            if (lessonId == 39) {
                lessonId += 3;
            } else if (lessonId <= 42) {
                lessonId -= 1;
            }
        }
        // LessonActivity receives the possibly remapped id as subId, while the title still comes
        // from the original item.
        intent.putExtra("subId", lessonId);
        intent.putExtra("title", AppUtils.getName(preferences.getLanguage(), item));
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.lesson_menu, menu);
        // The settings entry of the inflated menu is hidden on this screen.
        menu.findItem(R.id.action_settings).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_quiz:
                launchActivity(WordTestActivity.class);
                break;
            case R.id.action_quiz1:
                launchActivity(QuizActivity.class);
                break;
            default:
                break;
        }
        // Handled actions still return the superclass result instead of returning true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing while items is null or empty, for example before onResult arrives.
     */
    private void launchActivity(Class cls) {
        if (items != null && items.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Joins lesson ids with commas, so ids 3, 7 and 9 give "3,7,9"; deleting the trailing
            // comma needs at least one item, which the check above guarantees.
            for (LessonItem item : items) {
                sb.append(item.id);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            Intent intent = new Intent(getContext(), cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ids", sb.toString());
            intent.putExtra("cateName", categoryName);
            startActivity(intent);
        }
    }

    @Override
    public void onResult(ArrayList<? extends BaseWord> data) {
        // Null data is ignored and leaves the list and count unchanged; otherwise a new adapter
        // replaces any earlier one, and the count shows, for example, "(12)" for 12 lessons.
        if (data != null) {
            items = (ArrayList<LessonItem>) data;
            LessonAdapter adapter = new LessonAdapter(getActivity(), items);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
            sizeText.setText("(" + data.size() + ")");
            sizeText.setVisibility(View.VISIBLE);
        }
    }
}
