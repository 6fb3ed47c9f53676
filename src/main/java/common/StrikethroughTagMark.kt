package common

/**
 * Marker span placed where a strikethrough tag opens, until the tag closes and the real span replaces it.
 */
class StrikethroughTagMark
