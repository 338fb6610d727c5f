package pl.jalralin.moje.feature.intro;

/**
 * Data-binding mapper of this module, which has no data-binding layouts of its own: it maps what
 * the common module's mapper maps and chains the same mappers.
 */
public class DataBinderMapperImpl extends pl.jalralin.moje.feature.common.DataBinderMapperImpl {
}
