/*
 * Turns one console line into a command word, flags, named fields and positional arguments, and
 * offers typed lookups over them. parse walks the line once, character by character, keeping its
 * state in the Tokenizer's index, quoted and escaped values and handing buffered text to
 * flushToken with a type code; a second pass then reads the collected tokens in order, taking the
 * first as the command. All four results are set only inside parse, and the lookups return a
 * caller-given default instead of failing when a name or index is missing or a number does not
 * parse.
 */
package com.syrino.android.features.debug.console

import app.parsing.Tokenizer

/**
 * The constructor is private, so instances come only from parse; originalInput keeps the raw line
 * as given.
 */
class DebugConsoleInput private constructor(val originalInput: String) {
    var command: String = ""
        private set
    var flags: List<String> = emptyList()
        private set
    var fields: Map<String, String> = emptyMap()
        private set
    var arguments: List<String> = emptyList()
        private set

    /**
     * Dashes that start a flag are not kept in its text, so pass "verbose" rather than
     * "--verbose".
     */
    fun hasFlag(short: Char, long: String = ""): Boolean {
        return flags.contains(short.toString())
            || flags.contains(long)
    }

    /**
     * Only the first character of short is used, so "ab" checks for "a"; an empty short throws,
     * since short[0] has no character to read.
     */
    fun hasFlag(short: String, long: String = ""): Boolean {
        return hasFlag(
            short = short[0],
            long = long
        )
    }

    fun hasLongFlag(long: String): Boolean {
        return flags.contains(long)
    }

    val flagsCount: Int get() = flags.size
    val hasFlags: Boolean get() = flags.isNotEmpty()

    fun hasField(name: String): Boolean = fields.containsKey(name)

    fun get(key: String): String = getField(key)

    fun getField(name: String, defaultValue: String = ""): String {
        return fields[name] ?: defaultValue
    }

    /**
     * Missing, non-numeric and out-of-range values all fall back: "12a" and "3000000000" both give
     * defaultValue.
     */
    fun getFieldAsInteger(name: String, defaultValue: Int): Int {
        return fields[name]?.toIntOrNull() ?: defaultValue
    }

    fun getFieldAsLong(name: String, defaultValue: Long): Long {
        return fields[name]?.toLongOrNull() ?: defaultValue
    }

    val fieldsCount: Int get() = fields.size
    val hasFields: Boolean get() = fields.isNotEmpty()

    fun get(index: Int): String = getArgument(index)

    /**
     * Any index outside the list, negative ones included, returns defaultValue rather than
     * throwing.
     */
    fun getArgument(index: Int, defaultValue: String = ""): String {
        if (index !in arguments.indices) return defaultValue

        return arguments[index]
    }

    /**
     * The value must parse whole as an Int: "7" gives 7, while "7x" gives defaultValue.
     */
    fun getArgumentAsInteger(index: Int, defaultValue: Int): Int {
        if (index !in arguments.indices) return defaultValue

        val value = arguments[index].toIntOrNull() ?: return defaultValue

        return value
    }

    fun getArgumentAsLong(index: Int, defaultValue: Long): Long {
        if (index !in arguments.indices) return defaultValue

        return arguments[index].toLongOrNull() ?: defaultValue
    }

    val argumentsCount: Int get() = arguments.size
    val hasArguments: Boolean  get() = arguments.isNotEmpty()

