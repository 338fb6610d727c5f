package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads, as the data-binding compiler generates it into the app:
 * it merges the app module's mapper, which chains the feature and ui module mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new pl.jalralin.moje.DataBinderMapperImpl());
  }
}
