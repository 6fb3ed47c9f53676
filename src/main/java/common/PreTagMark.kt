package common

/**
 * Marker span placed where a <pre> tag opens, until the tag closes and the real span replaces it.
 */
class PreTagMark
