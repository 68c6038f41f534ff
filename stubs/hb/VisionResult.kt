// Stand-in for the text-recognition library's result (ML Kit style), which is not served here.
package hb

/**
 * Text recognised in an image; empty when the image holds none.
 */
class VisionResult(val text: String)
