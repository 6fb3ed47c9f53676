package com.syrino.android.models.utils

import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.MemberMention

/**
 * Member mentions travel in content as anchors whose href ends in /spaces/<network id>/members/<member id>;
 * these helpers build such anchors and read member ids back out of links, html and the edit text.
 */
object MentionUtil
{
    private val MENTION_LINK = Regex("""/spaces/(\d+)/members/(\d+)/?$""")
    private val ANCHOR_HREF = Regex("""<a\s[^>]*href\s*=\s*["']([^"']*)["']""", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun isMentionSpan(url: String?): Boolean = url != null && MENTION_LINK.containsMatchIn(url)

    @JvmStatic
    fun createMentionAnchor(networkId: Long, memberId: Long, displayName: String): String =
        "<a href=\"/spaces/$networkId/members/$memberId\">${HtmlUtil.escapeHtml(displayName)}</a>"

    /**
     * The member of a mention link; the link's visible text gives the member's name.
     */
    @JvmStatic
    fun convertLinkToMention(url: String, displayText: String): MemberMention
    {
        val name = displayText.trim().removePrefix("@")
        val data = MemberData().apply {
            id = memberIdOf(url) ?: id
            fullName = name
            firstName = name.substringBefore(' ')
            lastName = name.substringAfter(' ', "")
        }
        return MemberMention(data)
    }

    /**
     * Ids of the members mentioned by anchors in the given html, each once, in order of appearance.
     */
    @JvmStatic
    fun findMemberIdsFromMentionAnchors(html: String): List<Long> =
        ANCHOR_HREF.findAll(html).mapNotNull { memberIdOf(it.groupValues[1]) }.distinct().toList()

    /**
     * Ids of the members mentioned in the edit text, each once.
     */
    @JvmStatic
    fun getMentionMemberIdsFromMentionsText(mentionsText: MentionsEditable): List<Long> =
        mentionsText.mentionSpans.mapNotNull { (it.mention as? MemberMention)?.memberId }.distinct()

    private fun memberIdOf(url: String): Long? =
        MENTION_LINK.find(url)?.groupValues?.get(2)?.toLongOrNull()
}
