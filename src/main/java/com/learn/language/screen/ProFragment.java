/*
 * Dialog that offers the premium purchase. It lays out an info block and an icon scaled to screen
 * height, queries the "premium" in-app product once a billing provider is attached, and starts the
 * purchase flow when the upgrade text is tapped. setBillingHelper must be called before that tap,
 * because onClick goes through billingHelper. The query result reaches skuDetails through
 * SkuDetailsListener, which also hides the progress bar.
 */
package com.learn.language.screen;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.SkuDetails;
import com.language.learnenglish.R;
import com.learn.language.billing.BillingProvider;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Package-private so SkuDetailsListener can store the queried product here; null until that
     * query succeeds.
     */
    SkuDetails skuDetails;

    private ProgressBar progressBar;
    private BillingProvider billingHelper;

    public static ProFragment newInstance(String key) {
        ProFragment fragment = new ProFragment();
        Bundle args = new Bundle();
        args.putString("title", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,
                R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pro_screen, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.screen_wait);

        ImageView imgClose = (ImageView) v.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
        TextView tvUpgrade = (TextView) v.findViewById(R.id.tvUpgrade);
        tvUpgrade.setOnClickListener(this);

        LinearLayout llInfo = (LinearLayout) v.findViewById(R.id.llInfo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int screenHeight = AppUtils.getScreenHeight(getActivity());
        float fontScale = getResources().getConfiguration().fontScale;
        // Margins are a tenth of screen height, or a twenty-fourth at font scale 1.15 and above;
        // for a 1920 px tall screen that gives 192 or 80.
        int margin = screenHeight / 10;
        if (fontScale >= 1.15) {
            margin = screenHeight / 24;
        }
        params.setMargins(0, margin, 0, margin);
        llInfo.setLayoutParams(params);

        ImageView imgPro = (ImageView) v.findViewById(R.id.imgPro);
        // The icon is a square one twelfth of screen height, with a top margin of the info margin
        // minus a twenty-fourth: 160 px at 112 for a 1920 px screen, or at 0 with large fonts.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenHeight / 12, screenHeight / 12);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, margin - (screenHeight / 24), 0, 0);

        imgPro.setLayoutParams(layoutParams);
        return v;
    }

    private void queryProductDetails() {
        setLoading(true);
        queryPremiumSku();
    }

    void setLoading(boolean isLoading) {
        // progressBar is null before onCreateView runs, so loading changes requested earlier are
        // dropped.
        if (progressBar != null) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    private void queryPremiumSku() {
        Log.d("ProFragment", "Upgrade button clicked; launching purchase flow for upgrade.");
        List<String> skuList = new ArrayList<>();
        skuList.add("premium");
        // Asks the billing manager for the "premium" product of type inapp; SkuDetailsListener
        // handles the reply asynchronously.
        billingHelper.getBillingManager().querySkuDetailsAsync("inapp", skuList,
                new SkuDetailsListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUpgrade:
                // launch the flow, then fall through to close the dialog
                billingHelper.getBillingManager().initiatePurchaseFlow(skuDetails);
            case R.id.imgClose:
                dismiss();
                break;
        }
    }

    /**
     * Attaching a provider is what starts the product query and the loading indicator.
     */
    public void setBillingHelper(BillingProvider billingHelper) {
        this.billingHelper = billingHelper;
        queryProductDetails();
    }
}
