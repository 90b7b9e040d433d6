/*
 * Sets up the data-binding runtime's entry mapper: a merged mapper that holds the app's own
 * mapper, so every layout lookup reaches the app's bindings.
 */
package androidx.databinding

/**
 * The mapper that DataBindingUtil creates by this name. No data-binding generator runs in this
 * build, so it is written by hand: it hands every lookup to the app's own mapper, whose
 * collectDependencies() brings in the base adapters mapper.
 */
class DataBinderMapperImpl : MergedDataBinderMapper() {
    init {
        addMapper(com.meltanor.mwthr.DataBinderMapperImpl())
    }
}

/** The component type the runtime names; the app has no binding adapters, so it is empty. */
interface DataBindingComponent
