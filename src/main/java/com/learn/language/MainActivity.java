/*
 * Shows the category grid with a side drawer and an optional banner, and sends each drawer choice
 * to another screen or dialog. onCreate wires the toolbar toggle, the three-column grid and the
 * BillingManager, then either loads a banner or hides its container, loads the consent form when
 * asked, and starts a background category load. That load comes back through onResult, which
 * installs the adapter and hides the progress view that loadConsentForm also shows.
 * MainViewController and ConsentFormCallback are handed this activity, and the package-private
 * hooks below show the premium dialog, a toast or hide the ads.
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentForm;
import com.google.android.material.navigation.NavigationView;
import com.language.learnenglish.R;
import com.learn.language.adapter.CategoryAdapter;
import com.learn.language.billing.BillingManager;
import com.learn.language.billing.BillingProvider;
import com.learn.language.model.BaseWord;
import com.learn.language.model.CategoryItem;
import com.learn.language.screen.LessonFragment;
import com.learn.language.screen.ProFragment;
import com.learn.language.util.AdManager;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;
import com.learn.language.util.BannerCallback;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The category grid under a toolbar and a drawer. A category opens its lessons over the grid;
 * with the extra consent "1" the consent form is loaded first.
 */
public class MainActivity extends AppCompatActivity implements BillingProvider, ResultListener,
        BannerCallback, CategoryAdapter.CategoryClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Read by onPurchaseFlowDone to tell a finished purchase from an abandoned one.
     */
    AppPreferences preferences;
    CategoryAdapter adapter;
    /**
     * Hidden by onResult whether or not a list arrived, and made visible again by each
     * loadConsentForm call.
     */
    View progressView;
    NavigationView navigationView;
    /**
     * Kept in a field so the form outlives loadConsentForm; each call builds and loads a new one
     * in its place.
     */
    ConsentForm consentForm;
    private DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    private LinearLayout adContainer;
    /**
     * One manager per activity, handed to ProFragment through getBillingManager because
     * showProDialog registers this activity as its BillingProvider.
     */
    private BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = new AppPreferences(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbar's own TextView below carries the app
        // name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.tvTitleToobar)).setText(R.string.app_name);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the drawer icon to the drawer's current open or closed state; without
        // it the icon can be out of step until the drawer first moves.
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        progressView = findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        // Categories are shown three to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adContainer = (LinearLayout) findViewById(R.id.llAds);
        // The controller's listener receives both calls from BillingManager.onPurchasesUpdated:
        // the purchases when the flow succeeds, and the end of every flow.
        billingManager = new BillingManager(this, new MainViewController(this).getListener());

        if (AppUtils.canShowAds(this)) {
            // This activity is the BannerCallback, so onAdLoaded and onAdFailed later show or hide
            // the container; the banner view is added at once, before its load finishes.
            AdManager.getInstance().loadBanner(this, this);
            adContainer.addView(AdManager.getInstance().detachBannerView());
        } else {
            adContainer.setVisibility(View.GONE);
        }
        // Writing the literal first means a launch without the "consent" extra, where
        // getStringExtra gives null, just skips the form.
        if ("1".equals(getIntent().getStringExtra("consent"))) {
            loadConsentForm();
        }
        // Categories load whether or not the consent form was requested.
        loadCategories();
    }

    private void loadCategories() {
        // Each call makes its own single-thread executor and passes it to the task as well as
        // running the task on it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        DataLoadTask task = new DataLoadTask(this, executor);
        // Mode 1 is the mode whose result onResult treats as a list of CategoryItem; this activity
        // is the listener that receives it.
        task.setMode(1);
        task.setListener(this);
        executor.execute(task);
    }

    private void loadConsentForm() {
        // The progress view stays up while the form loads; ConsentFormCallback, built with this
        // activity, receives the form's events.
        progressView.setVisibility(View.VISIBLE);
        consentForm = new ConsentForm.Builder(this).withListener(new ConsentFormCallback(this)).build();
        consentForm.load();
    }

    private void showProDialog() {
        ProFragment fragment = ProFragment.newInstance("premium");
        fragment.show(getSupportFragmentManager(), "pro");
        // The fragment gets this activity as its BillingProvider, which is how it reaches
        // billingManager.
        fragment.setBillingHelper(this);
    }

    private void showLanguageDialog() {
        CharSequence[] languages = getResources().getTextArray(R.array.languages);
        new AlertDialog.Builder(this, R.style.MyDialogTheme)
                .setTitle("Translation language")
                .setItems(languages, new LanguageChoiceClickListener(this, languages))
                .show();
    }

    @Override
    public void onResult(ArrayList<? extends BaseWord> result) {
        // A null result leaves the grid without an adapter, but the progress view is still hidden
        // below.
        if (result != null) {
            // The cast is unchecked, so a list of some other BaseWord type would fail only when
            // the adapter reads an item.
            adapter = new CategoryAdapter(this, (ArrayList<CategoryItem>) result);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onCategoryClick(CategoryItem item) {
        // The lesson is added over the grid rather than replacing it, and put on the back stack so
        // that onBackPressed can pop it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, LessonFragment.newInstance(item))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // An id with no case falls through; the drawer still closes and the item still counts as
        // handled.
        switch (item.getItemId()) {
            case R.id.nav_favorite:
                startActivity(new Intent(this, FavoriteActivity.class));
                break;
            case R.id.nav_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.nav_alphabet:
                startActivity(new Intent(this, HangulActivity.class));
                break;
            case R.id.nav_language:
                showLanguageDialog();
                break;
            case R.id.nav_premium:
                showProDialog();
                break;
            case R.id.nav_rate:
                // Opens the store listing for this app's own package name.
                AppUtils.openStorePage(this, getPackageName());
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.nav_gdpr:
                loadConsentForm();
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then pops a lesson fragment, and only on the bare grid
        // asks whether to rate or exit.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            // With nothing left to pop the activity is not finished here; leaving is up to the
            // Exit button's listener.
            new AlertDialog.Builder(this, R.style.MyDialogTheme)
                    .setTitle(R.string.app_name)
                    .setMessage("Do you like the app? Rate it, or exit.")
                    .setPositiveButton("Rate", new RateAppClickListener(this))
                    .setNegativeButton("Exit", new MainExitClickListener(this))
                    .show();
        }
    }

    @Override
    public BillingManager getBillingManager() {
        return billingManager;
    }

    /** The user chose ad-free in the consent form: offer premium. */
    void onAdFreeSelected() {
        showProDialog();
    }

    /** A purchase flow ended; without a purchase the app stays unpaid, and says so. */
    void onPurchaseFlowDone() {
        // BillingManager reports the end of every flow, including successful ones, so the premium
        // check keeps a paid user from seeing this toast.
        if (!preferences.isPremium()) {
            Toast.makeText(this, "The purchase was not completed", Toast.LENGTH_SHORT).show();
        }
    }

    /** Premium: no ads from now on, and every category opens. */
    void onPremiumActivated() {
        // Only the banner container is hidden here.
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailed() {
        // A failed banner load hides the container so no empty strip stays on screen.
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        // The container is shown again once a banner actually loads.
        adContainer.setVisibility(View.VISIBLE);
    }
}
