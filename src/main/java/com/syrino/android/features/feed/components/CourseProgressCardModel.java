/*
 * Holds the display data for a course progress card as public mutable fields, with getters and
 * chainable setters. Each text field starts as an empty string, which its has-check reports as
 * absent. Progress is a nullable Integer, so it can be cleared as well as set to a value.
 */
package com.syrino.android.features.feed.components;

import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class CourseProgressCardModel extends BaseComponentModel<CourseProgressCardModel>
{
    /**
     * Text fields default to "" rather than null, so getters return a string until a setter stores
     * null.
     */
    public String imageUrl = "";
    public boolean showPlayIcon = false;
    public String contextText = "";
    public String titleText = "";
    public String subtitleText = "";
    public String buttonText = "";
    /**
     * Boxed so that clearProgress can store null; a progress of 0 still counts as present.
     */
    public Integer progress = 0;

    public boolean expanded = false;

    // Getters
    public String getImageUrl()
    {
        return this.imageUrl;
    }

    public boolean hasPlayIcon()
    {
        return this.showPlayIcon;
    }

    /**
     * isNotBlank treats null, empty and whitespace-only strings as absent; the same check is used
     * by every text has-method below.
     */
    public boolean hasImageUrl()
    {
        return StringUtils.isNotBlank(this.imageUrl);
    }

    public String getContextText()
    {
        return this.contextText;
    }

    public boolean hasContextText()
    {
        return StringUtils.isNotBlank(this.contextText);
    }

    public String getTitleText()
    {
        return this.titleText;
    }

    public boolean hasTitleText()
    {
        return StringUtils.isNotBlank(this.titleText);
    }

    public String getSubtitleText()
    {
        return this.subtitleText;
    }

    public boolean hasSubtitleText()
    {
        return StringUtils.isNotBlank(this.subtitleText);
    }

    public String getButtonText()
    {
        return this.buttonText;
    }

    public boolean hasButtonText()
    {
        return StringUtils.isNotBlank(this.buttonText);
    }

    /**
     * Unboxes the stored Integer, so after clearProgress this throws NullPointerException; check
     * hasProgress first.
     */
    public int getProgress()
    {
        return this.progress;
    }

    /**
     * True for any stored number, including 0 and negative values; only clearProgress makes it
     * false.
     */
    public boolean hasProgress()
    {
        return this.progress != null;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    // Mutators
    public CourseProgressCardModel setImageUrl(final String imageUrl)
    {
        this.imageUrl = imageUrl;
        return this;
    }

    public CourseProgressCardModel setShowPlayIcon(final boolean showPlayIcon)
    {
        this.showPlayIcon = showPlayIcon;
        return this;
    }

    public CourseProgressCardModel setContextText(final String contextText)
    {
        this.contextText = contextText;
        return this;
    }

    public CourseProgressCardModel setTitleText(final String titleText)
    {
        this.titleText = titleText;
        return this;
    }

    public CourseProgressCardModel setSubtitleText(final String subtitleText)
    {
        this.subtitleText = subtitleText;
        return this;
    }

    public CourseProgressCardModel setButtonText(final String buttonText)
    {
        this.buttonText = buttonText;
        return this;
    }

    /**
     * Each setter returns this, so a card can be built in one chained expression.
     */
    public CourseProgressCardModel setProgress(final int progress)
    {
        this.progress = progress;
        return this;
    }

    public CourseProgressCardModel clearProgress()
    {
        this.progress = null;
        return this;
    }


    /**
     * markExpanded and markCollapsed both go through setExpanded, so expanded is only ever written
     * in one place.
     */
    public CourseProgressCardModel markExpanded()
    {
        return setExpanded(true);
    }

    public CourseProgressCardModel markCollapsed()
    {
        return setExpanded(false);
    }

    public CourseProgressCardModel setExpanded(final boolean expanded)
    {
        this.expanded = expanded;
        return this;
    }
}
