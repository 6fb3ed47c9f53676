package common

/**
 * Marker span placed where a <code> tag opens, until the tag closes and the real span replaces it.
 */
class CodeTagMark
