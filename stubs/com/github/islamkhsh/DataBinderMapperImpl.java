// Stands in for the data-binding mapper of the CardSlider library (com.github.islamkhsh), which Maven Central does not serve.
package com.github.islamkhsh;

/** CardSlider has no bound layouts either, so it builds no bindings, as the adapters library's mapper. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
