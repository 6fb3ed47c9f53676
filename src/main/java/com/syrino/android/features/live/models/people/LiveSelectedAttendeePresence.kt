/*
 * Holds attendees picked for invitation, capped by remainingInvites: the selection is full once
 * count reaches that number, and removal drops every member whose attendeeId matches.
 */
package com.syrino.android.features.live.models.people

import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.features.live.models.LiveAttendeeAvatar

class LiveSelectedAttendeePresence(private val remainingInvites: Int): SelectedMemberPresence<LiveAttendeeAvatar>()
{
	//region Inherit Method(s)
	override val isFull: Boolean get()
	{
		return count >= remainingInvites
	}

	override fun remove(id: Long): Boolean
	{
		return this.memberList.removeAll { member -> member.attendeeId == id }
	}
	//endregion
}
