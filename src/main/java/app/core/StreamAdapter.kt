/*
 * OutputStream that forwards to either a FileOutputStream (mode 0) or a SegmentBuffer (mode 1),
 * chosen by the constructor and checked in each write, flush and toString.
 */
package app.core

import app.buffers.SegmentBuffer
import java.io.FileOutputStream
import java.io.OutputStream

class StreamAdapter : OutputStream {

    val target: Any
    val mode: Int

    constructor(buffer: SegmentBuffer) : super() {
        mode = 1
        target = buffer
    }

    constructor(output: FileOutputStream) : super() {
        mode = 0
        target = output
    }

    /**
     * close does nothing in either mode, so the wrapped file stays open.
     */
    override fun close() {}

    override fun flush() {
        // Flush has no effect in buffer mode.
        if (mode == 0) {
            (target as FileOutputStream).flush()
        }
    }

    override fun toString(): String {
        if (mode == 1) {
            return (target as SegmentBuffer).toString() + ".outputStream()"
        } else {
            return super.toString()
        }
    }

    override fun write(b: ByteArray) {
        if (mode == 0) {
            (this.target as FileOutputStream).write(b)
        } else {
            // OutputStream's default writes the whole array through write(b, 0, b.size), which
            // lands in writeRange.
            super.write(b)
        }
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        if (mode == 0) {
            (this.target as FileOutputStream).write(b, off, len)
        } else {
            (this.target as SegmentBuffer).writeRange(off, len, b)
        }
    }

    override fun write(b: Int) {
        if (mode == 0) {
            (this.target as FileOutputStream).write(b)
        } else {
            (target as SegmentBuffer).writeByte(b)
        }
    }
}
