/*
 * Shows one ad slot on the reading screen. When the ad type setting is zero, it shows a standard
 * Google banner and loads it. Otherwise it hides that banner and shows a separate rectangle
 * container instead.
 */
package com.book.ngontinh.tangthuvien.ui.read;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdsFragment extends Fragment {
    public final String TAG = "AdsFragment";
    private LinearLayout adView, nativeAdContainer;
    private AdView adGoogle;
    private RelativeLayout rectangleAdContainer;
    private View contentView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentView = inflater.inflate(R.layout.fragment_ads, container, false);
        adGoogle = contentView.findViewById(R.id.adGoogle);
        rectangleAdContainer = contentView.findViewById(R.id.rectangleAdContainer);
        // Any nonzero ADS_TYPE takes the rectangle branch, and only zero builds and sends a Google
        // ad request.
        if (Constants.ADS_TYPE != 0) {
            adGoogle.setVisibility(View.GONE);
            rectangleAdContainer.setVisibility(View.VISIBLE);
        } else {
            adGoogle.setVisibility(View.VISIBLE);
            rectangleAdContainer.setVisibility(View.GONE);
            // A default request with no extra targeting; loadAd returns at once, and the banner
            // fills in when the ad arrives.
            AdRequest adRequest = new AdRequest.Builder().build();
            adGoogle.loadAd(adRequest);
        }
        return contentView;
    }
}
