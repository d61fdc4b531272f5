/*
 * Holds the platform ids, keys and display options that ITTAccountService.init receives. Instances
 * are made only through Builder, whose chained setters fill package-private fields that the
 * constructor copies across in one step. Each field has a getter and no setter, so a built config
 * does not change through its own methods. The exception is the sort list, which stays shared by
 * reference with the caller. Unset values stay null, and nothing checks for missing ids before
 * build returns.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import java.util.List;

public class TTAccountConfig {
    /**
     * 抖音平台id
     */
    private String awemePlatfromId;

    /**
     * 头条平台id
     */
    private String toutiaoPlatformId;

    /**
     * 抖音平台key
     */
    private String awemePlatfromKey;

    /**
     * 头条平台key
     */
    private String toutiaoPlatformKey;

    /**
     * Facebook平台id
     */
    private String facebookPlatFormId;

    /**
     * LINE平台id
     */
    private String linePlatFormId;

    /**
     * Google平台id
     */
    private String googlePlatFormId;

    /**
     * Twitter平台id
     */
    private String twitterPlatFormId;

    /**
     * Kakao平台id
     */
    private String kakaoPlatFormId;

    /**
     * VK平台id
     */
    private String vkPlatFormId;

    /**
     * Twitter Key
     */
    private String twitterKey;

    /**
     * Twitter秘钥
     */
    private String twitterSecret;

    /**
     * 社交平台展示排序
     */
    private List<String> sort;

    /**
     * Separate from googlePlatFormId; each has its own Builder setter and getter, and neither is
     * derived from the other.
     */
    private String googleAppId;

    /**
     * Likewise kept apart from linePlatFormId and filled only by setLineChannelId.
     */
    private String lineChannelId;

    /**
     * Stored as a String with no parsing or check; getCustomUI hands it back unchanged, or null
     * when it was never set.
     */
    private String customUI;

    /**
     * Getters return the stored value as is, giving null for any field the Builder left unset.
     */
    public String getAwemePlatfromId() {
        return awemePlatfromId;
    }

    public String getToutiaoPlatformId() {
        return toutiaoPlatformId;
    }

    public String getCustomUI() {
        return customUI;
    }

    public String getAwemePlatfromKey() {
        return awemePlatfromKey;
    }

    public String getToutiaoPlatformKey() {
        return toutiaoPlatformKey;
    }

    public String getFacebookPlatFormId() {
        return facebookPlatFormId;
    }

    public String getLinePlatFormId() {
        return linePlatFormId;
    }

    public String getGooglePlatFormId() {
        return googlePlatFormId;
    }

    public String getTwitterPlatFormId() {
        return twitterPlatFormId;
    }

    public String getKakaoPlatFormId() {
        return kakaoPlatFormId;
    }

    public String getVkPlatFormId() {
        return vkPlatFormId;
    }

    public String getTwitterKey() {
        return twitterKey;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }

    /**
     * Returns the same List object that was passed to setSort, so changing that list from outside
     * also changes this config's order.
     */
    public List<String> getSort() {
        return sort;
    }

    public String getGoogleAppId() {
        return googleAppId;
    }

    public String getLineChannelId() {
        return lineChannelId;
    }


    /**
     * Package-private, so code outside this package gets instances only from Builder.build. The
     * constructor copies all sixteen Builder fields once, so later setter calls on the same
     * Builder do not reach a config that is already built. The Builder field awemePlatformKey
     * lands in awemePlatfromKey despite the different spelling.
     */
    TTAccountConfig(Builder builder) {
        this.googleAppId = builder.googleAppId;
        this.lineChannelId = builder.lineChannelId;
        this.facebookPlatFormId = builder.facebookPlatFormId;
        this.linePlatFormId = builder.linePlatFormId;
        this.googlePlatFormId = builder.googlePlatFormId;
        this.awemePlatfromId = builder.awemePlatfromId;
        this.toutiaoPlatformId = builder.toutiaoPlatformId;
        this.awemePlatfromKey = builder.awemePlatformKey;
        this.toutiaoPlatformKey = builder.toutiaoPlatformKey;
        this.twitterPlatFormId = builder.twitterPlatFormId;
        this.kakaoPlatFormId = builder.kakaoPlatFormId;
        this.vkPlatFormId = builder.vkPlatFormId;
        this.twitterKey = builder.twitterKey;
        this.twitterSecret = builder.twitterSecret;
        this.sort = builder.sort;
        this.customUI = builder.customUI;
    }

    /**
     * Each setter returns this, so calls chain, for example new
     * Builder().setGoogleAppId(id).setSort(order).build(). A setter accepts null and overwrites
     * any earlier value, so calling it twice keeps only the last value.
     */
    public static class Builder{
        String awemePlatfromId;
        String toutiaoPlatformId;
        String facebookPlatFormId;
        String linePlatFormId;
        String googlePlatFormId;
        String awemePlatformKey;
        String toutiaoPlatformKey;
        String twitterPlatFormId;
        String kakaoPlatFormId;
        String vkPlatFormId;
        String twitterKey;
        String twitterSecret;
        /**
         * Stored as given, with no check for null, empty or duplicate entries.
         */
        List<String> sort;
        String googleAppId;
        String lineChannelId;
        String customUI;

        public Builder setAwemePlatformKey(String awemePlatformKey) {
            this.awemePlatformKey = awemePlatformKey;
            return this;
        }

        public Builder setToutiaoPlatformKey(String toutiaoPlatformKey) {
            this.toutiaoPlatformKey = toutiaoPlatformKey;
            return this;
        }

        public Builder setAwemePlatfromId(String awemePlatfromId) {
            this.awemePlatfromId = awemePlatfromId;
            return this;
        }

        public Builder setToutiaoPlatformId(String toutiaoPlatformId) {
            this.toutiaoPlatformId = toutiaoPlatformId;
            return this;
        }

        public Builder setFacebookPlatFormId(String facebookPlatFormId) {
            this.facebookPlatFormId = facebookPlatFormId;
            return this;
        }

        public Builder setKakaoPlatFormId(String kakaoPlatFormId) {
            this.kakaoPlatFormId = kakaoPlatFormId;
            return this;
        }

        public Builder setVkPlatFormId(String vkPlatFormId) {
            this.vkPlatFormId = vkPlatFormId;
            return this;
        }

        public Builder setLinePlatFormId(String linePlatFormId) {
            this.linePlatFormId = linePlatFormId;
            return this;
        }

        public Builder setGooglePlatFormId(String googlePlatFormId) {
            this.googlePlatFormId = googlePlatFormId;
            return this;
        }

        public Builder setTwitterPlatFormId(String twitterPlatFormId) {
            this.twitterPlatFormId = twitterPlatFormId;
            return this;
        }

        public Builder setTwitterKey(String twitterKey) {
            this.twitterKey = twitterKey;
            return this;
        }

        public Builder setTwitterSecret(String twitterSecret) {
            this.twitterSecret = twitterSecret;
            return this;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so every config built afterwards
         * shares that list.
         */
        public Builder setSort(List<String> sort) {
            this.sort = sort;
            return this;
        }

        public Builder setGoogleAppId(String googleAppId) {
            this.googleAppId = googleAppId;
            return this;
        }

        public Builder setLineChannelId(String lineChannelId) {
            this.lineChannelId = lineChannelId;
            return this;
        }

        public Builder setCustomUI(String customUI) {
            this.customUI = customUI;
            return this;
        }

        /**
         * Each call makes a new config from the Builder's current values, so one Builder can
         * produce several configs. For example, building, then calling setCustomUI and building
         * again gives two configs that differ only in customUI while sharing the same sort list.
         */
        public TTAccountConfig build() {
            return new TTAccountConfig(this);
        }
    }
}