    companion object {
        fun parse(input: String): DebugConsoleInput {
            val consoleInput = DebugConsoleInput(input)
            val flags = mutableListOf<String>()
            val fields = mutableMapOf<String, String>()
            val arguments = mutableListOf<String>()
            var currentKey = ""

            val tokenizer = Tokenizer(input)
            // The token list is cleared before the loop, so only tokens produced by this loop are
            // read afterwards.
            val tokens = tokenizer.tokens

            // Parser states: 0 = general, 1 = after a dash, 2 = long flag, 3 = inside quotes.
            // Token types: 0 = value, 1 = short flags, 2 = flag, 3 = field key.

            tokens.clear()

            // The appended space makes the last word end like any other, so it is flushed by the
            // space branch when the line ends outside quotes.
            for (char in "$input ") {
                when (tokenizer.index) {
                    //~  General
                    0 -> {
                        when (char) {
                            // SpaceChar
                            ' ' -> {
                                // A backslash before a space keeps the space inside the current
                                // word, e.g. a\ b stays one value "a b".
                                if (tokenizer.quoted) {
                                    tokenizer.buffer.append(char)
                                    tokenizer.quoted = false
                                } else {
                                    tokenizer.flushToken(0)
                                }
                            }

                            // DashChar
                            '-' -> {
                                // A dash anywhere in the general state ends the word before it and
                                // starts a flag, so "-5" becomes the flag "5" rather than an
                                // argument, and "a-b" splits into the value "a" and the flag "b".
                                tokenizer.index = 1
                                tokenizer.flushToken(0)
                            }

                            // EscapeChar
                            '\\' -> {
                                if (tokenizer.quoted) {
                                    tokenizer.buffer.append(char)
                                    tokenizer.quoted = false
                                } else {
                                    tokenizer.quoted = true
                                }
                            }

                            // QuoteChar
                            '\'' -> {
                                // The escaped value records which quote opened the span, false for
                                // single and true for double; only the matching quote closes it
                                // later.
                                tokenizer.index = 3
                                tokenizer.escaped = false
                                tokenizer.flushToken(0)
                            }
                            '\"' -> {
                                tokenizer.index = 3
                                tokenizer.escaped = true
                                tokenizer.flushToken(0)
                            }

                            else -> {
                                tokenizer.buffer.append(char)
                                tokenizer.quoted = false
                            }
                        }
                    }

                    //~  DanglingShortFlag
                    1 -> {
                        // Dashes inside a flag are skipped, so "--verbose" yields "verbose" and
                        // "-a-b" yields "ab".
                        when (char) {
                            // SpaceChar
                            ' ' -> {
                                // A space ends a flag such as "-v" or "--verbose" and returns to
                                // the general state.
                                tokenizer.index = 0
                                tokenizer.flushToken(2)
                            }

                            // DashChar
                            '-' -> {
                            }

                            // EqualChar
                            '=' -> {
                                // An equals sign turns the text so far into a field key, e.g.
                                // "--name=bob" gives the key "name", and a following value token
                                // becomes its value.
                                tokenizer.index = 0
                                tokenizer.flushToken(3)
                            }

                            else -> {
                                tokenizer.buffer.append(char)
                            }
                        }
                    }

                    //~  LongFlag
                    2 -> {
                        // Unlike the dash state, a dash here is kept as part of the flag text.
                        when (char) {
                            // SpaceChar
                            ' ' -> {
                                tokenizer.index = 0
                                tokenizer.flushToken(2)
                            }

                            // EqualChar
                            '=' -> {
                                tokenizer.index = 0
                                tokenizer.flushToken(3)
                            }

                            else -> {
                                tokenizer.buffer.append(char)
                            }
                        }
                    }

                    //~  Quoted
                    3 -> {
                        when (char) {
                            // EscapeChar
                            '\\' -> {
                                // Inside quotes a backslash makes the next character literal, e.g.
                                // "a\"b" yields a"b; the closing quote's flush hands the span over
                                // as a value.
                                if (tokenizer.quoted) {
                                    tokenizer.buffer.append(char)
                                    tokenizer.quoted = false
                                } else {
                                    tokenizer.quoted = true
                                }
                            }

                            // QuoteChar
                            '\'' -> {
                                // The other quote character is kept as text, so 'say "hi"' yields
                                // say "hi".
                                if (!tokenizer.escaped) {
                                    if (tokenizer.quoted) {
                                        tokenizer.buffer.append(char)
                                        tokenizer.quoted = false
                                    } else {
                                        tokenizer.index = 0
                                        tokenizer.flushToken(0)
                                    }
                                } else {
                                    tokenizer.buffer.append(char)
                                }
                            }
                            '\"' -> {
                                if (tokenizer.escaped) {
                                    if (tokenizer.quoted) {
                                        tokenizer.buffer.append(char)
                                        tokenizer.quoted = false
                                    } else {
                                        tokenizer.index = 0
                                        tokenizer.flushToken(0)
                                    }
                                } else {
                                    tokenizer.buffer.append(char)
                                }
                            }

                            else -> {
                                tokenizer.buffer.append(char)
                                tokenizer.quoted = false
                            }
                        }
                    }
                }
            }

            // Index 0 becomes the command whatever its type; every later token is handled by the
            // type code it was flushed with.
            for ((index, pair) in tokens.withIndex()) {
                if (index == 0) consoleInput.command = pair.first
                else when (pair.second) {
                    // Short flags: each character is a flag
                    1 -> {
                        flags.addAll(pair.first.toCharArray().map { it.toString() })
                    }
                    // Flag
                    2 -> {
                        flags.add(pair.first)
                    }
                    // Field key
                    3 -> {
                        // A key followed by another key is replaced without being stored.
                        currentKey = pair.first
                    }
                    // Field value or argument
                    0 -> {
                        // A value right after a key fills that field and clears the key; a
                        // repeated key overwrites the earlier value.
                        if (currentKey.isNotEmpty()) {
                            fields[currentKey] = pair.first
                            currentKey = ""
                        } else arguments.add(pair.first)
                    }
                }
            }

            // distinct drops repeated flags but keeps first-seen order, so "-v -v" counts once.
            consoleInput.flags = flags.distinct()
            consoleInput.fields = fields
            consoleInput.arguments = arguments

            return consoleInput
        }
    }
}
