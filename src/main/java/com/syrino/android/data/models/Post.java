/*
 * Wraps a PostData record for display code, turning a null record into an empty post and
 * normalising its type strings. The constructor does all conversion once: it builds Tag objects
 * from the record's tags and an Event that is never null, so later getters read fixed state and
 * tag lookups scan mTags in order. Type and poll-type checks all go through getType and
 * getPollType, so unknown values fall to a fixed default before comparison.
 */
package com.syrino.android.data.models;

import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.data.constants.TagType;
import com.syrino.android.data.json.AssetData;
import com.syrino.android.data.json.EmbeddedLinkData;
import com.syrino.android.data.json.EventData;
import com.syrino.android.data.json.PostData;
import com.syrino.android.data.json.TagData;
import com.syrino.android.extensions.StringKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Post implements Serializable {
	/**
	 * True only when the constructor got null; getType checks the PostData's own isEmpty instead
	 * of this flag.
	 */
	private boolean mIsEmpty;

	private Event mEvent;
	private List<Tag> mTags = new ArrayList<>();

	public PostData postData;

	public Post() { this(null); }

	public Post(PostData postData) {
		if (postData == null) {
			this.mIsEmpty = true;
			this.postData = new PostData();
		}
		else {
			this.mIsEmpty = false;
			this.postData = postData;

			if (!this.postData.tags.isEmpty()) {
				for (TagData tagData : this.postData.tags) {
					this.mTags.add(Tag.create(tagData));
				}
			}
		}

		// Tests the argument, so a null record or a plain PostData gets an Event over a fresh
		// EventData.
		if (postData instanceof EventData) {
			mEvent = new Event((EventData) this.postData);
		}
		else {
			mEvent = new Event(new EventData());
		}
	}

	public String getCreatorAvatarUrl() { return postData.creator.avatarUrl; }

	public String getCreatorName() { return postData.creator.getFullName(); }

	public EmbeddedLinkData getEmbeddedLink() {
		// Returns a fresh EmbeddedLinkData instead of the stored one when there is no link.
		return hasEmbeddedLink() ? postData.embeddedLink : new EmbeddedLinkData();
	}

	public String getEmbeddedLinkImage() {
		return postData.embeddedLink.imageUrl;
	}

	public Event getEvent() {
		return mEvent;
	}

	public float getMainImageAspectRatio() {
		return postData.mainImageAspectRatio;
	}

	public AssetData getMainImageAsset() {
		return AssetData.createImageAssetFromPost(this.postData);
	}

	public String getMainImageUrl() {
		return postData.mainImageUrl;
	}

	public Tag getOwningSpaceTag() { return getTag(TagType.FLEX_SPACE); }

	public String getPollType() {
		// Matches case-insensitively and returns the lowercase form, e.g. "List" gives "list"; any
		// unknown value gives an empty string.
		switch (postData.pollType.toLowerCase()) {
			case "list":
				return "list";
			case "percentage":
				return "percentage";
			case "continuous":
				return "continuous";
			default:
				return "";
		}
	}

	/**
	 * Returns the first tag in list order that matches any of the given types, or null if none
	 * match.
	 */
	public Tag getTag(TagType ... tagTypes) {
		for (Tag tag : getTags()) {
			if (tag.isAnyType(tagTypes)) {
				return tag;
			}
		}
		return null;
	}

	public List<Tag> getTags() {
		return mTags;
	}

	public String getText() {
		return postData.text;
	}

	public String getTitle() {
		return postData.title;
	}

	public String getType() {
		// Known types come back lowercased and unknown ones map to "article"; e.g. "Event_Page"
		// gives "event_page" and "video" gives "article".
		if (this.postData.isEmpty()) {
			return "prompt";
		}
		else {
			switch (postData.type.toLowerCase()) {
				case "article":
				case "event":
				case "event_page":
				case "introduction":
				case "poll":
				case "prompt":
				case "space_page":
				case "tip":
					return this.postData.type.toLowerCase();
				default:
					return "article";
			}
		}
	}

	public boolean hasEmbeddedLink() {
		return !postData.embeddedLink.isEmpty();
	}

	public boolean hasEmbeddedLinkImage() {
		return hasEmbeddedLink() && StringUtils.isNotBlank(postData.embeddedLink.imageUrl);
	}

	public boolean hasMainImageUrl() {
		return StringUtils.isNotBlank(postData.mainImageUrl);
	}

	public boolean hasQuestionTag() {
		return getTag(TagType.QUESTION) != null;
	}

	public boolean hasText() {
		return StringUtils.isNotBlank(postData.text);
	}

	public boolean isAnyOfPollTypes(String ... postTypes) {
		return StringKt.isEqualAny(getPollType(), postTypes);
	}

	public boolean isAnyOfTypes(String ... postTypes) {
		return StringKt.isEqualAny(getType(), postTypes);
	}

	public boolean isEmpty() {
		return mIsEmpty;
	}

	/**
	 * Both bounds are inclusive: with a range of 0.5 to 2.0, ratios of 0.5 and 2.0 count as
	 * cropped, while 2.1 does not.
	 */
	public boolean isMainImageCropped() {
		final float imageRatio = postData.mainImageAspectRatio;
		final float min = AppConfig.getMinimumImageCroppingAspectRatio();
		final float max = AppConfig.getMaximumImageCroppingAspectRatio();
		return imageRatio >= min && imageRatio <= max;
	}

	public boolean isNotEmpty() {
		return !isEmpty();
	}

	public boolean isType(String type) {
		return getType().equals(type);
	}

	public boolean isUserFollowingCreator() { return User.current().hasFollowedMember(postData.creator); }
}
