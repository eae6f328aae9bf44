/*
 * Wraps a byte array as a ByteBuffer. The buffer shares the array, so later writes to the array
 * show through.
 */
package app.loader

import coil.request.Options
import java.nio.ByteBuffer

class ByteArrayToByteBufferConverter : ModelConverter<ByteArray, ByteBuffer> {

    override fun convert(model: ByteArray, options: Options): ByteBuffer {
        return ByteBuffer.wrap(model)
    }
}
