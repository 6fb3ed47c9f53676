package callbacks

/**
 * What a comment thread runs once a submitted comment is in place (the composer's binder that marks
 * it idle again); its result is not read.
 */
typealias SubmitCompletedCallback = () -> Any
