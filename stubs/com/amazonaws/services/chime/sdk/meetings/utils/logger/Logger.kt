// Stand-in for the Amazon Chime SDK logging (com.amazonaws.services.chime.sdk.meetings.utils.logger), not served here.
package com.amazonaws.services.chime.sdk.meetings.utils.logger

enum class LogLevel
{
    OFF,
}

interface Logger

/** A logger writing at [level] and above; nothing in the stand-in logs through it. */
class ConsoleLogger(val level: LogLevel) : Logger
