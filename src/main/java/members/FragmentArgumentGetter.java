/*
 * Lazily reads one of four serializable arguments from a GeneralMembersListFragment, with the kind
 * fixed at construction choosing the key.
 */
package members;

import com.syrino.android.data.models.query.MemberQueryOptions;
import com.syrino.android.features.members.screens.GeneralMembersListFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentArgumentGetter implements Function0 {
    public final int kind;
    public final GeneralMembersListFragment fragment;

    public FragmentArgumentGetter(GeneralMembersListFragment generalMembersListFragment, int kind) {
        this.kind = kind;
        this.fragment = generalMembersListFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 2 return the id, space_id or post_id Long, and every other kind returns the
        // member_filter MemberQueryOptions; a stored value of another type throws
        // ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return (Long) argument("id");
            case 1:
                return (Long) argument("space_id");
            case 2:
                return (Long) argument("post_id");
            default:
                return (MemberQueryOptions) argument("member_filter");
        }
    }

    // getArgumentSafe rejects a null default, so a missing argument is read here as null.
    private Object argument(String key) {
        // A missing arguments Bundle and an absent key both give null, so callers must cope with a
        // null result.
        android.os.Bundle arguments = this.fragment.getArguments();
        return arguments != null ? arguments.getSerializable(key) : null;
    }
}
