/*
 * Applies a WebView text size chosen by a small integer mode from 1 to 4, and sets window UI
 * options. On API 14 and above, the static initializer picks TextZoomApi14Impl, which maps the
 * mode to a percentage for WebSettings.setTextZoom and forwards UI options to Window.setUiOptions.
 * Otherwise it picks TextZoomBaseImpl, which maps the mode to the WebSettings.TextSize enum and
 * leaves UI options unset. The TEXT_SIZE constants give the mode values that both implementations
 * recognise.
 */
package com.melbevia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextZoomCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The values 1 to 4 match the modes tested in both setTextSize3 methods; any other value
     * yields normal size.
     */
    public static final int TEXT_SIZE_LARGER = 3;
    public static final int TEXT_SIZE_LARGEST = 4;
    public static final int TEXT_SIZE_NORMAL = 2;
    public static final int TEXT_SIZE_SMALLER = 1;
    @SuppressLint({"InlinedApi"})
    public static final int UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW = 1;
    static TextZoomBaseImpl impl;

    @TargetApi(14)
    public static class TextZoomApi14Impl extends TextZoomBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextZoomApi14Impl() {
            super();
        }

        @Override
        public void setTextSize3(WebView view, int textSize) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(textSize)}, this, changeQuickRedirect, false, 856).isSupported) {
                return;
            }
            // Mapping: 1 gives 75, 3 gives 125, and 4 gives 150 percent; 2 or any other value
            // stays at 100. For example, mode 3 calls setTextZoom(125). The ifs are independent,
            // but at most one can match.
            int i = 100;
            if (textSize == 1) {
                i = 75;
            }
            if (textSize == 3) {
                i = 125;
            }
            if (textSize == 4) {
                i = 150;
            }

            view.getSettings().setTextZoom(i);
        }

        @Override
        public void setUiOptions(Window window, int newUiOptions) {
            if (PatchProxy.proxy(new Object[]{window, new Integer(newUiOptions)}, this, changeQuickRedirect, false, 857).isSupported) {
                return;
            }
            // Replaces all of the window's UI options with the given flags.
            window.setUiOptions(newUiOptions);
        }

        @Override
        public void setUiOptionsMasked(Window window, int uiOptions, int mask) {
            if (PatchProxy.proxy(new Object[]{window, new Integer(uiOptions), new Integer(mask)}, this, changeQuickRedirect,
                    false, 858).isSupported) {
                return;
            }
            // Only the bits set in mask are changed, and the window's other UI option bits keep
            // their values.
            window.setUiOptions(uiOptions, mask);
        }
    }

    public static class TextZoomBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextZoomBaseImpl() {
        }

        public void setTextSize3(WebView view, int mode) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(mode)}, this, changeQuickRedirect, false, 855).isSupported) {
                return;
            }
            // Starts from NORMAL, so mode 2 and any unrecognised mode both give normal text; for
            // example, mode 4 gives LARGEST.
            WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;
            if (mode == 3) {
                textSize = WebSettings.TextSize.LARGER;
            } else if (mode == 1) {
                textSize = WebSettings.TextSize.SMALLER;
            } else if (mode == 4) {
                textSize = WebSettings.TextSize.LARGEST;
            }

            view.getSettings().setTextSize(textSize);
        }

        /**
         * Below API 14 UI options are silently not applied, and no proxy check is made.
         */
        public void setUiOptions(Window window, int newUiFlags) {
        }

        public void setUiOptionsMasked(Window window, int uiOptions, int mask) {
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 14) {
            impl = new TextZoomApi14Impl();
        } else {
            impl = new TextZoomBaseImpl();
        }
    }

    /**
     * The public name differs from the implementation method it calls, setTextSize3.
     */
    public static void setTextSize2(WebView view, int mode) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(mode)}, null, changeQuickRedirect, true, 852).isSupported) {
            return;
        }
        impl.setTextSize3(view, mode);
    }

    public static void setUiOptionsMasked(Window window, int uiOptions, int mask) {
        if (PatchProxy.proxy(new Object[]{window, new Integer(uiOptions), new Integer(mask)}, null, changeQuickRedirect, true,
                853).isSupported) {
            return;
        }
        impl.setUiOptionsMasked(window, uiOptions, mask);
    }

    public static void setUiOptions(Window window, int newUiFlags) {
        if (PatchProxy.proxy(new Object[]{window, new Integer(newUiFlags)}, null, changeQuickRedirect, true, 854).isSupported) {
            return;
        }
        impl.setUiOptions(window, newUiFlags);
    }
}
