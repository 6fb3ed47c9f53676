package pagination

/**
 * Paging state of one comment thread: the first and last loaded comment ids and how many
 * comments lie before and after the loaded ones. The third constructor value seeds the count of
 * comments before the loaded (latest) replies.
 */
class CharsetTable(
    var firstId: Long,
    var lastId: Long,
    var countBefore: Int
)
{
    var countAfter: Int = 0
}
