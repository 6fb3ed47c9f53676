/*
 * Signals an unpaired surrogate; the two-int constructor puts the index and length into the
 * message.
 */
package app.text.errors

class UnpairedSurrogateException : IllegalArgumentException {

    constructor(index: Int, length: Int) : super("Unpaired surrogate at index " + index + " of " + length)

    constructor(message: String, dummy: Int) : super(message)
}
