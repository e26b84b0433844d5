package com.xw.repo;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

/**
 * build bubble seek bar with custom configurations
 */
public class ConfigBuilder {

    /**
     * The fields are package-private so BubbleSeekBar can read them in applyConfig; anything never
     * set keeps Java's 0 or false.
     */
    private BubbleSeekBar bar;

    float minValue, thumbRadius;
    float maxValue, progress;
    float trackSize;

    int   trackColor,  secondTrackColor, thumbColor;

    boolean hideBubble;

    int   bubbleColor, bubbleTextSize, bubbleTextColor;

    boolean showSectionMark, autoAdjustSectionMark, showSectionText, reverse, rtl, mirror;
    int sectionCount;
    int   sectionTextColor, sectionTextSize,    sectionTextPosition, thumbTextSize;

    long  animDuration;

    boolean scrollable, seekBySection;

    boolean touchToSeek;

    boolean showProgressText;
    int   textColor, progressTextSize;

    boolean alwaysShowBubble;
    long alwaysShowBubbleDelay;
    int   sectionTextColorActive, touchOffset, thumbTextColor, sectionTextMargin;



    ConfigBuilder(BubbleSeekBar bar) {
        this.bar = bar;
    }

    /**
     * @param min min value, also applied to track size
     * @return ConfigBuilder
     */

    public ConfigBuilder setMin(float min) {
        // Also overwrites trackSize, so call setTrackSize after setMin to keep a separate track
        // size.
        minValue = min;
        trackSize = min;
        return this;
    }

    /**
     * @param max max value
     * @return ConfigBuilder
     */
    public ConfigBuilder setMax(float max) {
        maxValue = max;
        return this;
    }

    /**
     * @param progress progress value
     * @return ConfigBuilder
     */
    public ConfigBuilder setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    /**
     * @param size thumb  radius
     * @return ConfigBuilder
     */
    public ConfigBuilder thumbRadius(float size) {
        thumbRadius = size;
        return this;
    }

    /**
     * @param color track/thumb/progress text color
     */
    public ConfigBuilder setTrackColor(@ColorInt int color) {
        // One colour goes to the track, second track, thumb and progress text.
        this.trackColor = color;
        this.secondTrackColor = color;
        this.thumbColor = color;
        this.textColor = color;
        return this;
    }


    /**
     * @param size track size
     */
    public ConfigBuilder setTrackSize(float size) {
        this.trackSize = size;
        return this;
    }


    /**
     * @description: 自动调整刻度
     */
    public ConfigBuilder autoAdjustSectionMark() {
        autoAdjustSectionMark = true;
        return this;
    }

    /**
     * @param color section text color
     */
    public ConfigBuilder setSectionTextColor(@ColorInt int color) {
        // Normal and active section text share the same colour.
        this.sectionTextColor = color;
        this.sectionTextColorActive = color;
        return this;
    }

    /**
     * @description: 显示刻度文字
     */
    public ConfigBuilder showSectionText() {
        showSectionText = true;
        return this;
    }


    /**
     * @param count section count
     */
    public ConfigBuilder setSectionCount(@IntRange(from = 1) int count) {
        // The lower bound of 1 is a lint hint only; smaller values are stored unchanged.
        this.sectionCount = count;
        return this;
    }

    /**
     * applies this configuration to the seek bar
     */
    public void build() {
        // Returns void, so this ends the chain and the seek bar takes every value at once.
        bar.applyConfig(this);
    }
}
