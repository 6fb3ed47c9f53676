/*
 * Wraps a MemberPresence so that invoking the object suspends on its fetchMore and returns that
 * result.
 */
package app.dispatch16

import com.syrino.android.data.models.people.MemberPresence

public class MemberPresenceFetchMore constructor(private val presence: MemberPresence) {
  public suspend operator fun invoke(): Any? {
    return presence.fetchMore()
  }
}
