// Stands in for kotlin.random's (internal) choice of the default platform random.
package platform

import app.random.Random
import app.random.ThreadLocalRandomSource

object RandomFactory {
    fun getDefault(): Random = ThreadLocalRandomSource()
}
