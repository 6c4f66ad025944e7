/*
 * A DialogFragment holding one WebView. The Builder collects the url, a height ratio and a bottom
 * flag in the arguments Bundle, and keeps the FragmentManager on the built dialog. showDialog
 * shows the dialog there. onCreateView loads the url, and onStart sizes the window once the dialog
 * exists.
 */
package com.furo.bridge.dialog.agentweb;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** A web page in a dialog at the bottom of the screen, a share of the screen's height high. */
public class WebViewBottomDialog extends DialogFragment {

    /**
     * Set only by the Builder and not part of the arguments, so showDialog needs a dialog built by
     * it.
     */
    private FragmentManager fragmentManager;

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            // Default height ratio: 0.6 of a 2000-pixel-high screen gives 1200 pixels.
            args.putFloat("height", 0.6f);
        }

        /** At the bottom, the screen's full width. */
        public Builder applyDefaultStyle() {
            args.putBoolean("bottom", true);
            return this;
        }

        public Builder setHeightRatio(float ratio) {
            args.putFloat("height", ratio);
            return this;
        }

        public Builder setUrl(String url) {
            args.putString("url", url);
            return this;
        }

        public WebViewBottomDialog build() {
            WebViewBottomDialog dialog = new WebViewBottomDialog();
            dialog.setArguments(args);
            dialog.fragmentManager = fragmentManager;
            return dialog;
        }
    }

    public void showDialog() {
        show(fragmentManager, WebViewBottomDialog.class.getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(inflater.getContext());
        web.setWebViewClient(new WebViewClient());
        // The url comes only from setUrl; the plain WebViewClient keeps link navigation inside
        // this view.
        web.loadUrl(requireArguments().getString("url"));
        return web;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        // Done in onStart because the dialog's window exists by then; ratio times screen height,
        // truncated, so 0.6 × 1,921 gives 1,152 pixels.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * requireArguments().getFloat("height"));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Without applyDefaultStyle the window keeps its default gravity.
        if (requireArguments().getBoolean("bottom")) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
