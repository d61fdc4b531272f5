package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

/**
 * What to share and where: the content, the platform, the strategy ("0" SDK, "1" system) and the
 * callback told the outcome.
 */
public class TTShareModel {
    private String title;
    private String text;
    private String linkUrl;
    private String imageUrl;
    private String thumbnailUrl;
    private String videoUrl;
    private String shareStrategy;
    private TTShareItemType shareType;
    private boolean isOnlyShareText;
    private boolean isOnlyShareImage;
    private boolean isOnlyShareVideo;
    private boolean isOnlyShareH5;
    private TTShareEventCallback eventCallBack;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getShareStrategy() {
        return shareStrategy;
    }

    public TTShareItemType getShareType() {
        return shareType;
    }

    public boolean isOnlyShareText() {
        return isOnlyShareText;
    }

    public boolean isOnlyShareImage() {
        return isOnlyShareImage;
    }

    public boolean isOnlyShareVideo() {
        return isOnlyShareVideo;
    }

    public boolean isOnlyShareH5() {
        return isOnlyShareH5;
    }

    public TTShareEventCallback getEventCallBack() {
        return eventCallBack;
    }

    public static class Builder {
        private final TTShareModel model = new TTShareModel();

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        public Builder setText(String text) {
            model.text = text;
            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            model.linkUrl = linkUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            model.imageUrl = imageUrl;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            model.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            model.videoUrl = videoUrl;
            return this;
        }

        public Builder setShareStrategy(String shareStrategy) {
            model.shareStrategy = shareStrategy;
            return this;
        }

        public Builder setShareType(TTShareItemType shareType) {
            model.shareType = shareType;
            return this;
        }

        public Builder setIsOnlyShareText(boolean onlyText) {
            model.isOnlyShareText = onlyText;
            return this;
        }

        public Builder setIsOnlyShareImage(boolean onlyImage) {
            model.isOnlyShareImage = onlyImage;
            return this;
        }

        public Builder setIsOnlyShareVideo(boolean onlyVideo) {
            model.isOnlyShareVideo = onlyVideo;
            return this;
        }

        public Builder setIsOnlyShareH5(boolean onlyH5) {
            model.isOnlyShareH5 = onlyH5;
            return this;
        }

        public Builder setEventCallBack(TTShareEventCallback eventCallBack) {
            model.eventCallBack = eventCallBack;
            return this;
        }

        public TTShareModel build() {
            return model;
        }
    }
}
