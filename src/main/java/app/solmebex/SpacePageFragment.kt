package app.solmebex

/**
 * The space page tab of a space: the space's page post, read from the space screen that holds it.
 */
class SpacePageFragment : PostPageHostFragment() {
    override val pagePostId: Long
        get() = spaceFragment?.primarySpaceContext?.spacePageFeature?.id?.value ?: -1L

    override val pageCommentId: Long
        get() = spaceFragment?.spacePageCommentId ?: -1L
}
