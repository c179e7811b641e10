// Stand-in for the one-key phone login SDK's page configuration (authui.AuthUiConfig), a carrier
// sign-in service not rebuilt here. A plain stand-in: the Builder records every setting the app
// makes for the carrier's login page; OneKeyManager keeps the config, though that page never opens.
package authui;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AuthUiConfig {

    /** Told when a custom view on the login page is tapped. */
    public interface CustomViewListener {
        void onClick(android.content.Context context, View view);
    }

    private final Map<String, Object> settings;
    private final List<View> customViews;
    private final boolean privacyChecked;

    private AuthUiConfig(Builder builder) {
        settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
        privacyChecked = builder.privacyChecked;
    }

    /** Every setting made, by name (the setter's name without "set"). */
    public Map<String, Object> getSettings() {
        return settings;
    }

    public List<View> getCustomViews() {
        return customViews;
    }

    /** Whether the page's privacy box starts checked. */
    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public static final class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<View> customViews = new ArrayList<>();
        private boolean privacyChecked;

        /** A view laid on the page; the two flags say whether it is in the title bar and whether a tap closes the page. */
        public Builder addCustomView(View view, boolean inTitleBar, boolean closePageOnClick, CustomViewListener listener) {
            customViews.add(view);
            return this;
        }

        public Builder setPrivacyChecked(boolean checked) {
            privacyChecked = checked;
            return this;
        }

        public Builder setActivityAnim(String enterAnim, String exitAnim) {
            settings.put("activityAnim", java.util.Arrays.asList(enterAnim, exitAnim));
            return this;
        }

        public Builder setOverlayView(View overlay) {
            settings.put("overlayView", overlay);
            return this;
        }

        public Builder setBackground(Drawable background) {
            settings.put("background", background);
            return this;
        }

        public Builder setStatusBarLight(boolean light) {
            settings.put("statusBarLight", light);
            return this;
        }

        public Builder setStatusBarColor(int color) {
            settings.put("statusBarColor", color);
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            settings.put("navHidden", hidden);
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            settings.put("logoHidden", hidden);
            return this;
        }

        public Builder setLogo(Drawable logo) {
            settings.put("logo", logo);
            return this;
        }

        public Builder setLogoWidth(int dp) {
            settings.put("logoWidth", dp);
            return this;
        }

        public Builder setLogoHeight(int dp) {
            settings.put("logoHeight", dp);
            return this;
        }

        public Builder setLogoOffsetY(int dp) {
            settings.put("logoOffsetY", dp);
            return this;
        }

        public Builder setNumberOffsetY(int dp) {
            settings.put("numberOffsetY", dp);
            return this;
        }

        public Builder setNumberColor(int color) {
            settings.put("numberColor", color);
            return this;
        }

        public Builder setNumberSize(int sp) {
            settings.put("numberSize", sp);
            return this;
        }

        public Builder setNumberBold(boolean bold) {
            settings.put("numberBold", bold);
            return this;
        }

        public Builder setLoginButtonOffsetY(int dp) {
            settings.put("loginButtonOffsetY", dp);
            return this;
        }

        public Builder setLoginButtonWidth(int dp) {
            settings.put("loginButtonWidth", dp);
            return this;
        }

        public Builder setLoginButtonHeight(int dp) {
            settings.put("loginButtonHeight", dp);
            return this;
        }

        public Builder setLoginButtonBackground(Drawable background) {
            settings.put("loginButtonBackground", background);
            return this;
        }

        public Builder setLoginButtonText(String text) {
            settings.put("loginButtonText", text);
            return this;
        }

        public Builder setCheckedImage(Drawable image) {
            settings.put("checkedImage", image);
            return this;
        }

        public Builder setUncheckedImage(Drawable image) {
            settings.put("uncheckedImage", image);
            return this;
        }

        public Builder setSloganOffsetY(int dp) {
            settings.put("sloganOffsetY", dp);
            return this;
        }

        public Builder setSloganSize(int sp) {
            settings.put("sloganSize", sp);
            return this;
        }

        public Builder setSloganColor(int color) {
            settings.put("sloganColor", color);
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            settings.put("sloganHidden", hidden);
            return this;
        }

        public Builder setSecondSloganHidden(boolean hidden) {
            settings.put("secondSloganHidden", hidden);
            return this;
        }

        public Builder setSecondSloganSize(int sp) {
            settings.put("secondSloganSize", sp);
            return this;
        }

        public Builder setPrivacyCenterGravity(boolean center) {
            settings.put("privacyCenterGravity", center);
            return this;
        }

        public Builder setPrivacyFromBottom(boolean fromBottom) {
            settings.put("privacyFromBottom", fromBottom);
            return this;
        }

        public Builder setPrivacyBottomOffset(int dp) {
            settings.put("privacyBottomOffset", dp);
            return this;
        }

        public Builder setPrivacyColors(int textColor, int linkColor) {
            settings.put("privacyColors", java.util.Arrays.asList(textColor, linkColor));
            return this;
        }

        public Builder setSwitchOffsetY(int dp) {
            settings.put("switchOffsetY", dp);
            return this;
        }

        public Builder setSwitchHidden(boolean hidden) {
            settings.put("switchHidden", hidden);
            return this;
        }

        public Builder setPrivacyPageIsTranslucent(boolean translucent) {
            settings.put("privacyPageIsTranslucent", translucent);
            return this;
        }

        public Builder setAgreementOne(String name, String url) {
            settings.put("agreementOne", java.util.Arrays.asList(name, url));
            return this;
        }

        public Builder setAgreementTwo(String name, String url) {
            settings.put("agreementTwo", java.util.Arrays.asList(name, url));
            return this;
        }

        public Builder setPrivacyText(String before, String between1, String between2, String between3, String after) {
            settings.put("privacyText", java.util.Arrays.asList(before, between1, between2, between3, after));
            return this;
        }

        public AuthUiConfig build() {
            return new AuthUiConfig(this);
        }
    }
}
