/*
 * Contract for turning one image model type into another, given Coil request Options.
 */
package app.loader

import coil.request.Options

interface ModelConverter<T, V> {
    fun convert(model: T, options: Options): V

}
