package app.dispatch5

/**
 * The consumer that runs a titled action; callers name it by either name.
 */
typealias TitledActionConsumer = ConsumerWrapper
