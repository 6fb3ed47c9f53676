/*
 * Adapts a MemberData record to the Mentionable interface so a member can be suggested and
 * inserted as a mention. The full name is the suggestion text and id, the display mode picks the
 * full or first name, and the last name decides how the mention is deleted. The full name is
 * copied once in the constructor, while the first and last names are read from mData on each call.
 * Parcelling goes through Java serialization in both directions.
 */
package com.syrino.android.data.models;

import android.os.Parcel;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.syrino.android.data.json.MemberData;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class MemberMention implements Serializable, Mentionable {
	private MemberData mData;
	private String mFullName;

	public MemberMention(MemberData data) {
		this.mData = data;
		mFullName = data.getFullName();
	}

	public static MemberMention empty() { return new MemberMention(new MemberData()); }

	public String getAvatarUrl() { return mData.avatarUrl; }

	public String getFirstName() {
		return mData.firstName != null ? mData.firstName : "";
	}

	public String getLastName() {
		return mData.lastName != null ? mData.lastName : "";
	}

	public long getMemberId() {
		return mData.id;
	}

	/**
	 * Members who share a full name get the same suggestion id.
	 */
	@Override public int getSuggestibleId() { return getFullName().hashCode(); }
	@Override public String getSuggestiblePrimaryText() { return getFullName(); }
	public String getFullName() { return mFullName; }

	@Override public int describeContents() { return 0; }
	@Override public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeSerializable(this);
	}

	@Override
	public MentionDeleteStyle getDeleteStyle() {
		// A null, empty or whitespace-only last name, e.g. "  ", gives FULL_DELETE; any other
		// value gives PARTIAL_NAME_DELETE.
		return StringUtils.isBlank(mData.lastName)
			? MentionDeleteStyle.FULL_DELETE
			: MentionDeleteStyle.PARTIAL_NAME_DELETE;
	}

	@Override
	public String getTextForDisplayMode(MentionDisplayMode displayMode) {
		switch (displayMode) {
			case FULL: return getFullName();
			case PARTIAL: return getFirstName();
			default: return "";
		}
	}

	/** Reads back what writeToParcel wrote: the whole mention as a Serializable. */
	public static final Creator<MemberMention> CREATOR = new Creator<MemberMention>() {
		@Override public MemberMention createFromParcel(Parcel parcel) { return (MemberMention) parcel.readSerializable(); }
		@Override public MemberMention[] newArray(int size) { return new MemberMention[size]; }
	};
}
