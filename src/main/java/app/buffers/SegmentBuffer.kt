package app.buffers

import okio.Buffer

/** okio's Buffer under the name StreamAdapter writes into: writeRange(offset, length, bytes), writeByte. */
class SegmentBuffer(val buffer: Buffer = Buffer()) {
    fun writeRange(offset: Int, length: Int, bytes: ByteArray) {
        buffer.write(bytes, offset, length)
    }

    fun writeByte(b: Int) {
        buffer.writeByte(b)
    }

    override fun toString(): String = buffer.toString()
}
