package pl.jalralin.moje.feature.callback;

/**
 * Data-binding mapper of this module. Its activity_callback is a view-binding layout
 * (ActivityCallbackBinding), so it maps what the common module's mapper maps and chains the same
 * mappers.
 */
public class DataBinderMapperImpl extends pl.jalralin.moje.feature.common.DataBinderMapperImpl {
}
