package com.syrino.android.app.analytics

/**
 * What the user did in an analytics event. action is sent in the event's "action" property,
 * pastTenseAction starts the event name ("clicked ...", "viewed ...").
 */
enum class Action(val action: String, val pastTenseAction: String) {
    CLICK("click", "clicked"),
    CLOSE("close", "closed"),
    COMPLETE("complete", "completed"),
    DISABLE("disable", "disabled"),
    ENABLE("enable", "enabled"),
    PLAY("play", "played"),
    SHARE("share", "shared"),
    VIEW("view", "viewed"),
}
