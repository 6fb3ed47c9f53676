package com.syrino.android.extensions

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** The runtime class name of this value, or "null". */
fun Any?.simpleName(): String = this?.javaClass?.simpleName ?: "null"

/** The runtime class name of [value], or "null". */
@JvmName("simpleNameOf")
fun simpleName(value: Any?): String = value.simpleName()

@OptIn(ExperimentalContracts::class)
fun Any?.isNull(): Boolean {
    contract { returns(false) implies (this@isNull != null) }
    return this == null
}

/** "ClassName(Key: value, ...)" for toString() overrides. */
@JvmName("toFancyStringReceiver")
fun Any.toFancyString(fields: Map<String, Any?>): String = toFancyString(this, fields)

fun toFancyString(owner: Any, fields: Map<String, Any?>): String =
    owner.javaClass.simpleName + String.toFancyString(fields)

/** "(Key: value, ...)" for the given fields, in map order. */
fun String.Companion.toFancyString(fields: Map<String, Any?>): String =
    fields.entries.joinToString(", ", "(", ")") { "${it.key}: ${it.value}" }
